/*
 * Robolectric tests of the loan query service: the loan's summary, its movements reached from the
 * balance, a filtered range, the history of every loan, and the server's message for a member
 * without loans. The last due date is worked out from today, since this loan's instalments fall on
 * the 15th.
 */
package cn.com.norronix.hbgjj.fragment.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.ServiceScreens;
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
public class LoanQueryFragmentTest {
    FundServer server;

    @Before
    public void setUp() throws Exception {
        server = FundServer.start();
        Screens.freshApp();
    }

    @Test
    public void theLoanItsMovementsAndItsHistory() {
        Screens.logIn(server, "130102199001011234");
        Activity query = ServiceScreens.service("贷款查询");
        ServiceScreens.waitFor(query, "张三", "130**************4", "GJJ-HT-2020-0315-001", "还款", "等额本息", "500,000.00元", "240期",
                "3.25%", "2020-03-15", "2040-03-15", "2,835.98元", "15日", "6230********5678");

        // The balance leads to the loan's movements, the last twelve months first
        Activity detail = ServiceScreens.tap(query, R.id.balanceCtv);
        // Texts are looked up inside the view pager only, so labels elsewhere on the page do not
        // count.
        View page = detail.findViewById(R.id.viewPager);
        LocalDate today = LocalDate.now();
        // The last due date on or before today. On the 15th or later it is this month's 15th;
        // otherwise last month's. For example, on the 3rd it is the 15th of the month before.
        LocalDate lastDue = today.getDayOfMonth() >= 15 ? today.withDayOfMonth(15) : today.minusMonths(1).withDayOfMonth(15);
        ServiceScreens.waitFor(page, "近一年明细", "正常还款 " + lastDue, "2,835.98元");

        // A range chosen in the filter: the disbursement and the first instalment
        shadowOf(detail).clickMenuItem(R.id.filterMenu);
        Intent filter = ServiceScreens.nextIntent();
        // The range passed back covers the loan's first two months, so the disbursement and the
        // first instalment appear and the recent one does not.
        shadowOf(detail).receiveResult(filter, Activity.RESULT_OK, new Intent().putExtra("queryDate", new QueryDate("2020-03-01", "2020-04-30")));
        List<String> shown = ServiceScreens.waitFor(page, "2020-03-01至2020-04-30期间", "贷款发放 2020-03-15", "500,000.00元",
                "正常还款 2020-04-15", "本金：1,481.81元  利息：1,354.17元");
        // The texts returned by waitFor show that the default range's last instalment is gone.
        assertFalse(shown.toString(), shown.contains("正常还款 " + lastDue));

        // The history menu: every loan, the paid off one too, nothing to choose
        shadowOf(query).clickMenuItem(R.id.historyMenu);
        // The history menu starts a new activity, taken with nextActivity.
        Activity history = Screens.nextActivity();
        ServiceScreens.waitFor(history, "合同编号：GJJ-HT-2020-0315-001", "合同编号：GJJ-HT-2009-0610-002", "贷款状态：还清", "放款日期：2009-06-10");
        assertTrue(history.findViewById(R.id.submitBtn).getVisibility() != View.VISIBLE);
    }

    @Test
    public void withoutLoansTheServerSaysSo() {
        Screens.logIn(server, "130104197803035678");
        // A member with no loans in repayment: the query page shows the server's message.
        ServiceScreens.waitFor(ServiceScreens.service("贷款查询"), "该账户没有还款中的贷款信息");
        // The chooser of loans in repayment words it for what cannot go on
        ServiceScreens.waitFor(ServiceScreens.service("还款计划"), "查询到您没有任何处于还款中的贷款记录，无法继续！");
    }
}
