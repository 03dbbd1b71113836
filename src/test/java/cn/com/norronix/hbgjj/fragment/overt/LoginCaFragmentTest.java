/*
 * Runs the login page of the fund app against a local fund server and a local identity server,
 * with a face handed to the liveness screen before each test. loginFromMe opens the page the way a
 * user reaches it, and the password-reset test uses it too. faceLogin then walks the identity
 * SDK's screens in order and delivers the SDK's end action to the app's entry. The server's
 * answers decide which tip each test expects, while the certificate-login result is built by hand
 * to reach the account chooser.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import static cn.com.norronix.hbgjj.fragment.overt.Forms.expectTip;
import static cn.com.norronix.hbgjj.fragment.overt.Forms.tap;
import static cn.com.norronix.hbgjj.fragment.overt.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.activity.AppEntryActivity;
import cn.com.norronix.hbgjj.activity.MainActivity;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.hbgjj.model.UserAccount;
import cn.com.norronix.tools.activity.SimpleActivity;

import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellafen.identity.AllMessageActivity;
import com.tellafen.identity.FaceLiveActivity;
import com.tellafen.identity.Flow;
import com.tellafen.identity.HTSdkEndActivity;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.fund.FundServer;
import server.identity.IdentityServer;

/**
 * The login page: password and face login up to the licence refusal, the face check's round trip
 * through the identity SDK and the app's entry, and, behind the licence, the account chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginCaFragmentTest {
    /**
     * Two people known to the fund server. ZHANGSAN passes the checks and meets the licence
     * refusal, while LISI is refused in ways of his own and owns the accounts used by the chooser.
     * REFUSAL is the tip that ends each successful check.
     */
    static final String ZHANGSAN = "130102199001011234", LISI = "13010219850202345X";
    static final String REFUSAL = "未设置License,或License错误";

    private FundServer server;
    private IdentityServer identity;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = FundServer.start();
        identity = new IdentityServer().start();
        // The face is set through a static call, so tearDown clears it; otherwise it would carry
        // over into later tests.
        FaceLivenessActivity.supplyFace(Flow.face());
        app = Screens.freshApp();
        // Grants storage and camera permissions on the shadow application before any page opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // Clears the face, then stops the identity server; the fund server is not stopped here.
        FaceLivenessActivity.supplyFace(null);
        identity.stop();
    }

    /**
     * From the start: the Me tab's account row, which needs a login, opens the login page.
     */
    static Activity loginFromMe() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        // The account row exists only once the pager has built the Me page, so the loop idles
        // until the view is found.
        Screens.idleUntil(() -> main.findViewById(R.id.accountCtv) != null);
        main.findViewById(R.id.accountCtv).performClick();
        Activity login = Screens.nextActivity();
        Screens.idleUntil(() -> login.findViewById(R.id.loginBtn) != null);
        assertTrue(SimpleActivity.getFragment(login) instanceof LoginCaFragment);
        return login;
    }

    /**
     * Face mode: the form, the identity SDK's screens, its end action into the app's entry.
     */
    private void faceLogin(Activity login, String name, String idNum, String mobile) {
        // Tapping the login-type switch puts the page in face mode, where name and phone are also
        // asked for.
        tap(login, R.id.loginTypeTv);
        type(login, R.id.nameEt, name);
        type(login, R.id.idcardEt, idNum);
        type(login, R.id.phoneEt, mobile);
        tap(login, R.id.loginBtn);
        // Each Flow.next expects the named SDK screen to be the next one started, so the three
        // calls also check their order: liveness, then the message screen, then the end screen.
        Flow.next(FaceLiveActivity.class);
        Flow.click(Flow.next(AllMessageActivity.class), com.tellafen.identity.R.id.renzhengbtn);
        Flow.click(Flow.next(HTSdkEndActivity.class), com.tellafen.identity.R.id.exitapp);
        // The end screen starts an intent with the action taken from the sdk_end string. Resolving
        // it must reach the app's entry, which is already finishing when checked.
        Activity entry = Forms.resolve(Flow.started(app.getString(R.string.sdk_end)));
        assertTrue(entry instanceof AppEntryActivity);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void faceLoginFromTheStartPassesTheFaceCheckAndMeetsTheLicenceRefusal() {
        faceLogin(loginFromMe(), "张三", ZHANGSAN, "13800138000");
        expectTip(REFUSAL);
    }

    @Test
    public void aClosedLoginPageNoLongerAnswersTheFaceCheck() {
        List<Throwable> errors = new ArrayList<>();
        // Errors RxJava cannot deliver are collected instead of thrown, and the list must stay
        // empty; the reset in finally restores the default handler for later tests.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            loginFromMe().onBackPressed();
            // The first login page is driven through pause, stop and destroy, so it is gone when
            // the second page's face check returns.
            Screens.shown.pause().stop().destroy();
            faceLogin(loginFromMe(), "张三", ZHANGSAN, "13800138000");
            expectTip(REFUSAL);
            assertEquals(new ArrayList<>(), errors);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void faceLoginOfAPersonForReviewAndAFailedCheckShowTheirMessages() {
        Activity login = loginFromMe();
        faceLogin(login, "李四", LISI, "13900139000");
        expectTip("需要人工审核，请尝试密码登录");

        Intent failed = new Intent(app.getString(R.string.sdk_end))
                .putExtra("jbResult", "{\"returnCode\":\"0002\",\"returnMessage\":\"姓名与身份证号不一致\"}");
        Forms.resolve(failed);
        expectTip("姓名与身份证号不一致");
    }

    @Test
    public void passwordLoginChecksThePasswordAndMeetsTheLicenceRefusal() {
        Activity login = loginFromMe();
        type(login, R.id.idcardEt, ZHANGSAN);
        type(login, R.id.passwordEt, "258369");
        tap(login, R.id.loginBtn);
        expectTip(REFUSAL);
    }

    @Test
    public void passwordLoginShowsTheServersRefusals() {
        Activity login = loginFromMe();
        type(login, R.id.idcardEt, ZHANGSAN);
        type(login, R.id.passwordEt, "147258");
        tap(login, R.id.loginBtn);
        // The wrong password 147258 for ZHANGSAN gets the server's refusal, not the licence one.
        expectTip("身份证号或密码错误");

        type(login, R.id.idcardEt, LISI);
        tap(login, R.id.loginBtn);
        // LISI is not registered for password login, so the tip sends him to face login.
        expectTip("您尚未注册，请先刷脸登录办理数字证书");
    }

    @Test
    public void theFormsAreCheckedBeforeAnyRequest() {
        Activity login = loginFromMe();
        // Only 14 digits, so the form check refuses it before anything is sent.
        type(login, R.id.idcardEt, "13010219900101");
        tap(login, R.id.loginBtn);
        expectTip("请输入正确的18位身份证号");

        // After the switch to face mode the id number is valid, so name is checked next, then
        // phone; 1380013 has 7 digits.
        tap(login, R.id.loginTypeTv);
        type(login, R.id.idcardEt, ZHANGSAN);
        tap(login, R.id.loginBtn);
        expectTip("请输入正确的姓名");
        type(login, R.id.nameEt, "张三");
        type(login, R.id.phoneEt, "1380013");
        tap(login, R.id.loginBtn);
        expectTip("请输入正确的11位手机号");
    }

    @Test
    public void behindTheLicenceTheChosenAccountLogsInAndTheAppGoesHome() {
        Activity login = loginFromMe();
        LoginCaFragment page = (LoginCaFragment) SimpleActivity.getFragment(login);
        // What the certificate login hands over: a session and the person's accounts
        User user = new User();
        user.idNum = LISI;
        user.setUserName("李四");
        user.hasCa = true;
        // The token comes from a real session on the fund server and the accounts from the
        // person's record there, so the later session checks match server state.
        user.token = server.state.people.login(LISI);
        user.accounts = new Gson().fromJson(server.state.people.people.get(LISI).get("accounts"),
                new TypeToken<List<UserAccount>>() {
                }.getType());
        page.mUser = user;
        page.onSelectLogin(user);

        // The chooser lists the accounts. Item 1 is a closed account, marked 销户, and choosing it
        // only shows a tip.
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("100200300502(销户)", chooser.getListView().getAdapter().getItem(1).toString());
        chooser.getListView().performItemClick(null, 1, 1);
        expectTip("当前账户已销户，无法使用");

        // Clears the record of started activities, so nextActivity below returns the one started
        // by the second choice.
        Forms.forgetStarted();
        page.onSelectLogin(user);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertTrue(Screens.nextActivity() instanceof MainActivity);
        // Choosing item 0 logs in: the stored user keeps the session token, and both the app and
        // the server's session hold account 100200300402.
        assertEquals(user.token, User.get().token);
        assertEquals("100200300402", User.get().getUserAccount().grzh);
        assertEquals("100200300402", server.state.people.session(user.token).grzh);
    }
}
