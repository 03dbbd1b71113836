/*
 * Robolectric tests of the document print service. Each document is opened from the print page,
 * previewed in FilePreviewActivity and opened, which starts an ACTION_VIEW intent whose
 * FileProvider uri names the downloaded file. That file is then read back from the app's external
 * cache. Documents tied to a loan go through a chooser activity, whose result is handed back to
 * the print activity with receiveResult.
 */
package cn.com.norronix.hbgjj.fragment.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.ServiceScreens;
import cn.com.norronix.hbgjj.activity.FilePreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import server.fund.FundServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FilePrintFragmentTest {
    /**
     * Started afresh in setUp for each test.
     */
    FundServer server;

    @Before
    public void setUp() throws Exception {
        server = FundServer.start();
        Screens.freshApp();
        // FileProvider keeps the folders of the first app it served for the process; each test
        // here has an app with folders of its own
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Granted before any test runs, so opening a document does not depend on a runtime grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The preview of the document: its title; opening it downloads it and hands it to an app that
     * shows it. The document's text.
     */
    private String preview(String title) throws Exception {
        // Takes the activity started most recently, so the caller must have clicked a document
        // entry just before.
        Activity preview = Screens.nextActivity();
        assertEquals(FilePreviewActivity.class, preview.getClass());
        ServiceScreens.waitFor(preview, title, "打开文件");
        ServiceScreens.click(preview.findViewById(R.id.openBtn));
        // The viewer intent is only started after the download, so the looper runs until one is
        // queued. Peeking leaves it for getNextStartedActivity to take.
        Screens.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri uri = view.getData();
        assertEquals("cn.com.norronix.hbgjj.utilcode.provider", uri.getAuthority());
        // The documents come back as HTML, read below as UTF-8.
        assertEquals("text/html", view.getType());
        // The file the uri names: downloaded into the app's cache
        assertTrue(uri.getPath(), uri.getPath().startsWith("/external_cache/down/"));
        // The uri's external_cache root maps onto getExternalCacheDir, so the last path segment
        // under down/ names the file.
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "down/" + uri.getLastPathSegment());
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void documentsOfTheAccountAndTheLoans() throws Exception {
        Screens.logIn(server, "13010219850202345X");
        Activity print = ServiceScreens.service("材料打印");
        ServiceScreens.waitFor(print, "个人缴存证明", "委托扣划签约协议", "还款账户变更表");

        print.findViewById(R.id.grjcRtv).performClick();
        String proof = preview("个人缴存证明");
        assertTrue(proof, proof.contains("住房公积金个人缴存证明") && proof.contains("100200300402") && proof.contains("102300.50元"));

        print.findViewById(R.id.wtkhqyRtv).performClick();
        String agreement = preview("委托扣划签约协议");
        assertTrue(agreement, agreement.contains("GJJ-HT-2022-0808-003") && agreement.contains("205208"));

        // The account change form of the loan chosen
        print.findViewById(R.id.zhbgRtv).performClick();
        Activity chooser = Screens.nextActivity();
        ServiceScreens.waitFor(chooser, "合同编号：GJJ-HT-2022-0808-003");
        RecyclerView loans = chooser.findViewById(R.id.recyclerView);
        ServiceScreens.click(loans.findViewHolderForAdapterPosition(0).itemView);
        ServiceScreens.click(chooser.findViewById(R.id.submitBtn));
        // The chooser was started for result, so its result code and intent are passed back with
        // the intent that started it. This is what makes the print page go on to the form.
        shadowOf(print).receiveResult(shadowOf(print).getNextStartedActivityForResult().intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        String form = preview("还款账户变更表");
        assertTrue(form, form.contains("6217000010009876543") && form.contains("卡丢失或冻结"));

        // No ended signing to print: the server says so
        print.findViewById(R.id.wtkhjyRtv).performClick();
        // With no ended signing for this member, the print page shows the server's message instead
        // of a preview.
        ServiceScreens.dialog("未查询到委托扣划解约记录");
    }

    @Test
    public void theSettlementOfAPaidOffLoan() throws Exception {
        Screens.logIn(server, "130102199001011234");
        Activity print = ServiceScreens.service("材料打印");
        ServiceScreens.waitFor(print, "结清证明");
        print.findViewById(R.id.jqzmRtv).performClick();
        Activity chooser = Screens.nextActivity();
        // Only the loan paid off can be chosen
        java.util.List<String> shown = ServiceScreens.waitFor(chooser, "合同编号：GJJ-HT-2009-0610-002");
        assertTrue(shown.toString(), !shown.contains("合同编号：GJJ-HT-2020-0315-001"));
        RecyclerView loans = chooser.findViewById(R.id.recyclerView);
        // Position 0 is the only loan offered.
        ServiceScreens.click(loans.findViewHolderForAdapterPosition(0).itemView);
        ServiceScreens.click(chooser.findViewById(R.id.submitBtn));
        shadowOf(print).receiveResult(shadowOf(print).getNextStartedActivityForResult().intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        String settled = preview("结清证明");
        assertTrue(settled, settled.contains("住房公积金贷款结清证明") && settled.contains("2014-06-10"));
    }
}
