/*
 * Robolectric tests of the early-repayment service. early logs a member in and opens the loan at
 * the given chooser position. The tests cover a partial repayment refused first on the phone for
 * its amount and then by the licence, and a loan not yet repaid once. A third puts an application
 * made this month into the server's ServiceState before the page opens, so the page shows that
 * application's state instead of a choice.
 */
package cn.com.norronix.hbgjj.fragment.service;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.ServiceScreens;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;

import server.fund.FundServer;
import server.fund.ServiceState;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class EarlyRepaymentFragmentTest {
    FundServer server;

    @Before
    public void setUp() throws Exception {
        server = FundServer.start();
        Screens.freshApp();
    }

    /**
     * The loan chosen from the Service tab's entry.
     */
    private Activity early(String idNum, int loan) {
        Screens.logIn(server, idNum);
        Activity chooser = ServiceScreens.service("提前还款");
        ServiceScreens.waitFor(chooser, "下一步");
        RecyclerView loans = chooser.findViewById(R.id.recyclerView);
        ServiceScreens.click(loans.findViewHolderForAdapterPosition(loan).itemView);
        return ServiceScreens.tap(chooser, R.id.submitBtn);
    }

    @Test
    public void aPartialRepaymentIsTriedUpToTheLicence() {
        // Prepares the loan before login, so the page reads it when it opens.
        ServiceScreens.notOnRepayDay(server, "DK2020031501");
        Activity early = early("130102199001011234", 0);
        ServiceScreens.waitFor(early, "GJJ-HT-2020-0315-001", "河北银行", "6230********5678", "500000.00元", "240期", "等额本息", "2835.98元", "请选择");

        ServiceScreens.click(early.findViewById(R.id.tqhkRtv));
        // The second choice of repayment type shows the reduce-instalment fields, with today as
        // the date.
        ServiceScreens.pick(1);
        ServiceScreens.waitFor(early, "减少月供", LocalDate.now().toString(), "提交");

        // Not a multiple of 10000: refused on the phone, before any signature
        EditText amount = early.findViewById(R.id.bfhkjeEt);
        // 15000 leaves 5000 over when divided by 10000, so the hint shows as soon as the text
        // changes.
        amount.setText("15000");
        ServiceScreens.waitFor(early, "提前还款金额必须是10000元的整数倍");
        ServiceScreens.click(early.findViewById(R.id.submitBtn));
        ServiceScreens.dialog("提前还款金额必须是10000元的整数倍");

        // A valid amount: the trial is signed with the member's certificate, which the licence refuses
        amount.setText("20000");
        // No submit is clicked. 20000 is a multiple of 10000, and entering it is enough to start
        // the signed trial.
        ServiceScreens.dialog("未设置License,或License错误");
    }

    @Test
    public void aLoanNotYetRepaidOnceIsRefused() {
        ServiceScreens.notOnRepayDay(server, "DK2026110804");
        // Position 1 is this member's second loan, the one not yet repaid once.
        Activity early = early("13010219850202345X", 1);
        ServiceScreens.waitFor(early, "正常归还贷款一期以后再进行提前还款");
    }

    @Test
    public void anApplicationOfThisMonthShowsItsState() {
        ServiceScreens.notOnRepayDay(server, "DK2020031501");
        // An application dated today, so it falls in this month; its values reappear on the page
        // below.
        JsonObject applied = new JsonObject();
        applied.addProperty("hklx", "805");
        applied.addProperty("tqhkrq", LocalDate.now().toString());
        applied.addProperty("tqhkbj", "30000.00");
        applied.addProperty("tqhklx", "12.50");
        applied.addProperty("sqsj", LocalDate.now() + " 09:30:00");
        applied.addProperty("spjg", "");
        // computeIfAbsent creates the loan's list on first use and keeps any applications already
        // there. It must run before early, so the page's first query sees the application.
        ServiceState.of(server.state).prepayments.computeIfAbsent("DK2020031501", k -> new ArrayList<>()).add(applied);

        Activity early = early("130102199001011234", 0);
        ServiceScreens.waitFor(early, "缩短期限", LocalDate.now().toString(), "30000.00", "12.50", LocalDate.now() + " 09:30:00", "等待审批中");
        // Nothing more to choose
        ServiceScreens.click(early.findViewById(R.id.tqhkRtv));
        Dialog latest = ShadowDialog.getLatestDialog();
        // getLatestDialog is null when no dialog has opened. The test passes either with no dialog
        // or with one that holds no ListView.
        assertNull(latest == null ? null : ServiceScreens.find(latest.getWindow().getDecorView(), ListView.class));
    }
}
