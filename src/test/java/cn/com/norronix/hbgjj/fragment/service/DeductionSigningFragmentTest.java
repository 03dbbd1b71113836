/*
 * Robolectric tests of the batch-deduction signing service and of ending a signing, both run
 * through to the licence refusal on the last submit. signing logs in, picks the first loan and
 * opens the service. readTheAgreement checks which agreement page the WebView was given, ticks the
 * box and moves the clock past the reading delay. Later pages are stacked in the same activity, so
 * shown looks an id up among visible views only and takes the last match.
 */
package cn.com.norronix.hbgjj.fragment.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.ServiceScreens;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;

import server.fund.FundServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DeductionSigningFragmentTest {
    FundServer server;

    @Before
    public void setUp() throws Exception {
        server = FundServer.start();
        Screens.freshApp();
    }

    /**
     * Needs the server started and the chooser's first row laid out, or the view holder is null.
     */
    private Activity signing(String idNum) {
        Screens.logIn(server, idNum);
        Activity chooser = ServiceScreens.service("批量扣款签约");
        ServiceScreens.waitFor(chooser, "下一步");
        RecyclerView loans = chooser.findViewById(R.id.recyclerView);
        ServiceScreens.click(loans.findViewHolderForAdapterPosition(0).itemView);
        return ServiceScreens.tap(chooser, R.id.submitBtn);
    }

    /**
     * The agreement page: its web page, read for ten seconds and ticked, leads on.
     */
    private void readTheAgreement(Activity activity, String page) {
        // The agreement text is waited for before the WebView is searched, so the agreement page
        // has been built.
        ServiceScreens.waitFor(activity, "我已阅读并同意该协议");
        WebView web = ServiceScreens.find(activity.getWindow().getDecorView(), WebView.class);
        // The HTML can arrive after the page appears, so the looper runs until the shadow WebView
        // records a loadDataWithBaseURL call. Only then is the base URL non-null.
        Screens.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String url = shadowOf(web).getLastLoadDataWithBaseURL().baseUrl;
        // The base URL carries the agreement page and the member's query parameters; the URL
        // itself is the failure message.
        Assert.assertTrue(url, url.contains(page));
        ServiceScreens.click(activity.findViewById(R.id.readCb));
        // Eleven seconds of main-looper time, one more than the ten-second read, lets the delayed
        // step run without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        ServiceScreens.waitFor(activity, "下一步");
    }

    @Test
    public void signingUpToTheLicence() {
        ServiceScreens.notOnRepayDay(server, "DK2020031501");
        Activity signing = signing("130102199001011234");
        ServiceScreens.waitFor(signing, "GJJ-HT-2020-0315-001", "张三", "130**************4", "未签约", "800100200", "100200300401", "签约");

        ServiceScreens.click(signing.findViewById(R.id.submitBtn));
        readTheAgreement(signing, "qianyue.html?userName=张三");
        // The first CheckBox found in the decor view is taken to be the read box just clicked.
        CheckBox read = ServiceScreens.find(signing.getWindow().getDecorView(), CheckBox.class);
        Assert.assertTrue(read.isChecked());
        // The previous page's submitBtn is still in the tree, so findViewById could return that
        // one; shown picks the visible one.
        ServiceScreens.click(shown(signing, R.id.submitBtn));

        // From this month to the end of the loan
        ServiceScreens.waitFor(signing, LocalDate.now().toString().substring(0, 7), "2040-03");
        ServiceScreens.click(shown(signing, R.id.submitBtn));
        ServiceScreens.dialog("未设置License,或License错误");
    }

    @Test
    public void endingASigningUpToTheLicence() {
        ServiceScreens.notOnRepayDay(server, "DK2022080803");
        Activity signing = signing("13010219850202345X");
        ServiceScreens.waitFor(signing, "已签约委托扣划", "已签约", "202209", "205208", "李四");

        // statusBtn starts ending the signing. Its agreement is a different page, with the id
        // number and contract number passed as parameters.
        ServiceScreens.click(signing.findViewById(R.id.statusBtn));
        readTheAgreement(signing, "jieyue.html?userName=李四&idNumber=13010219850202345X&caseID=GJJ-HT-2022-0808-003");
        ServiceScreens.click(shown(signing, R.id.submitBtn));
        ServiceScreens.waitFor(signing, "本人身份证（选填）");
        ((EditText) shown(signing, R.id.reasonEt)).setText("已提前还清");
        ServiceScreens.click(shown(signing, R.id.submitBtn));
        ServiceScreens.dialog("未设置License,或License错误");

        // Back goes to the page before, not out of the service
        signing.onBackPressed();
        // idle lets the back navigation run before the agreement text is looked for again.
        shadowOf(Looper.getMainLooper()).idle();
        ServiceScreens.waitFor(signing, "我已阅读并同意该协议");
    }

    /**
     * The view with the id on the page shown (the pages before it stay, hidden).
     */
    static android.view.View shown(Activity activity, int id) {
        // Views are collected in depth-first child order and the last is returned, taking the page
        // added last as the one shown. With no visible match, get(-1) throws
        // IndexOutOfBoundsException.
        java.util.List<android.view.View> found = new java.util.ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        return found.get(found.size() - 1);
    }

    private static void collect(android.view.View view, int id, java.util.List<android.view.View> found) {
        // A hidden view cuts off its whole subtree, so ids inside hidden pages are never
        // collected, even when those children are visible themselves.
        if (view.getVisibility() != android.view.View.VISIBLE) return;
        if (view.getId() == id) found.add(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collect(((android.view.ViewGroup) view).getChildAt(i), id, found);
        }
    }
}
