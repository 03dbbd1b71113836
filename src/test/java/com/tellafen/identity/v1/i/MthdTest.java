/*
 * Runs each direct entry point of Mthd from a blank host activity through every SDK screen it
 * opens, using Flow to start each screen from the intent the previous one started. A local
 * IdentityServer answers the person check. A face picture is supplied to FaceLivenessActivity
 * before each test and cleared after it. Each path ends when the sdk_end action is started, and
 * its extras carry the name or card number and the JSON result.
 */
package com.tellafen.identity.v1.i;

import static com.tellafen.identity.Flow.click;
import static com.tellafen.identity.Flow.next;
import static com.tellafen.identity.Flow.started;
import static com.tellafen.identity.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.tellafen.identity.AllMessageActivity;
import com.tellafen.identity.FaceLiveActivity;
import com.tellafen.identity.Flow;
import com.tellafen.identity.HTSdkEndActivity;
import com.tellafen.identity.R;
import com.tellafen.identity.wk.activity.AuthMsgActivity;
import com.tellafen.identity.wk.activity.AuthTips2Activity;
import com.tellafen.identity.wk.activity.ConfirmLivingPhotoActivity;
import com.tellafen.identity.wk.activity.FaceLivenessExpActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.identity.IdentityServer;

/**
 * The SDK's direct calls: Mthd.verifyDirect (the app's: silent live face) and verifyDirectBaiDu
 * (action liveness), each through the old interface's person check to the result handed to the
 * host as the sdk_end action.
 */
@RunWith(RobolectricTestRunner.class)
public class MthdTest {
    private IdentityServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = new IdentityServer().start();
        // This is a static call, so tearDown passes null to keep the picture from reaching later
        // tests.
        FaceLivenessActivity.supplyFace(Flow.face());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        FaceLivenessActivity.supplyFace(null);
        server.stop();
    }

    /**
     * The shared path of the silent-liveness tests: start verifyDirect, pass the live-face screen,
     * check that the message screen shows the ID number, confirm, then check the end screen's text
     * and leave it.
     */
    private JSONObject verify(String name, String idNo, String shown) throws Exception {
        Mthd.verifyDirect(host, name, idNo);
        next(FaceLiveActivity.class);
        AllMessageActivity message = next(AllMessageActivity.class);
        assertEquals(idNo, text(message, R.id.textnum));
        click(message, R.id.renzhengbtn);
        HTSdkEndActivity end = next(HTSdkEndActivity.class);
        assertEquals(shown, text(end, R.id.jbresult));
        click(end, R.id.exitapp);
        // Leaving the end screen starts the action named by the sdk_end string resource, and
        // started skips any other intents on the way.
        Intent result = started(RuntimeEnvironment.getApplication().getString(R.string.sdk_end));
        // Both the end screen and the message screen must be finishing once the result is handed
        // over.
        assertTrue("the SDK's screens close", end.isFinishing() && message.isFinishing());
        assertEquals(name, result.getStringExtra("fullName"));
        // jbResult holds the service's JSON answer as a string, which is parsed here for the
        // callers' checks.
        return new JSONObject(result.getStringExtra("jbResult"));
    }

    @Test
    public void aKnownPersonIsVerifiedAndTheHostGetsTheCode() throws Exception {
        JSONObject result = verify("张三", "130102199001011234", "认证成功");
        assertEquals("0000", result.getString("returnCode"));
        // A success carries a non-empty second-verify code for the host.
        assertFalse(result.getString("secondVerifyCode").isEmpty());
    }

    @Test
    public void anUnknownPersonGetsTheServiceFailure() throws Exception {
        // An ID number the service has no record of still runs through every screen, ending with
        // the failure text and the service's code 0002 and its message.
        JSONObject result = verify("赵六", "130102199909099999", "认证失败");
        assertEquals("0002", result.getString("returnCode"));
        assertEquals("公安库中无法查到您的身份证号，请前往柜台办理您的业务", result.getString("returnMessage"));
    }

    @Test
    public void theActionLivenessPathShowsTheServiceAnswerAndHandsItOver() throws Exception {
        Mthd.verifyDirectBaiDu(host, "张三", "130102199001011234");
        // The action path first shows a tips screen, and its confirm button must be pressed before
        // the liveness screen is started.
        click(next(AuthTips2Activity.class), R.id.btn_auth_tips2_confirm);
        next(FaceLivenessExpActivity.class);
        click(next(ConfirmLivingPhotoActivity.class), R.id.btn_confirm_living_photo_confirm);
        AuthMsgActivity result = next(AuthMsgActivity.class);
        assertEquals("认证成功", text(result, R.id.tv_auth_msg_msg));
        click(result, R.id.btn_auth_msg_confirm);
        Intent handedOver = started(RuntimeEnvironment.getApplication().getString(R.string.sdk_end));
        // This path hands over the card number, whereas verify checks the name.
        assertEquals("130102199001011234", handedOver.getStringExtra("cardNumber"));
        assertEquals("0000", new JSONObject(handedOver.getStringExtra("jbResult")).getString("returnCode"));
    }

    @Test
    public void aMissingNameStopsBeforeAnyScreen() {
        try {
            Mthd.verifyDirect(host, "", "130102199001011234");
            // AssertionError is an Error, not an Exception, so it passes the catch below and fails
            // the test when no exception is thrown.
            throw new AssertionError("no exception");
        } catch (Exception e) {
            assertEquals("请传入姓名", e.getMessage());
        }
    }
}
