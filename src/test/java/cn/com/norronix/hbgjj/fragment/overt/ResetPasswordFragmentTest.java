/*
 * Runs the forgotten-password page, reached from the login page, against the local fund server.
 * setUp opens it through loginFromMe, and the helpers fill the identity step and the new-password
 * step. passwordAccepted asks the server directly whether a password works for ZHANGSAN, so each
 * reset is checked on the server and not only by its tip. The face path fetches the check's web
 * page itself and follows its link back into the app.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import static cn.com.norronix.hbgjj.fragment.overt.Forms.expectTip;
import static cn.com.norronix.hbgjj.fragment.overt.Forms.tap;
import static cn.com.norronix.hbgjj.fragment.overt.Forms.type;
import static cn.com.norronix.hbgjj.fragment.overt.LoginCaFragmentTest.REFUSAL;
import static cn.com.norronix.hbgjj.fragment.overt.LoginCaFragmentTest.ZHANGSAN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.activity.AppEntryActivity;
import cn.com.norronix.hbgjj.api.UserApi;
import cn.com.norronix.hbgjj.api.dns.ApiDns;
import cn.com.norronix.hbgjj.util.GjjTool;
import cn.com.norronix.tools.activity.SimpleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.fund.FundServer;
import server.fund.UserEndpoints;

/**
 * The forgotten password, from the login page: the identity proven by SMS code or by the Alipay
 * face check, the new password set; and the certificate dialog of that page.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordFragmentTest {
    /**
     * The phone number the fund server holds for ZHANGSAN; codes sent to it are read back from
     * server state.
     */
    private static final String MOBILE = "13800138000";

    private FundServer server;
    private Activity reset;

    @Before
    public void setUp() throws Exception {
        server = FundServer.start();
        Application app = Screens.freshApp();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(LoginCaFragmentTest.loginFromMe(), R.id.forgetPasswordTv);
        reset = Screens.nextActivity();
        // The first step is ready once its next button exists.
        Screens.idleUntil(() -> reset.findViewById(R.id.nextBtn) != null);
        assertTrue(SimpleActivity.getFragment(reset) instanceof ResetPasswordFragment);
        assertEquals("忘记密码", ((Toolbar) reset.findViewById(R.id.toolbar)).getTitle().toString());
    }

    /**
     * Fills the three identity fields of the first step; nothing is sent until a button is tapped.
     */
    private void identity(String idNum, String name, String mobile) {
        type(reset, R.id.idcardEt, idNum);
        type(reset, R.id.nameEt, name);
        type(reset, R.id.phoneEt, mobile);
    }

    private void setPassword(String password) {
        // The password step is built only after the identity step passes, so this waits for its
        // submit button; the same password goes into both fields.
        Screens.idleUntil(() -> reset.findViewById(R.id.submitBtn) != null);
        type(reset, R.id.passwordEt, password);
        type(reset, R.id.newPasswordEt, password);
        tap(reset, R.id.submitBtn);
    }

    private static boolean passwordAccepted(String password) {
        // Encrypts the password with the id number, lowercases the result and blocks for the
        // server's first reply; returns true when that reply reports success.
        return UserApi.request().validPassword(ZHANGSAN, GjjTool.encryptPassword(ZHANGSAN, password).toLowerCase(), "0")
                .blockingFirst().isSuccess();
    }

    @Test
    public void aPasswordIsResetBySmsCodeAndThenAccepted() {
        identity(ZHANGSAN, "张三", MOBILE);
        tap(reset, R.id.getVerifyCodeTv);
        expectTip("验证码已发送，请注意查收");
        // The code is the one the server recorded as sent by SMS to this number.
        type(reset, R.id.verifyCodeEt, server.state.people.lastSms(MOBILE));
        tap(reset, R.id.nextBtn);
        setPassword("369258");
        expectTip("密码重置成功，请使用新密码登录");
        Screens.idleUntil(reset::isFinishing);
        assertTrue(passwordAccepted("369258"));
        // 258369 is ZHANGSAN's password before the reset, so it must no longer work.
        assertFalse(passwordAccepted("258369"));
    }

    @Test
    public void anUnknownPersonAWrongCodeAndAWeakPasswordAreRefused() {
        identity("130102200001010000", "赵六", "13600136000");
        tap(reset, R.id.getVerifyCodeTv);
        // The server knows no one with this id number, so no code is sent.
        expectTip("未查询到您的公积金信息");

        identity(ZHANGSAN, "张三", MOBILE);
        tap(reset, R.id.getVerifyCodeTv);
        expectTip("验证码已发送，请注意查收");
        String code = server.state.people.lastSms(MOBILE);
        // A code sure to differ from the one sent: 111111, or 222222 when the sent code is 111111.
        type(reset, R.id.verifyCodeEt, code.equals("111111") ? "222222" : "111111");
        tap(reset, R.id.nextBtn);
        expectTip("验证码错误或已失效");

        type(reset, R.id.verifyCodeEt, code);
        tap(reset, R.id.nextBtn);
        setPassword("123456");
        expectTip("密码过于简单，请勿使用相同或连续的数字");
        // The weak password is refused, so the old one still works.
        assertTrue(passwordAccepted("258369"));

        // Back goes to the step before, and the page stays
        reset.onBackPressed();
        // Back returns to the identity step: the next button is there again and the submit button
        // is gone.
        Screens.idleUntil(() -> reset.findViewById(R.id.nextBtn) != null && reset.findViewById(R.id.submitBtn) == null);
        assertFalse(reset.isFinishing());
    }

    @Test
    public void theAlipayFaceCheckComesBackThroughTheLinkAndLeadsToTheNewPassword() throws Exception {
        identity(ZHANGSAN, "张三", MOBILE);
        tap(reset, R.id.faceTv);
        // Tapping the face entry makes the server prepare a face-check page; the loop waits until
        // its address is known.
        Screens.idleUntil(() -> UserEndpoints.lastFacePage() != null);

        // The web page of the face check, as the web view loads it; its end links back to the app
        String html = new OkHttpClient.Builder().dns(new ApiDns()).build()
                .newCall(new Request.Builder().url(UserEndpoints.lastFacePage()).build()).execute().body().string();
        // The first href in the page is taken as the link back into the app.
        Matcher back = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, back.find());
        // Opening the link as a VIEW intent must reach the app's entry; the reset page then goes
        // on to the password step.
        Activity entry = Forms.resolve(new Intent(Intent.ACTION_VIEW, Uri.parse(back.group(1))));
        assertTrue(entry instanceof AppEntryActivity);

        setPassword("369258");
        expectTip("密码重置成功，请使用新密码登录");
        assertTrue(passwordAccepted("369258"));
    }

    @Test
    public void theCertificateDialogSendsTheCodeAndMeetsTheLicenceRefusal() {
        // The id number typed on the page carries over into the dialog, as the assertion below
        // checks.
        type(reset, R.id.idcardEt, ZHANGSAN);
        tap(reset, R.id.applyCaTv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("办理数字证书，请验证您的身份", ((TextView) dialog.findViewById(R.id.promptTv)).getText().toString());
        assertEquals(ZHANGSAN, ((TextView) dialog.findViewById(R.id.idcardEt)).getText().toString());
        ((TextView) dialog.findViewById(R.id.nameEt)).setText("张三");
        ((TextView) dialog.findViewById(R.id.phoneEt)).setText(MOBILE);
        dialog.findViewById(R.id.getVerifyCodeTv).performClick();
        expectTip("验证码已发送，请注意查收");
        ((TextView) dialog.findViewById(R.id.verifyCodeEt)).setText(server.state.people.lastSms(MOBILE));
        // Runs the main-thread work queued by the text changes before the confirm tap.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.sureTv).performClick();
        expectTip(REFUSAL);
        // The refusal leaves the dialog open.
        assertTrue(dialog.isShowing());
    }
}
