/*
 * Opens the result page directly through SimpleActivity with a route and arguments, while a person
 * is logged in. With loginOut set, tapping the done button shows the closing dialog, logs the user
 * out and finishes the page.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import cn.com.norronix.hbgjj.Pages;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.tools.activity.SimpleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.fund.FundServer;

@RunWith(RobolectricTestRunner.class)
public class OperatResultFragmentTest {
    @Before
    public void setUp() throws Exception {
        // Logs this id number in on the fund server before the app starts, so the page begins with
        // a logged-in user.
        Screens.logIn(FundServer.start(), "130102199001011234");
        Screens.freshApp();
    }

    @Test
    public void showsTheResultAndForAClosedAccountLogsOutBeforeLeaving() {
        Bundle args = new Bundle();
        args.putString("title", "销户提取");
        args.putString("msg", "您的销户提取申请已提交");
        // loginOut set to true selects the path that logs out before the page leaves.
        args.putBoolean("loginOut", true);
        SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class,
                SimpleActivity.newInstance(RuntimeEnvironment.getApplication(), "/public/operatResult", args)).setup().get();
        View page = Pages.content(activity);
        assertTrue(Screens.texts(page).containsAll(List.of("销户提取", "您的销户提取申请已提交")));

        Pages.tapText(page, "完成");
        Pages.dialogWith("您当前账户将被销户，谢谢您的使用");
        // By the time the dialog is shown, the user is already logged out; the page's finishing is
        // awaited only afterwards.
        assertFalse(User.get().isLoggedIn());
        Screens.idleUntil(activity::isFinishing);
    }
}
