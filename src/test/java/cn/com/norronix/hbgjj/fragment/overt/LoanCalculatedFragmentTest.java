/*
 * Drives the loan calculator, reached from the services tab, against the local fund server, with
 * one test for each tab of its pager. setUp opens the page and keeps the two tab views and the
 * pager in fields, so each test types into and reads those views directly. The loan tab turns a
 * deposit base and a term into a loan amount, and the repayment tab turns an amount and a term
 * into a schedule.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.norronix.hbgjj.Pages;
import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.fragment.ServiceFragment;
import cn.com.norronix.tools.activity.SimpleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.fund.FundServer;

@RunWith(RobolectricTestRunner.class)
public class LoanCalculatedFragmentTest {
    View loanTab;
    View repayTab;
    ViewPager pager;

    @Before
    public void setUp() throws Exception {
        FundServer.start();
        Screens.freshApp();
        Pages.tapMenu(Pages.tab(1, ServiceFragment.class).findViewById(R.id.recyclerView), "贷款计算器");
        SimpleActivity activity = (SimpleActivity) Screens.nextActivity();
        // The child fragments come in pager order: index 0 is the loan-amount tab and index 1 is
        // the repayment tab.
        List<Fragment> tabs = activity.getCurrentFragment().getChildFragmentManager().getFragments();
        loanTab = tabs.get(0).getView();
        repayTab = tabs.get(1).getView();
        pager = activity.findViewById(R.id.viewPager);
    }

    @Test
    public void computesTheLoanAmountOfTheDepositBaseAndTerm() {
        ((EditText) loanTab.findViewById(R.id.moneyEt)).setText("8000");
        Pages.click(loanTab.findViewById(R.id.submitBtn));
        // Submitting a base with no term chosen stops at the term prompt, before any result is
        // shown.
        Pages.dialogWith("请选择贷款期限");

        Pages.click(loanTab.findViewById(R.id.numberEt));
        // Picker index 19 is the twentieth entry, so the list starts at one year: it gives 20
        // years, shown as 240 periods.
        Pages.pick(19);
        assertEquals("20年（240期）", ((TextView) loanTab.findViewById(R.id.numberEt)).getText().toString());
        Pages.click(loanTab.findViewById(R.id.submitBtn));
        Pages.waitFor(loanTab, "460,800元");

        ((EditText) loanTab.findViewById(R.id.moneyEt)).setText("40000");
        Pages.click(loanTab.findViewById(R.id.submitBtn));
        // The amount does not follow the base in proportion: five times 8000 would scale the first
        // result to 2,304,000, but 600,000 is expected.
        Pages.waitFor(loanTab, "600,000元");

        ((EditText) loanTab.findViewById(R.id.moneyEt)).setText("0");
        Pages.click(loanTab.findViewById(R.id.submitBtn));
        // A base of 0 is refused with a tip instead of being computed.
        Pages.dialogWith("请输入正确的缴存基数");
    }

    @Test
    public void computesTheRepaymentScheduleOfEachWay() {
        // The repayment tab is made the pager's current item before its views are used.
        pager.setCurrentItem(1, false);
        ((EditText) repayTab.findViewById(R.id.moneyEt)).setText("12.5");
        ((EditText) repayTab.findViewById(R.id.numberEt)).setText("40");
        Pages.click(repayTab.findViewById(R.id.wayEt));
        Pages.pick(0);
        Pages.click(repayTab.findViewById(R.id.submitBtn));
        // 40 years falls outside the allowed 1 to 30, so no schedule is built.
        Pages.dialogWith("贷款期限应为1至30年");

        ((EditText) repayTab.findViewById(R.id.numberEt)).setText("20");
        Pages.click(repayTab.findViewById(R.id.submitBtn));
        RecyclerView rows = repayTab.findViewById(R.id.recyclerView);
        Pages.waitFor(rows, "总贷款(元)\n125,000.00");
        // 241 items: one for each of the 240 periods, plus one more.
        assertEquals(241, rows.getAdapter().getItemCount());
        List<String> texts = Screens.texts(rows);
        // The amount 12.5 is shown as 125,000.00. Period 1 pays 322.92 interest, which is 125,000
        // × 0.031 / 12, plus 376.60 principal. That makes a payment of 699.52, and 240 such
        // payments less the loan come to about the 42,885.27 total interest.
        assertTrue(texts.toString(), texts.containsAll(List.of("总利息(元)\n42,885.27", "总期数(期)\n240.00", "1期", "376.60元", "322.92元")));

        Pages.click(repayTab.findViewById(R.id.wayEt));
        Pages.pick(1);
        Pages.click(repayTab.findViewById(R.id.submitBtn));
        Pages.waitFor(rows, "总利息(元)\n38,911.70");
        // With the second way the principal is the same each period, 125,000 / 240 = 520.83, while
        // the first period's interest stays 322.92, so the total interest drops to 38,911.70.
        assertTrue(Screens.texts(rows).containsAll(List.of("520.83元", "322.92元")));
    }
}
