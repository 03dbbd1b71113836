/*
 * Robolectric tests of two service pages. The loan progress page is checked for each step and its
 * date for a loan in repayment. The loan application guide is stepped through with its step button
 * until the activity finishes. Each step is shown in one activity, with earlier ones kept but
 * hidden, so shownStepButton searches visible views only and requires exactly one stepBtn among
 * them.
 */
package cn.com.norronix.hbgjj.fragment.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.ServiceScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.fund.FundServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LoanProcessFragmentTest {
    FundServer server;

    @Before
    public void setUp() throws Exception {
        server = FundServer.start();
        Screens.freshApp();
    }

    @Test
    public void theStepsOfTheLoanInRepayment() {
        Screens.logIn(server, "130102199001011234");
        Activity progress = ServiceScreens.service("贷款进度");
        ServiceScreens.waitFor(progress, "张三", "130**************4", "贷款合同", "GJJ-HT-2020-0315-001", "公积金贷款",
                "贷款申请", "2020-02-10", "受理", "2020-02-12", "审批", "终审", "2020-02-22", "放款", "2020-03-15", "已完成");
    }

    @Test
    public void theLoanApplicationSteps() {
        Screens.logIn(server, "130102199001011234");
        Activity handle = ServiceScreens.service("贷款办理");
        ServiceScreens.waitFor(handle, "下一步");
        ServiceScreens.click(shownStepButton(handle));
        // The looper runs until some text on screen starts with the second step's prefix, because
        // the rest of that heading is not fixed here.
        Screens.idleUntil(() -> Screens.texts(handle.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("第二步")));
        ServiceScreens.click(shownStepButton(handle));
        ServiceScreens.waitFor(handle, "完成");
        // The last step's button ends the guide by finishing the activity.
        ServiceScreens.click(shownStepButton(handle));
        assertTrue(handle.isFinishing());
    }

    /**
     * The button of the step shown; the steps before it stay, hidden.
     */
    private static View shownStepButton(Activity activity) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        // Exactly one visible stepBtn is required. None or two means the step did not change as
        // expected, and the test fails here.
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static void collect(View view, List<View> found) {
        // An invisible or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.getId() == R.id.stepBtn) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
        }
    }
}
