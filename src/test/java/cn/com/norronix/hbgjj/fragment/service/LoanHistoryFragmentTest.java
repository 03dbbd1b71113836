/*
 * Robolectric test of the repayment plan service. A loan must be chosen first; the plan page then
 * shows the twelve months ahead and, after a range comes back from the filter, the instalments of
 * that range. The expected term numbers and due dates are worked out from today, so the test holds
 * on any day.
 */
package cn.com.norronix.hbgjj.fragment.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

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

import server.fund.FundServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LoanHistoryFragmentTest {
    FundServer server;

    @Before
    public void setUp() throws Exception {
        server = FundServer.start();
        Screens.freshApp();
    }

    @Test
    public void theRepayPlanOfTheLoanChosen() {
        Screens.logIn(server, "13010219850202345X");
        Activity chooser = ServiceScreens.service("还款计划");
        ServiceScreens.waitFor(chooser, "合同编号：GJJ-HT-2022-0808-003", "合同编号：GJJ-HT-2026-1108-004", "贷款状态：放款确认", "下一步");

        ServiceScreens.click(chooser.findViewById(R.id.submitBtn));
        // Submitting with no loan chosen is refused with a dialog, and no page opens.
        ServiceScreens.dialog("请选择你要操作的贷款");

        RecyclerView loans = chooser.findViewById(R.id.recyclerView);
        ServiceScreens.click(loans.findViewHolderForAdapterPosition(0).itemView);
        Activity plan = ServiceScreens.tap(chooser, R.id.submitBtn);

        // The twelve months ahead: the next instalment first
        LocalDate today = LocalDate.now();
        // The expected range comes from QueryDate itself with -12, so the heading is checked
        // against the app's own calculation.
        QueryDate ahead = QueryDate.recentlyMonthDayByToday(-12);
        // Instalments fall on the 8th. On the 8th or earlier the next one is this month's;
        // otherwise it is next month's. For example, on the 20th the next is the 8th of the
        // following month.
        LocalDate next = today.getDayOfMonth() <= 8 ? today.withDayOfMonth(8) : today.plusMonths(1).withDayOfMonth(8);
        // The term number is the count of whole months from the loan's start to that due date; a
        // due date one month on gives 1.
        int term = (int) java.time.temporal.ChronoUnit.MONTHS.between(LocalDate.of(2022, 8, 8), next);
        ServiceScreens.waitFor(plan, ahead.start + "至" + ahead.end + "期间", String.valueOf(term), next.toString());

        // Another range from the filter, three years on
        shadowOf(plan).clickMenuItem(R.id.filterMenu);
        Intent filter = ServiceScreens.nextIntent();
        // 36 months after the next due date. A six-month range from there holds terms term+36
        // through term+41.
        LocalDate from = next.plusMonths(36);
        QueryDate later = new QueryDate(from.toString(), from.plusMonths(5).toString());
        // The filter's result is delivered by hand, as a QueryDate under queryDate.
        shadowOf(plan).receiveResult(filter, Activity.RESULT_OK, new Intent().putExtra("queryDate", later));
        ServiceScreens.waitFor(plan, later.start + "至" + later.end + "期间", String.valueOf(term + 36), from.toString(),
                String.valueOf(term + 41), from.plusMonths(5).toString());
    }
}
