/*
 * Robolectric tests of the fund extraction pages: rent, house purchase, mortgage, property fees,
 * retirement, leaving and other reasons. page logs a member in and opens one entry, confirm
 * submits and accepts the confirmation, and money reads an amount label as a BigDecimal. Several
 * tests change server.state between page openings, so the next page built sees the changed data: a
 * field of the member's info, an account status, or the cleared sessions.
 */
package cn.com.norronix.hbgjj.fragment.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.Screens;
import cn.com.norronix.hbgjj.ServiceScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.time.LocalDate;

import server.fund.FundServer;

/**
 * The extraction pages from the Service tab, each with what the server allows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ExtractFundTest {
    /**
     * Started afresh in setUp, so state changes made by one test do not reach the next.
     */
    FundServer server;

    @Before
    public void setUp() throws Exception {
        server = FundServer.start();
        Screens.freshApp();
    }

    /**
     * Each call logs in again, so a test can switch members between pages.
     */
    private Activity page(String idNum, String entry) {
        Screens.logIn(server, idNum);
        return ServiceScreens.service(entry);
    }

    /**
     * Submits and confirms the extraction.
     */
    private static void confirm(Activity page) {
        ServiceScreens.click(page.findViewById(R.id.submitBtn));
        // The dialog is cast to the support AlertDialog to reach its positive button; any other
        // dialog type makes the cast throw.
        AlertDialog sure = (AlertDialog) ServiceScreens.dialog("您确定要提取吗？");
        ServiceScreens.click(sure.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void rentWithTheCardCheckedThenTheSignature() {
        // What is left of the year's rent limit after the rent extracted four months ago
        Activity rent = page("130102199001011234", "租房提取");
        ServiceScreens.waitFor(rent, "张三", "130**************4", "48,650.00元", "7,200.00元");
        // The payroll bank is no receiving bank: one is chosen, 中国银行 left out
        ServiceScreens.choose(rent, R.id.skyhTv, 0);
        ServiceScreens.waitFor(rent, "中国建设银行");
        ((EditText) rent.findViewById(R.id.skyhzhTv)).setText("6228480012345678901");
        // Confirming with this number is refused by the card check, before any signature.
        confirm(rent);
        ServiceScreens.dialog("银行卡号有误，请核对后重新输入");

        // Another member, the whole limit, to the payroll card of a receiving bank
        Activity other = page("13010219850202345X", "租房提取");
        // This member's payroll card is already filled in, so confirm is called without choosing a
        // bank.
        ServiceScreens.waitFor(other, "102,300.50元", "14,400.00元", "中国建设银行", "6217000010001234567");
        confirm(other);
        ServiceScreens.dialog("未设置License,或License错误");
    }

    @Test
    public void housePurchaseByItsCertificate() {
        Activity buy = page("130102199001011234", "购房提取");
        ServiceScreens.click(buy.findViewById(R.id.fwlxTv));
        ServiceScreens.pick(0);
        ServiceScreens.waitFor(buy, "本市商品房(已取得不动产权证书)");
        EditText number = buy.findViewById(R.id.fwbhTv);
        number.setText("冀(2026)石家庄市不动产权第0099999号");
        // The first certificate number is refused with no extractable amount; the second, below,
        // gets one.
        ServiceScreens.click(buy.findViewById(R.id.submitBtn));
        ServiceScreens.dialog("暂无可提额度");

        ServiceScreens.click(buy.findViewById(R.id.fwlxTv));
        ServiceScreens.pick(0);
        number.setText("冀(2026)石家庄市不动产权第0012345号");
        ServiceScreens.click(buy.findViewById(R.id.submitBtn));
        // Submitting the second number shows the balance and the amount allowed for this purchase.
        ServiceScreens.waitFor(buy, "48,650.00元", "30,000.00元");
        // The bank at position 1 of the list this time.
        ServiceScreens.choose(buy, R.id.skyhTv, 1);
        ((EditText) buy.findViewById(R.id.skyhzhTv)).setText("6228480012345678903");
        confirm(buy);
        ServiceScreens.dialog("未设置License,或License错误");

        // The session has ended: the server's refusal shows
        server.state.people.sessions.clear();
        // Nothing else on the page changes, so the refusal comes only from the ended session.
        ServiceScreens.click(buy.findViewById(R.id.fwlxTv));
        ServiceScreens.pick(0);
        ServiceScreens.click(buy.findViewById(R.id.submitBtn));
        ServiceScreens.dialog("登录已失效，请重新登录");
    }

    @Test
    public void mortgageAndPropertyFees() {
        // A year of the instalments of the loans in repayment, less what was extracted for them
        ServiceScreens.waitFor(page("130102199001011234", "还贷提取"), "张三", "34,031.76元");
        ServiceScreens.waitFor(page("13010219850202345X", "还贷提取"), "李四", "51,093.60元");
        Activity property = page("130102199001011234", "物业费提取");
        ServiceScreens.waitFor(property, "3,000.00元", "可提取" + LocalDate.now().getYear() + "年度已缴纳的物业服务费，每年限提取一次");
    }

    @Test
    public void retirementAndLeavingTakeTheWholeBalance() {
        // Before the change, the same member gets no extractable amount.
        ServiceScreens.waitFor(page("130104197803035678", "离退休提取"), "暂无可提额度");
        // Of age
        server.state.people.people.get("130104197803035678").getAsJsonObject("info").addProperty("csny", "1960-01");
        // The page is opened again after the change, so it reads the updated info.
        Activity retired = page("130104197803035678", "离退休提取");
        ServiceScreens.waitFor(retired, "王五", "86,420.30元");
        // The whole balance with its interest since the last 30 June
        BigDecimal all = money(retired, R.id.accountTv).add(money(retired, R.id.tqlxTv));
        // Both the allowed amount and allowBxhjTv must equal balance plus interest. For example, a
        // balance of 1,000.00 with interest of 5.00 must show 1,005.00 in each.
        assertEquals(all, money(retired, R.id.allowExtractTv));
        assertEquals(all, money(retired, R.id.allowBxhjTv));

        ServiceScreens.waitFor(page("130102199001011234", "离职提取"), "暂无可提额度");
        // A sealed account
        server.state.people.people.get("130102199001011234").getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("grzhzt", "02");
        Activity left = page("130102199001011234", "离职提取");
        ServiceScreens.waitFor(left, "48,650.00元");
        // Here only allowBxhjTv is checked against balance plus interest.
        assertEquals(money(left, R.id.accountTv).add(money(left, R.id.tqlxTv)), money(left, R.id.allowBxhjTv));
    }

    @Test
    public void otherReasonsAskForTheirDocuments() {
        Activity other = page("130102199001011234", "其他提取");
        ServiceScreens.waitFor(other, "张三", "48,650.00元");
        // Submit is not visible before a reason is chosen.
        assertFalse(other.findViewById(R.id.submitBtn).getVisibility() == View.VISIBLE);
        ServiceScreens.click(other.findViewById(R.id.tqyyTv));
        // The third reason shows dbzbhEt for its certificate number and hides pzwjbhEt.
        ServiceScreens.pick(2);
        ServiceScreens.waitFor(other, "享受低保");
        assertEquals(View.VISIBLE, other.findViewById(R.id.dbzbhEt).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.pzwjbhEt).getVisibility());
        // An empty certificate number is refused on the phone before the server is asked.
        ServiceScreens.click(other.findViewById(R.id.submitBtn));
        ServiceScreens.dialog("请输入正确的低保证编号");
        ((EditText) other.findViewById(R.id.dbzbhEt)).setText("冀低保2026-001");
        ServiceScreens.click(other.findViewById(R.id.submitBtn));
        ServiceScreens.dialog("本人或单位未提交相关证明材料，不能办理此项业务。");
    }

    private static BigDecimal money(Activity page, int id) {
        // Strips thousands separators and the unit, so "48,650.00元" parses as 48650.00. Any other
        // text throws NumberFormatException. BigDecimal.equals also compares scale, so 1005.0 and
        // 1005.00 would not match in assertEquals.
        return new BigDecimal(((TextView) page.findViewById(id)).getText().toString().replace(",", "").replace("元", ""));
    }
}
