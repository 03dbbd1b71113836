/*
 * Drives the personal verification flow end to end under Robolectric against a local
 * IdentityServer started fresh for each test, with the card engine fed a fixed card picture, face
 * and recognized text. The main test moves from the tips screen through the card photo screen and
 * the SMS code screen to the result screen, checking what each one shows along the way. The second
 * test checks the storage permission prompt. The server field and the supplied card are set in
 * setUp and released in tearDown, so no test sees another's state.
 */
package com.tellafen.identity.wk.activity;

import static com.tellafen.identity.Flow.answer;
import static com.tellafen.identity.Flow.await;
import static com.tellafen.identity.Flow.click;
import static com.tellafen.identity.Flow.confirmDialog;
import static com.tellafen.identity.Flow.next;
import static com.tellafen.identity.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.tellafen.identity.Flow;
import com.tellafen.identity.R;
import com.ui.card.TRCardScan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.identity.IdentityServer;

/**
 * The personal flow: the ID card read by the card engine, the person's phone proven by an SMS code
 * the service sends, the service's verdict on the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthTipsActivityTest {
    /**
     * The same number is typed into the phone field and used to look up the code the server
     * recorded, so the two must match.
     */
    private static final String MOBILE = "13800138000";
    private IdentityServer server;

    @Before
    public void setUp() throws Exception {
        server = new IdentityServer().start();
        // The number line in this recognized text is what the card screen later shows in its
        // number field.
        TRCardScan.supplyCard(Flow.picture(0xFF90CAF9), Flow.face(),
                "姓名:张三\r\n性别:男\r\n民族:汉\r\n出生:19900101\r\n地址:河北省石家庄市长安区\r\n"
                        + "号码:130102199001011234\r\n签发机关:石家庄市公安局长安分局\r\n");
    }

    @After
    public void tearDown() {
        // Clears the supplied card so it does not carry into other tests.
        TRCardScan.supplyCard(null, null, null);
        server.stop();
    }

    @Test
    public void aPersonProvesTheirPhoneAndGetsTheServiceVerdict() {
        // The extras pick the phone configuration and ask for an ID card photo, which leads to the
        // card photo screen.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AuthTipsActivity.class)
                .putExtra("identity_config", "PHONE").putExtra("isNeedIdCardPhoto", "1");
        click(Robolectric.buildActivity(AuthTipsActivity.class, start).setup().get(), R.id.btn_auth_tips_confirm);

        TakeIDCardPhotoActivity card = next(TakeIDCardPhotoActivity.class);
        click(card, R.id.ll_take_idcard_photo_front);
        answer(card, TRCardScan.class);
        // The dialog raised after the scan must be accepted before the number field is checked.
        confirmDialog();
        assertEquals("130102199001011234", text(card, R.id.et_take_idcard_photo_number));
        ((EditText) card.findViewById(R.id.et_identity_phone)).setText(MOBILE);
        click(card, R.id.btn_take_idcard_photo_next);

        IdentityOkActivity code = next(IdentityOkActivity.class);
        click(code, R.id.bt_regetcode);
        // The code arrives asynchronously, so the test waits for both the server record and the
        // disabled resend button; reading it earlier could give null.
        await(() -> server.smsCode(MOBILE) != null && !code.findViewById(R.id.bt_regetcode).isEnabled(), "SMS code");
        ((EditText) code.findViewById(R.id.et_checkcode)).setText(server.smsCode(MOBILE));
        click(code, R.id.identity_ok);

        AuthMsgActivity result = next(AuthMsgActivity.class);
        // The result screen must carry the service's success verdict.
        assertEquals("认证成功", text(result, R.id.tv_auth_msg_msg));
    }

    @Test
    public void storageThatTheSystemRefusesIsNotAskedForAgainAndAgain() {
        assertFalse(Flow.asksAgainWhenStorageIsRefused(Robolectric.buildActivity(AuthTipsActivity.class).setup().get()));
    }
}
