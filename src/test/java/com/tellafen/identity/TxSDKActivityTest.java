/*
 * Robolectric tests of the v1 flows against a local IdentityServer that is started before each
 * test and stopped after it. setUp gives the card scanner a fixed card image, face and text, and
 * gives the liveness screen a face, so no camera is needed; the Flow helpers then build each next
 * screen from the intent the previous screen started. The tests cover a person's scan through to
 * the verdict, the certification returning through an app link (including unknown and offline
 * results), a money screen started without its case, and the company form through the agent check
 * to the payment step.
 */
package com.tellafen.identity;

import static com.tellafen.identity.Flow.answer;
import static com.tellafen.identity.Flow.await;
import static com.tellafen.identity.Flow.click;
import static com.tellafen.identity.Flow.confirmDialog;
import static com.tellafen.identity.Flow.next;
import static com.tellafen.identity.Flow.started;
import static com.tellafen.identity.Flow.text;
import static com.tellafen.identity.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.tellafen.identity.corp.context.CorpAuthActivity;
import com.tellafen.identity.corp.context.MoneyAuthActivity;
import com.tellafen.identity.model.CorpInfoModel;
import com.ui.card.TRCardScan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.identity.IdentityServer;

/**
 * The v1 OCR path: the card engine reads the ID card, the service confirms the number is valid,
 * the live face is compared, the result screen shows the service's verdict; or the person
 * certifies in Alipay and its link brings the result back. The v1 company form runs the same path
 * for its agent.
 */
@RunWith(RobolectricTestRunner.class)
public class TxSDKActivityTest {
    private IdentityServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server. tearDown stops it, and one test stops it early so that the
        // following queries fail.
        server = new IdentityServer().start();
        // Reports external storage as mounted, for code that checks this before using external
        // storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every scan returns this picture, face and text until tearDown clears them or a test
        // supplies another card. The number in the text is what the OCR screen is expected to
        // show.
        TRCardScan.supplyCard(Flow.picture(0xFF90CAF9), Flow.face(),
                "姓名:张三\r\n性别:男\r\n民族:汉\r\n出生:19900101\r\n地址:河北省石家庄市长安区\r\n"
                        + "号码:130102199001011234\r\n签发机关:石家庄市公安局长安分局\r\n");
        FaceLivenessActivity.supplyFace(Flow.face());
    }

    @After
    public void tearDown() {
        // Cleared after each test so that the next test starts only from what its own setUp
        // supplies.
        TRCardScan.supplyCard(null, null, null);
        FaceLivenessActivity.supplyFace(null);
        server.stop();
    }

    @Test
    public void aScannedCardAndLiveFaceReachTheServiceVerdict() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TxSDKActivity.class)
                .putExtra("type", "1").putExtra("telno", "13800138000");
        TxSDKActivity sdk = Robolectric.buildActivity(TxSDKActivity.class, start).setup().get();
        click(sdk, R.id.BtIDCARD);
        // The scanner's result goes back to the SDK screen, which then starts the OCR screen.
        answer(sdk, TRCardScan.class);

        OCRMessageActivity card = next(OCRMessageActivity.class);
        assertEquals("130102199001011234", text(card, R.id.peoplecardnum));
        click(card, R.id.next_message);
        // Moving on from the OCR screen needs the positive button of its confirmation dialog.
        confirmDialog();

        // The face screen only needs to be started here: it was given a face in setUp, and the
        // summary screen follows without any input.
        next(FaceLiveActivity.class);
        AllMessageActivity message = next(AllMessageActivity.class);
        click(message, R.id.renzhengbtn);
        HTSdkEndActivity end = next(HTSdkEndActivity.class);
        // The verdict text comes from the local server's answer.
        assertEquals("认证成功", text(end, R.id.jbresult));
    }

    @Test
    public void theAlipayCertificationComesBackThroughTheAppsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName payApp = new ComponentName("pay.app", "pay.app.Main");
        IntentFilter alipays = new IntentFilter(Intent.ACTION_VIEW);
        alipays.addCategory(Intent.CATEGORY_DEFAULT);
        alipays.addDataScheme("alipays");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(payApp);
        // Registers an activity for the alipays scheme, so the SDK finds an app that can open its
        // certify link.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(payApp, alipays);
        // scanCard brings the type 2 flow up to the point where it opens that link.
        scanCard(Robolectric.buildActivity(TxSDKActivity.class, new Intent(app, TxSDKActivity.class)
                .putExtra("type", "2")).setup().get());

        // Alipay opens the certify page; its end links back to the app, and the system delivers the link
        String page = Uri.parse(started(Intent.ACTION_VIEW).getDataString()).getQueryParameter("url");
        // The view intent's url parameter points at the server's certify page. Fetching that page
        // over HTTP gives the markup that holds the link back into the app.
        String html = new OkHttpClient().newCall(new Request.Builder().url(page).build()).execute().body().string();
        Matcher back = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        // The first href on the page is taken as the return link. The page text is used as the
        // failure message when no href is found.
        assertTrue(html, back.find());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(back.group(1))).addCategory(Intent.CATEGORY_BROWSABLE);
        // The link, as a browsable view intent matched with MATCH_DEFAULT_ONLY, must resolve to
        // ZMSdkEndActivity, so the manifest filter has to keep matching it.
        assertEquals(ZMSdkEndActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        ZMSdkEndActivity end = Robolectric.buildActivity(ZMSdkEndActivity.class, link).setup().get();
        // The result arrives asynchronously, so the test runs the looper until the text appears or
        // Flow.await's 15-second limit runs out.
        await(() -> "认证成功".equals(text(end, R.id.jbresult)), "the certification's result");
        // The result, with the app's MAC key, goes only to this app's end action
        click(end, R.id.exitapp);
        assertEquals(app.getPackageName(), started(app.getString(R.string.sdk_end)).getPackage());

        // A result the service does not know, or cannot be asked for, still shows and lets the person leave
        ZMSdkEndActivity unknown = Robolectric.buildActivity(ZMSdkEndActivity.class,
                new Intent(link).setData(Uri.parse(back.group(1).replaceFirst("bizNo=[^&]+", "bizNo=0")))).setup().get();
        await(() -> unknown.findViewById(R.id.exitapp).getVisibility() == View.VISIBLE, "a way out of an unknown result");
        // With the server stopped, the next query fails outright instead of returning an unknown
        // result.
        server.stop();
        ZMSdkEndActivity offline = Robolectric.buildActivity(ZMSdkEndActivity.class, link).setup().get();
        await(() -> "认证失败".equals(text(offline, R.id.jbresult)), "the result of a query that failed");
        click(offline, R.id.exitapp);
        // After the failed query the flow still ends, and jbResult carries the string "null"
        // instead of a JSON object.
        assertEquals("null", started(app.getString(R.string.sdk_end)).getStringExtra("jbResult"));
    }

    @Test
    public void theMoneyScreenStartedWithoutItsCaseCloses() {
        // Built with no extras, so there is no ITT_MODEL and the screen is finishing once setup
        // returns.
        assertTrue(Robolectric.buildActivity(MoneyAuthActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aCompanyCheckStaysOneAfterARetakeAndGivesBackItsOrganisationCode() throws Exception {
        // The controller is kept so the running form can be handed the intent it is sent later.
        ActivityController<CorpAuthActivity> form = companyForm();
        // huotibtn retakes the live face: the summary screen starts the face screen again, which
        // leads to a second summary screen.
        click(next(AllMessageActivity.class), R.id.huotibtn);
        next(FaceLiveActivity.class);
        click(next(AllMessageActivity.class), R.id.renzhengbtn);
        HTSdkEndActivity end = next(HTSdkEndActivity.class);
        // For the company path the agent's pass still has to be confirmed by the payment check.
        assertEquals("认证通过，待验证打款", text(end, R.id.jbresult));
        click(end, R.id.exitapp);
        // The end screen's exit starts CorpAuthActivity again. newIntent delivers that intent to
        // the form that is already running, which then goes on to the money screen.
        form.newIntent(started(CorpAuthActivity.class.getName()));

        MoneyAuthActivity money = next(MoneyAuthActivity.class);
        CorpInfoModel model = (CorpInfoModel) money.getIntent().getSerializableExtra("ITT_MODEL");
        // Types the amount the server paid for this case, which the server looks up by the case's
        // secondVerifyCode.
        type(money, R.id.money_money_et, server.paidAmount(model.getSecondVerifyCode()));
        tap(money, R.id.money_next_tv);
        CorpInfoModel verified = (CorpInfoModel) started(money.getString(R.string.sdk_end_corp))
                .getSerializableExtra("ITT_MODEL");
        assertEquals("0000", verified.getReturnCode());
        // The organisation code entered in the form comes back on the verified model.
        assertEquals("MA0ABCDE-1", verified.getOcc());
    }

    @Test
    public void anAgentAwaitingReviewLeavesTheCompanyAwaitingReview() throws Exception {
        // Swaps in a different card, which the assertion below ties to a check still awaiting
        // audit.
        TRCardScan.supplyCard(Flow.picture(0xFF90CAF9), Flow.face(),
                "姓名:李四\r\n性别:男\r\n民族:汉\r\n出生:19850202\r\n地址:河北省石家庄市桥西区\r\n"
                        + "号码:13010219850202345X\r\n签发机关:石家庄市公安局桥西分局\r\n");
        ActivityController<CorpAuthActivity> form = companyForm();
        // There is no retake here; the test goes straight from the summary screen to the check.
        click(next(AllMessageActivity.class), R.id.renzhengbtn);
        click(next(HTSdkEndActivity.class), R.id.exitapp);
        form.newIntent(started(CorpAuthActivity.class.getName()));

        MoneyAuthActivity money = next(MoneyAuthActivity.class);
        CorpInfoModel result = (CorpInfoModel) started(money.getString(R.string.sdk_end_corp))
                .getSerializableExtra("ITT_MODEL");
        // With the agent still awaiting audit, the money screen starts the company end action with
        // 1002 at once, without any amount typed in.
        assertEquals("1002", result.getReturnCode());
    }

    /**
     * Fills the company form with a licence picked from the gallery and sends it; the agent's card
     * is scanned and the live face taken, up to the screen that shows it all.
     */
    private ActivityController<CorpAuthActivity> companyForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the form's permission request does not stop the flow.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<CorpAuthActivity> form = Robolectric.buildActivity(CorpAuthActivity.class).setup();
        CorpAuthActivity corp = form.get();
        tap(corp, R.id.corp_license_im);
        // The licence image opens a popup; its gallery entry starts the GET_CONTENT pick answered
        // below.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_corp_pic_ll).performClick();
        File licence = new File(app.getCacheDir(), "licence.jpg");
        try (FileOutputStream out = new FileOutputStream(licence)) {
            // Writes a small white JPEG into the cache to serve as the picked licence.
            Flow.picture(0xFFFFFFFF).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A file Uri takes the branch of PalUtils.getPicPath that returns the path directly, with
        // no MediaStore query.
        shadowOf(corp).receiveResult(started(Intent.ACTION_GET_CONTENT), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(licence)));
        // Nine values paired by index with the nine ids below, so both arrays must keep the same
        // length and order.
        String[] fields = {"河北恒信科技有限公司", "91130100MA0ABCDE1X", "MA0ABCDE-1", "1302010109000123456",
                "河北恒信科技有限公司", "中国工商银行", "石家庄中山路支行", "102121000123", "ICBC"};
        int[] ids = {R.id.corp_corpname_et, R.id.corp_uscc_et, R.id.corp_occ_et, R.id.corp_bankaccount_et,
                R.id.corp_accountname_et, R.id.corp_bankname_et, R.id.corp_bankbranch_et, R.id.corp_bankcode_et,
                R.id.corp_banktype_et};
        for (int i = 0; i < ids.length; i++) {
            type(corp, ids[i], fields[i]);
        }
        // Sending the form starts the SDK screen for the agent's card.
        tap(corp, R.id.corp_auth_tv);
        scanCard(next(TxSDKActivity.class));
        next(FaceLiveActivity.class);
        return form;
    }

    /**
     * A click on a company screen, which ignores one that follows another within 500 ms.
     */
    private static void tap(Activity activity, int id) throws InterruptedException {
        // PalUtils.isDClick rejects a click less than 500 ms after the previous one and resets its
        // timer on every call. Sleeping 500 ms makes the gap at least 500, so "now - lastClick <
        // 500" is false and the click goes through.
        Thread.sleep(500);
        click(activity, id);
    }

    private void scanCard(TxSDKActivity sdk) {
        // Shared start of the card paths: scan, return the scanner's result, then accept the OCR
        // screen and its dialog.
        click(sdk, R.id.BtIDCARD);
        answer(sdk, TRCardScan.class);
        click(next(OCRMessageActivity.class), R.id.next_message);
        confirmDialog();
    }
}
