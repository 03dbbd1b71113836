/*
 * Checks that the help link on the Me tab and a notice title on the home tab each open a web page
 * built from the fund server's HTML, by reading the data and base URL handed to
 * loadDataWithBaseURL.
 */
package cn.com.norronix.hbgjj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.com.norronix.hbgjj.Pages;
import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.fragment.HomeFragment;
import cn.com.norronix.hbgjj.fragment.MeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import server.fund.FundServer;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Before
    public void setUp() throws Exception {
        FundServer.start();
        Screens.freshApp();
    }

    @Test
    public void showsTheHelpPageAndANoticesPageOfTheServer() {
        Pages.click(Pages.tab(3, MeFragment.class).findViewById(R.id.helpTv));
        // Pages.webPage gives the recorded loadDataWithBaseURL call, so the asserts see both the
        // server's HTML body and the base address it resolves against.
        ShadowWebView.LoadDataWithBaseURL help = Pages.webPage();
        assertEquals("http://www.gjj-service.example:8183/help.html", help.baseUrl);
        assertTrue(help.data, help.data.contains("<h2>使用帮助</h2>") && help.data.contains("凭受理号可查询回复并评价"));

        View home = Pages.tab(0, HomeFragment.class);
        // The notice shows only after the home list loads, so the test waits before tapping its
        // title; the base URL then carries the notice id as a query.
        Pages.waitFor(home, "关于2026年度住房公积金结息的公告");
        Pages.tapText(home, "关于2026年度住房公积金结息的公告");
        ShadowWebView.LoadDataWithBaseURL notice = Pages.webPage();
        assertEquals("http://www.gjj-service.example:8183/news/detail?id=5", notice.baseUrl);
        assertTrue(notice.data, notice.data.contains("2026年度住房公积金结息已完成"));
    }
}
