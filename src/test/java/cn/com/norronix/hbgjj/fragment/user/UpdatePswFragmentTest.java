/*
 * Opens the password-change page through the router from a main screen after login, then fills its
 * three fields and submits, reading back the tip dialog or toast that follows. A change that
 * passes the checks goes on to signing and stops at the licence error. A trivial password gets the
 * simple-password message, and a mismatched confirmation gets a toast. The show-password checkbox
 * is checked for switching masking off and back on.
 */
package cn.com.norronix.hbgjj.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.activity.MainActivity;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.activity.SimpleActivity;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.fund.FundServer;

/**
 * Changing the password of the logged-in user, as the settings page opens it: checked by the
 * server's policy, then signed with the certificate, which the licence refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePswFragmentTest {
    /**
     * The activity hosting UpdatePswFragment, assigned in setUp once the fragment and its submit
     * button are present.
     */
    private Activity page;

    @Before
    public void setUp() throws Exception {
        FundServer server = FundServer.start();
        Screens.freshApp();
        Screens.logIn(server, "130102199001011234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Navigation starts from a real main activity; nextActivity then picks up the page it
        // launched.
        ARouter.getInstance().build(RouterUtil.getUri("/public/updatePsw")).navigation(main);
        page = Screens.nextActivity();
        // Every test touches the page's views, so setUp idles until the fragment is attached and
        // the submit button can be found.
        Screens.idleUntil(() -> SimpleActivity.getFragment(page) instanceof UpdatePswFragment && page.findViewById(R.id.submitBtn) != null);
    }

    /**
     * Fills the old, new and confirm fields, submits, and blocks until a showing TipDialog has
     * text; it returns that first text and dismisses the dialog.
     */
    private String submit(String old, String password, String confirm) {
        ((TextView) page.findViewById(R.id.oldPasswordEt)).setText(old);
        ((TextView) page.findViewById(R.id.passwordEt)).setText(password);
        ((TextView) page.findViewById(R.id.newPasswordEt)).setText(confirm);
        page.findViewById(R.id.submitBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array lets the lambda record the text, since a captured local must be
        // effectively final.
        String[] tip = new String[1];
        Screens.idleUntil(() -> {
            if (ShadowDialog.getLatestDialog() instanceof TipDialog && ShadowDialog.getLatestDialog().isShowing()) {
                List<String> texts = Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
                // A dialog with no text leaves tip null, so the wait keeps going.
                tip[0] = texts.isEmpty() ? null : texts.get(0);
            }
            return tip[0] != null;
        });
        // Dismissing makes a later submit wait for a newly shown dialog instead of reading this
        // one again.
        ShadowDialog.getLatestDialog().dismiss();
        return tip[0];
    }

    @Test
    public void aChangeIsSignedAndMeetsTheLicenceRefusal() {
        assertEquals("未设置License,或License错误", submit("258369", "369258", "369258"));
    }

    @Test
    public void aPasswordShownAndHiddenAgainIsMasked() {
        CompoundButton shown = page.findViewById(R.id.passwordCb);
        TextView password = page.findViewById(R.id.passwordEt);
        shown.setChecked(true);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        shown.setChecked(false);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void weakOrMistypedPasswordsAreRefused() {
        // Six repeated digits draw the simple-password message.
        assertEquals("密码过于简单，请勿使用相同或连续的数字", submit("258369", "111111", "111111"));

        ((TextView) page.findViewById(R.id.newPasswordEt)).setText("111112");
        page.findViewById(R.id.submitBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The mismatch shows as a toast, not a TipDialog, so it is read right after idling the
        // main looper instead of through submit, whose wait would never end.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
    }
}
