/*
 * Exercises the Me tab of the main screen while logged out. Before each test, setUp starts the
 * fund server, resets the app, grants the storage permissions, builds the main screen, switches to
 * the tab and waits for the login entry; the tests then read the tab's texts or tap that entry.
 */
package cn.com.norronix.hbgjj.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.support.v4.view.ViewPager;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.fund.FundServer;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        FundServer.start();
        Application app = Screens.freshApp();
        // Both storage permissions are granted on the application's shadow before the activity
        // exists, so any check the app makes for them already passes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Me tab, without the pager's animation, which needs frames drawn
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        // Reading texts from the whole pager and waiting for the login entry makes sure the Me
        // page has been created and shown before any test runs.
        Screens.idleUntil(() -> Screens.texts(activity.findViewById(R.id.viewPager)).contains("登录 / 注册"));
    }

    @Test
    public void loggedOutShowsTheLoginEntryAndItsLinks() {
        List<String> texts = Screens.texts(activity.findViewById(R.id.viewPager));
        assertTrue(texts.toString(), texts.containsAll(List.of("登录 / 注册", "基本信息", "我的公积金", "意见反馈", "使用帮助")));
    }

    @Test
    public void theLoginEntryMeetsTheLicenceRefusal() {
        // Tapping the login entry ends in a tip dialog whose only text is the licence error,
        // checked as an exact one-element list.
        activity.findViewById(R.id.loginTv).performClick();

        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(List.of("未设置License,或License错误"), Screens.texts(tip.getWindow().getDecorView()));
    }
}
