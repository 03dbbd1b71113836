/*
 * Checks the fund server's repayment endpoints: early repayment trials and applications, bank card
 * checks with a repay-account change, signing and ending a deduction agreement, and file upload
 * and download. Before each test, setUp starts the server, logs in the borrower and moves the
 * loan's repay day off today. Most requests go through Fund, but the upload builds its own
 * multipart request. download reads from the file port, which also serves the printed forms.
 * Several tests edit one String array of name, value pairs in place between requests.
 */
package server.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

/**
 * Run by Robolectric as the app's tests are, so that the server they share is the one started.
 */
@RunWith(RobolectricTestRunner.class)
public class RepayEndpointsTest {
    /**
     * The loan every test works on, held by the person setUp logs in.
     */
    static final String LOAN = "DK2020031501";
    FundServer server;
    String token;
    /**
     * The ISO year-month-day form, which is how the endpoints take tqhkrq and how sqsj begins.
     */
    String today = LocalDate.now().toString();

    @Before
    public void setUp() throws Exception {
        server = FundServer.start();
        token = server.state.people.login("130102199001011234");
        // Off the repay day, on which nothing may be done
        JsonObject loan = ServiceState.of(server.state).loans.get(LOAN);
        // Writes the repay day into the server's loan record as the day after today's, wrapping at
        // 28. Day 15 gives 16, day 28 gives 01 and day 31 gives 04, so it never equals today's
        // day.
        loan.addProperty("ydfkrq", "2020-03-" + String.format("%02d", LocalDate.now().getDayOfMonth() % 28 + 1));
    }

    private JsonObject trial(String type, String amount) throws IOException {
        // Every trial sends caqm as signed; the signature check below shows that a trial without
        // it is refused.
        return Fund.get("teruser/search/prepaymenttrial", "token", token, "stateid", LOAN, "hklx", type, "tqhkrq", today, "tqhkje", amount, "caqm", "signed");
    }

    @Test
    public void earlyRepaymentTrialsAndTheOneApplicationAMonth() throws Exception {
        JsonObject loan = Fund.get("teruser/search/loan-info", "token", token, "stateid", LOAN).getAsJsonObject("result");
        BigDecimal balance = new BigDecimal(loan.get("dkye").getAsString());
        BigDecimal payment = new BigDecimal(loan.get("yhke").getAsString());
        int terms = loan.get("dksyqs").getAsInt();

        // A type 817 trial of the whole balance repays principal bfhkbx equal to the balance, and
        // its total yhhj adds the interest bfhklx.
        JsonObject all = trial("817", loan.get("dkye").getAsString()).getAsJsonObject("result");
        assertEquals(balance, new BigDecimal(all.get("bfhkbx").getAsString()));
        assertEquals(balance.add(new BigDecimal(all.get("bfhklx").getAsString())), new BigDecimal(all.get("yhhj").getAsString()));

        // Less each month for the same terms, or the same each month for fewer terms
        JsonObject reduce = trial("804", "50000").getAsJsonObject("result");
        // Type 804 keeps the remaining terms syhkqs, lowers the new payment xyhke, and leaves the
        // balance less 50000 as principal sybj.
        assertEquals(terms, reduce.get("syhkqs").getAsInt());
        assertTrue(new BigDecimal(reduce.get("xyhke").getAsString()).compareTo(payment) < 0);
        assertEquals(balance.subtract(new BigDecimal("50000")), new BigDecimal(reduce.get("sybj").getAsString()));
        // Type 805 keeps the payment and shortens the terms, which leaves less remaining interest
        // sylx than type 804 does.
        JsonObject curtail = trial("805", "50000").getAsJsonObject("result");
        assertEquals(payment, new BigDecimal(curtail.get("xyhke").getAsString()));
        assertTrue(curtail.get("syhkqs").getAsInt() < terms);
        assertTrue(new BigDecimal(curtail.get("sylx").getAsString()).compareTo(new BigDecimal(reduce.get("sylx").getAsString())) < 0);

        // 15000 is not a multiple of 10000, so the trial is refused.
        assertEquals("提前还款金额必须是10000元的整数倍", trial("804", "15000").get("msg").getAsString());
        // This is the same trial as before but without caqm, and it is refused with the signature
        // message.
        assertEquals("签名验证失败，请重新登录", Fund.get("teruser/search/prepaymenttrial", "token", token, "stateid", LOAN, "hklx", "804",
                "tqhkrq", today, "tqhkje", "50000").get("msg").getAsString());

        // The application must be what the trial gave; then a second this month is refused
        String[] apply = {"token", token, "stateid", LOAN, "hkkh", loan.get("dkzh").getAsString(), "hklx", "804", "tqhkrq", today,
                "tqhkbj", "50000.00", "tqhklx", "0.01", "caqm", "signed"};
        // Index 13 holds tqhklx; 0.01 differs from the trial's interest, so this first application
        // is refused.
        assertEquals("还款金额与试算结果不符，请重新试算", Fund.post("teruser/deal/prepaymentchange", apply).get("msg").getAsString());
        // Takes the interest from the type 804 trial of 50000, which matches this application's
        // hklx 804 and tqhkbj 50000.00.
        apply[13] = reduce.get("bfhklx").getAsString();
        assertEquals("0000000", Fund.post("teruser/deal/prepaymentchange", apply).get("status").getAsString());
        // The stored application shows the principal and an empty spjg.
        JsonObject applied = Fund.get("teruser/search/selectPrepaymenInfo", "token", token, "stateId", LOAN).getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("50000.00", applied.get("tqhkbj").getAsString());
        assertEquals("", applied.get("spjg").getAsString());
        // Once an application has been made this month, even a valid type 805 trial of 10000 is
        // refused.
        assertEquals("每月只能办理一次提前还款业务", trial("805", "10000").get("msg").getAsString());
    }

    @Test
    public void cardChecksAndTheAccountChangeAwaitingApproval() throws Exception {
        // Index 3 holds the card number yhkh and index 5 the holder name huming; the later edits
        // change only these.
        String[] check = {"token", token, "yhkh", "6228480012345678903", "huming", "张三", "zjlx", "01", "zjhm", "130102199001011234", "bankid", "3"};
        JsonObject good = Fund.get("common/checkBankAccount", check);
        assertEquals("01", good.getAsJsonObject("result").get("success").getAsString());
        // This number differs from the valid card only in its last digit and is refused as a wrong
        // card number.
        check[3] = "6228480012345678901";
        assertEquals("银行卡号有误，请核对后重新输入", Fund.get("common/checkBankAccount", check).get("msg").getAsString());
        check[3] = "6228480012345678903";
        check[5] = "李四";
        // A name other than the borrower's answers status 9999999, yet still carries a result with
        // success 00 and a message.
        JsonObject other = Fund.get("common/checkBankAccount", check);
        assertEquals("9999999", other.get("status").getAsString());
        assertEquals("00", other.getAsJsonObject("result").get("success").getAsString());
        assertEquals("银行卡户名与本人姓名不符", other.getAsJsonObject("result").get("message").getAsString());

        String[] change = {"token", token, "stateid", LOAN, "hkzh", "6228480012345678903", "bgyy", "存折变卡", "list", "[]", "caqm", "signed"};
        assertEquals("0000000", Fund.post("teruser/deal/repayAccountInfoChange", change).get("status").getAsString());
        String sqsj = Fund.get("teruser/search/repayAccountInfo", "token", token, "stateid", LOAN).getAsJsonObject("result").get("sqsj").getAsString();
        // sqsj starts with today's date.
        assertEquals(today, sqsj.substring(0, 10));
        // A second change, made while the first is still pending, is refused with a message that
        // quotes sqsj.
        assertEquals("您在" + sqsj + "申请过变更\n需审批完才能继续操作", Fund.post("teruser/deal/repayAccountInfoChange", change).get("msg").getAsString());
        // Its form can now be printed
        String path = Fund.get("teruser/print/hkzhbgd", "token", token, "stateid", LOAN).get("msg").getAsString();
        assertTrue(new String(download(path), StandardCharsets.UTF_8).contains("存折变卡"));
    }

    @Test
    public void signingAndEndingADeduction() throws Exception {
        // Joins today's year and month digits, the form that xyksrq takes.
        String thisMonth = today.substring(0, 4) + today.substring(5, 7);
        String[] apply = {"token", token, "stateid", LOAN, "xyksrq", "202001", "xyjsrq", "204003",
                "list", "[{\"grzh\":\"100200300401\",\"yjkrgx\":\"本人\",\"seq\":\"1\"}]", "fileList", "[]", "caqm", "signed"};
        // A start month of 202001 is refused; the request that is accepted starts this month.
        assertEquals("协议起止月份有误", Fund.post("teruser/deal/entrustDeductionApply", apply).get("msg").getAsString());
        apply[5] = thisMonth;
        // Index 9 holds the deduction account list; 100200300402 is not the borrower's account, so
        // it is refused.
        apply[9] = "[{\"grzh\":\"100200300402\",\"yjkrgx\":\"本人\",\"seq\":\"1\"}]";
        assertEquals("委托扣划账户须为借款人本人账户", Fund.post("teruser/deal/entrustDeductionApply", apply).get("msg").getAsString());
        apply[9] = "[{\"grzh\":\"100200300401\",\"yjkrgx\":\"本人\",\"seq\":\"1\"}]";
        // With this month as the start and the borrower's own account, the signing is accepted and
        // qyzt becomes 1.
        assertEquals("0000000", Fund.post("teruser/deal/entrustDeductionApply", apply).get("status").getAsString());
        JsonObject signing = Fund.get("teruser/search/entrustDeductionInfo", "token", token, "stateid", LOAN).getAsJsonObject("result");
        assertEquals("1", signing.get("qyzt").getAsString());
        assertEquals(thisMonth, signing.get("xyksrq").getAsString());

        // A reason made of a single space counts as missing.
        assertEquals("请填写解约原因", Fund.post("teruser/deal/contactEntrustDeductionApply", "token", token, "stateid", LOAN,
                "xyjcyy", " ", "fileList", "[]", "caqm", "signed").get("msg").getAsString());
        assertEquals("0000000", Fund.post("teruser/deal/contactEntrustDeductionApply", "token", token, "stateid", LOAN,
                "xyjcyy", "改为自行还款", "fileList", "[]", "caqm", "signed").get("status").getAsString());
        // After the agreement is ended, qyzt is 0.
        assertEquals("0", Fund.get("teruser/search/entrustDeductionInfo", "token", token, "stateid", LOAN).getAsJsonObject("result").get("qyzt").getAsString());
        // The type 2 notice includes the reason given for ending the agreement.
        String notice = Fund.get("teruser/print/wtkhxydy", "token", token, "grzh", "100200300401", "sjhm", "13800138000", "xingming", "张三", "type", "2").get("msg").getAsString();
        assertTrue(new String(download(notice), StandardCharsets.UTF_8).contains("改为自行还款"));
    }

    @Test
    public void picturesUploadedAreKeptForDownload() throws Exception {
        // The multipart body is built by hand with boundary XyZ: token and clid fields, then one
        // file part.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + FundServer.API_PORT + "/common/upload-much").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        // JPEG start and end markers surround CR, LF, two dashes and a zero byte, so the upload
        // has to keep bytes that look like the start of a boundary line.
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 13, 10, 45, 45, 0, (byte) 0xFF, (byte) 0xD9};
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token + "\r\n"
                    + "--XyZ\r\nContent-Disposition: form-data; name=\"clid\"\r\n\r\n4014001\r\n"
                    + "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(picture);
            out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        String url;
        try (InputStream in = connection.getInputStream()) {
            url = new com.google.gson.JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("result").get("url").getAsString();
        }
        // The stored path sits under the clid's folder, and the url is the assertion message.
        assertTrue(url, url.startsWith("upload/4014001/"));
        // Both sides are compared through Arrays.toString, so a failure shows both byte lists.
        assertEquals(java.util.Arrays.toString(picture), java.util.Arrays.toString(download(url)));
    }

    private static byte[] download(String path) throws IOException {
        // Files come from the separate FILE_PORT under /fs/, using the path exactly as the API
        // returned it.
        try (InputStream in = new URL("http://127.0.0.1:" + FundServer.FILE_PORT + "/fs/" + path).openStream()) {
            return in.readAllBytes();
        }
    }
}
