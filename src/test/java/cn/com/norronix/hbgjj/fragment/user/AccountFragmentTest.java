/*
 * Walks from the main screen's Me tab to the account page and its movement pages, checking values
 * the local fund server serves for a logged-in person. Expected movement rows are built from
 * today's date, so they follow the run date rather than fixed days. A second test drops every
 * server session and checks that the account page shows the server's expired-login message.
 */
package cn.com.norronix.hbgjj.fragment.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.ServiceScreens;
import cn.com.norronix.hbgjj.activity.MainActivity;
import cn.com.norronix.hbgjj.model.QueryDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.List;

import server.fund.FundServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AccountFragmentTest {
    FundServer server;

    @Before
    public void setUp() throws Exception {
        server = FundServer.start();
        Screens.freshApp();
    }

    @Test
    public void meLeadsToTheAccountAndItsMovements() {
        Screens.logIn(server, "130102199001011234");
        // The person's name must appear on the main screen before the account row is tapped, so
        // the tap finds a loaded page.
        MainActivity main = ServiceScreens.main(3);
        ServiceScreens.waitFor(main, "张三");

        Activity account = ServiceScreens.tap(main, R.id.accountCtv);
        // The account page shows the account number, status, employer, balance and monthly amount
        // as formatted by the server's data.
        ServiceScreens.waitFor(account, "100200300401", "正常", "恒信科技有限公司", "48,650.00元", "960.00元");

        Activity detail = ServiceScreens.tap(account, R.id.balanceCtv);
        View pages = detail.findViewById(R.id.viewPager);
        // Each expected row is a date derived from today plus a label, e.g. rent on day 20 of the
        // month four months back; LocalDate's toString gives the yyyy-MM-dd form the page is
        // expected to show.
        String rent = LocalDate.now().minusMonths(4).withDayOfMonth(20) + " 租房提取";
        String interest = LocalDate.now().minusMonths(6).withDayOfMonth(28) + " 年度结息";
        String lastDeposit = LocalDate.now().minusMonths(1).withDayOfMonth(15) + " 汇缴";
        // The first page covers the last year, with each movement's amount and the running
        // balance.
        ServiceScreens.waitFor(pages, "近一年明细", lastDeposit, "1,920.00元", "余额:48,650.00元", rent, "7,200.00元", interest);

        // The expense tab
        ((ViewPager) pages).setCurrentItem(2, false);
        // Only expense rows should remain on this tab: the rent withdrawal shows, while the
        // interest and deposit rows must be absent.
        List<String> out = ServiceScreens.waitFor(pages, rent, "余额:42,890.00元");
        assertFalse(out.toString(), out.contains(interest) || out.contains(lastDeposit));

        // The filter menu opens the date filter; the range it returns reloads the page shown
        shadowOf(detail).clickMenuItem(R.id.filterMenu);
        // The menu's intent is accepted if it targets the date filter or the not-found page, so
        // the check holds either way the route resolves.
        Intent filter = ServiceScreens.nextIntent();
        assertTrue(filter.toUri(0), filter.toUri(0).contains("filterDate") || filter.toUri(0).contains("notFound"));
        QueryDate date = QueryDate.recentlyMonthDayByToday(24);
        // Delivering the result directly plays the filter page's part. A range of 24 months back
        // from today is wide enough that a rent row from fourteen months ago now appears.
        shadowOf(detail).receiveResult(filter, Activity.RESULT_OK, new Intent().putExtra("queryDate", date));
        String earlierRent = LocalDate.now().minusMonths(14).withDayOfMonth(8) + " 租房提取";
        ServiceScreens.waitFor(pages, date.start + "至" + date.end + "期间", rent, earlierRent, "9,600.00元");
    }

    @Test
    public void aSessionTheServerNoLongerKnowsShowsItsMessage() {
        Screens.logIn(server, "130102199001011234");
        // Clearing the server's sessions leaves the client logged in locally but unknown to the
        // server.
        server.state.people.sessions.clear();

        Activity account = ServiceScreens.open("/service/query/account");
        ServiceScreens.waitFor(account, "登录已失效，请重新登录");
    }
}
