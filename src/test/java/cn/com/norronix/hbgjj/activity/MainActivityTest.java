/*
 * Drives the main screen against the fund server that each test starts in setUp, after which the
 * app is reset and only then is MainActivity built. The tests check the four tab titles and the
 * home list filled from the server, the network error shown while the server is stopped and the
 * retry once it is back, where a Service entry leads with and without a login, and the update
 * dialog raised by a newer version in the server's state.
 */
package cn.com.norronix.hbgjj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.com.norronix.hbgjj.Pages;
import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.fragment.ServiceFragment;
import cn.com.norronix.tools.activity.SimpleActivity;
import cn.com.norronix.library.widget.MultipleStatusView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.fund.FundServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so a test can change the server's state before the activity is built, as the update
     * test does with the version fields.
     */
    FundServer server;

    @Before
    public void setUp() throws Exception {
        server = FundServer.start();
        Screens.freshApp();
    }

    /**
     * Builds MainActivity through Robolectric's setup; each test calls it only after the server's
     * state is ready, so the first load already sees that state.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startsOnTheFourTabsWithTheHomeContentFromTheServer() {
        MainActivity activity = start();

        // Tab titles are read from each tab's custom view, cast to TextView, so every tab is
        // expected to have one.
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        }
        assertEquals(List.of("首页", "服务", "资讯", "我的"), titles);

        RecyclerView home = activity.findViewById(R.id.recyclerView);
        // The home list fills only after the server answers, so the test waits for at least one
        // item rather than reading it right after setup.
        Screens.idleUntil(() -> home.getAdapter().getItemCount() > 0);
        List<String> texts = Screens.texts(home);
        // Both menu entries must be among the list's texts, and the failure message prints
        // everything that was shown.
        assertTrue(texts.toString(), texts.containsAll(List.of("账户查询", "意见反馈")));
        assertTrue(texts.toString(), texts.contains("关于2026年度住房公积金结息的公告"));
    }

    @Test
    public void homeShowsTheNetworkErrorWhileTheServerIsDownAndRetries() throws Exception {
        // Stopping the server before the activity exists makes the first home load fail, so the
        // status view shows its error text with a tap to retry.
        FundServer.stop();
        MainActivity activity = start();

        MultipleStatusView status = activity.findViewById(R.id.multipleStatusView);
        Screens.idleUntil(() -> Screens.texts(status).contains("网络异常，点击重试"));

        FundServer.start();
        // The retry target is taken as the status view's last child; after the tap, the wait ends
        // only once the home content has loaded from the restarted server.
        status.getChildAt(status.getChildCount() - 1).performClick();
        Screens.idleUntil(() -> Screens.texts(status).contains("账户查询"));
    }

    @Test
    public void aServiceEntryOpensItsPageAndAMembersEntryAsksToLogInFirst() {
        // Pages.tab switches to the Service tab and returns the ServiceFragment's view, whose list
        // holds the menu entries.
        RecyclerView services = Pages.tab(1, ServiceFragment.class).findViewById(R.id.recyclerView);
        Pages.tapMenu(services, "可贷楼盘");
        // An open entry goes straight to its page, which must show a building name from the
        // server.
        Pages.waitFor(Pages.nextPage(), "翰林府");

        Pages.tapMenu(services, "账户查询");
        // A members' entry starts a SimpleActivity instead; the test reads that intent from the
        // application's started-activity queue and takes the fragmentUri query of the raw URI
        // stored by ARouter, which must be the login route.
        Screens.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimpleActivity.class.getName(), next.getComponent().getClassName());
        String route = Uri.parse(next.getStringExtra(ARouter.RAW_URI)).getQueryParameter("fragmentUri");
        assertEquals("/public/login", route);
    }

    @Test
    public void showsTheUpdateDialogWhenTheServerHasANewerVersion() {
        // A version code of 2 in the server's state counts as newer during the app's version
        // check, and aContent becomes the dialog's message.
        server.state.version.addProperty("aVersionCode", 2);
        server.state.version.addProperty("aContent", "新增贷款进度查询");

        start();

        // The wait looks for the support AlertDialog class, and the message is then read from the
        // platform message view.
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("新增贷款进度查询", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
