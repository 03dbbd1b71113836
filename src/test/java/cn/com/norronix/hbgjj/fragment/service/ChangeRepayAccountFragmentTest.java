/*
 * Robolectric tests of the repayment-account change service. Each test gets a fresh FundServer and
 * app from setUp, logs a member in through change, picks the first loan in the chooser and submits
 * to reach the change page. The first test walks the form through its refusals in order; the
 * second uses a member whose earlier change still awaits approval.
 */
package cn.com.norronix.hbgjj.fragment.service;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.ServiceScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.fund.FundServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ChangeRepayAccountFragmentTest {
    /**
     * Started afresh in setUp before each test, so no test sees another's server state.
     */
    FundServer server;

    @Before
    public void setUp() throws Exception {
        server = FundServer.start();
        Screens.freshApp();
    }

    /**
     * Position 0 must have a laid-out row: otherwise findViewHolderForAdapterPosition returns null
     * and the click throws. Returns the activity that tap yields after submit.
     */
    private Activity change(String idNum) {
        Screens.logIn(server, idNum);
        Activity chooser = ServiceScreens.service("变更还款账户");
        ServiceScreens.waitFor(chooser, "下一步");
        RecyclerView loans = chooser.findViewById(R.id.recyclerView);
        ServiceScreens.click(loans.findViewHolderForAdapterPosition(0).itemView);
        return ServiceScreens.tap(chooser, R.id.submitBtn);
    }

    @Test
    public void aNewCardIsCheckedThenTheSignedChangeMeetsTheLicence() {
        // Runs before change, so the loan is prepared on the server before the page loads it.
        ServiceScreens.notOnRepayDay(server, "DK2020031501");
        Activity change = change("130102199001011234");
        ServiceScreens.waitFor(change, "GJJ-HT-2020-0315-001", "1301**********1234", "张三", "13001001202003150001", "河北银行", "6230********5678");

        // An empty form is submitted first, so the missing new account is refused before anything
        // else is checked.
        ServiceScreens.click(change.findViewById(R.id.submitBtn));
        ServiceScreens.dialog("请输入新还款银行账户");
        EditText account = change.findViewById(R.id.xhkyhzhEt);
        account.setText("6228480012345678901");
        // Choosing the first reason fills the reason field, so the next submit gets past the
        // phone's own checks.
        ServiceScreens.click(change.findViewById(R.id.reasonRtv));
        ServiceScreens.pick(0);
        ServiceScreens.waitFor(change, "卡丢失或冻结");

        // The server checks the card first: a number that cannot be a card is refused
        ServiceScreens.click(change.findViewById(R.id.submitBtn));
        ServiceScreens.dialog("银行卡号有误，请核对后重新输入");

        // This number differs from the refused one only in its last digit (901 to 903). It passes
        // the card check, so the licence refusal is what shows next.
        account.setText("6228480012345678903");
        ServiceScreens.click(change.findViewById(R.id.submitBtn));
        ServiceScreens.dialog("未设置License,或License错误");
    }

    @Test
    public void aChangeAwaitingApprovalStopsAnother() {
        ServiceScreens.notOnRepayDay(server, "DK2022080803");
        Activity change = change("13010219850202345X");
        // The time of the earlier application in the message comes from the server's state for
        // this member.
        ServiceScreens.waitFor(change, "您在2026-12-01 10:20:00申请过变更\n需审批完才能继续操作");
    }
}
