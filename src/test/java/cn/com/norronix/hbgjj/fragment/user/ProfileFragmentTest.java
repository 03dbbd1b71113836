/*
 * Checks the profile page reached from the Me tab, and the logout flow, each against a freshly
 * started fund server and a reset app. The profile test edits the server's stored record after
 * login, so passing shows the page fetches details again rather than reusing those saved at login.
 * It also shows the fetched details are written into the locally stored user.
 */
package cn.com.norronix.hbgjj.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.ServiceScreens;
import cn.com.norronix.hbgjj.activity.MainActivity;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.widget.PureRowTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.fund.FundServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ProfileFragmentTest {
    FundServer server;

    @Before
    public void setUp() throws Exception {
        server = FundServer.start();
        Screens.freshApp();
    }

    @Test
    public void meLeadsToTheProfileFromTheServer() {
        Screens.logIn(server, "13010219850202345X");
        // What the server holds now, not what the login saved
        server.state.people.people.get("13010219850202345X").getAsJsonObject("info").addProperty("jtzz", "保定市莲池区裕华路1号");
        MainActivity main = ServiceScreens.main(3);
        ServiceScreens.waitFor(main, "李四");

        Activity profile = ServiceScreens.tap(main, R.id.infoCtv);
        // The identity and phone numbers come back masked to their first three characters and the
        // last one; the other fields are the server's values as display text.
        ServiceScreens.waitFor(profile, "李四", "130**************X", "139*******0", "女", "未婚", "保定市莲池区裕华路1号", "9,000",
                "企业管理人员", "科级", "高级职称", "大学专科教育");
        TextView avatar = profile.findViewById(R.id.avatarTv);
        // Index 2 of getCompoundDrawables is the right-hand drawable; the test idles until it is
        // set rather than checking at once.
        Screens.idleUntil(() -> avatar.getCompoundDrawables()[2] != null);
        // The address fetched from the server has replaced the one stored at login.
        assertEquals("保定市莲池区裕华路1号", User.get().info.jtzz);
    }

    @Test
    public void loggingOutFromMe() {
        Screens.logIn(server, "130102199001011234");
        MainActivity main = ServiceScreens.main(3);
        ServiceScreens.waitFor(main, "张三");
        // Before logout, the info row's plain text is the masked identity number.
        assertEquals("130**************4", ((PureRowTextView) main.findViewById(R.id.infoCtv)).getPureText());

        ServiceScreens.click(main.findViewById(R.id.loginOutTv));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Logout happens only once the confirmation dialog's positive button is pressed.
        ServiceScreens.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        assertFalse(User.get().isLoggedIn());
        assertEquals(View.VISIBLE, main.findViewById(R.id.loginTv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.loginOutTv).getVisibility());
        // Logging out clears the logged-in flag and swaps the login and logout rows, but keeps the
        // identity number stored.
        assertNotNull(User.get().idNum);
    }
}
