/*
 * Cross-checks the fund server's loan endpoints against each other. For every loan of two people,
 * the loan summary, the remaining repayment plan and the movements must agree on balance, terms
 * and this month's payment. A loan repaid in 60 equal-principal instalments is checked row by row
 * and then paged. A loan belonging to someone else and an unknown token are both refused. The sum
 * helpers add two-decimal string fields as BigDecimal.
 */
package server.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/**
 * Run by Robolectric as the app's tests are, so that the server they share is the one started.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanEndpointsTest {
    FundServer server;
    String token;

    @Before
    public void setUp() throws Exception {
        server = FundServer.start();
        // This is the first person's token; the balance test logs in each person itself.
        token = server.state.people.login("130102199001011234");
    }

    @Test
    public void theBalanceIsWhatThePlanStillHasToRepayAndWhatTheMovementsLeft() throws Exception {
        for (String person : new String[]{"130102199001011234", "13010219850202345X"}) {
            String token = server.state.people.login(person);
            // Every loan listed for the person as in repayment is checked the same way.
            for (JsonElement element : Fund.get("teruser/search/personLoanInfoList", "token", token).getAsJsonArray("result")) {
                String stateid = element.getAsJsonObject().get("stateid").getAsString();
                JsonObject loan = Fund.get("teruser/search/loan-info", "token", token, "stateid", stateid).getAsJsonObject("result");
                // The date range and a count of 1000 are wide enough to return the whole plan on
                // one page.
                JsonArray plan = Fund.get("teruser/search/perLoanPlanDetail", "token", token, "stateId", stateid,
                        "startTime", "1990-01-01", "endTime", "2099-12-31", "page", "1", "count", "1000").getAsJsonArray("result");
                // The plan holds one row per remaining term, and its principals add up to the
                // balance.
                assertEquals(loan.get("dksyqs").getAsInt(), plan.size());
                assertEquals(new BigDecimal(loan.get("dkye").getAsString()), sum(plan, "yhbj"));
                // This month's payment is the plan's next instalment
                JsonObject next = plan.get(0).getAsJsonObject();
                // The monthly payment yhke equals the first plan row's principal plus its
                // interest, each summed over the range 0 to 1.
                assertEquals(new BigDecimal(loan.get("yhke").getAsString()), sum(plan, 0, 1, "yhbj").add(sum(plan, 0, 1, "yhlx")));
                assertEquals(loan.get("yhbj").getAsString(), next.get("yhbj").getAsString());

                JsonArray moves = Fund.get("teruser/search/loan-detail", "token", token, "stateid", stateid,
                        "startTime", "1990-01-01", "endTime", "2099-12-31", "currentPage", "1", "pageSize", "1000").getAsJsonArray("result");
                // Since the contract amount less this value must equal the balance, the movements'
                // principals add up to the contract amount plus the principal repaid. For example,
                // 100000.00 lent with 80000.00 left sums to 120000.00.
                BigDecimal repaid = sum(moves, "bjje").subtract(new BigDecimal(loan.get("htdkje").getAsString()));
                assertEquals(new BigDecimal(loan.get("htdkje").getAsString()).subtract(repaid), new BigDecimal(loan.get("dkye").getAsString()));
                // The total terms dkqs equal the remaining plan rows plus the movements, less one
                // for the disbursement row, as seen in the paid-off loan below.
                assertEquals(loan.get("dkqs").getAsInt(), plan.size() + moves.size() - 1);
            }
        }
    }

    @Test
    public void equalPrincipalInstalmentsAndAPaidOffLoan() throws Exception {
        JsonArray moves = Fund.get("teruser/search/loan-detail", "token", token, "stateid", "DK2009061002",
                "startTime", "2009-01-01", "endTime", "2014-12-31", "currentPage", "1", "pageSize", "100").getAsJsonArray("result");
        // 60 instalments of 2,500.00 principal, interest falling with the balance, and the
        // disbursement last (newest first)
        assertEquals(61, moves.size());
        // Rows are newest first, so index 60 is the oldest row, the disbursement of type 01.
        assertEquals("01", moves.get(60).getAsJsonObject().get("dkywmxlx").getAsString());
        // The first instalment's interest is on the full 150000.00 (60 × 2500.00): 150000.00 ×
        // 0.003375 = 506.25. The last instalment's interest, on 2500.00, is 8.4375, rounded to
        // 8.44.
        assertEquals("506.25", moves.get(59).getAsJsonObject().get("lxje").getAsString());
        assertEquals("8.44", moves.get(0).getAsJsonObject().get("lxje").getAsString());
        for (int i = 0; i < 60; i++) assertEquals("2500.00", moves.get(i).getAsJsonObject().get("bjje").getAsString());

        JsonObject loan = Fund.get("teruser/search/loan-info", "token", token, "stateid", "DK2009061002").getAsJsonObject("result");
        // Fully repaid means no balance and no remaining terms, the latter returned as the string
        // 0.
        assertEquals("0.00", loan.get("dkye").getAsString());
        assertEquals("0", loan.get("dksyqs").getAsString());
        // Not among the loans in repayment
        for (JsonElement element : Fund.get("teruser/search/personLoanInfoList", "token", token).getAsJsonArray("result")) {
            assertTrue(!"DK2009061002".equals(element.getAsJsonObject().get("stateid").getAsString()));
        }
    }

    @Test
    public void pagesAnotherPersonsLoanAndAnUnknownSession() throws Exception {
        // At 20 rows a page, the 61 rows fill pages 1 to 3 with 60. Page 4 therefore holds only
        // the oldest row, the disbursement, and page 5 is empty.
        JsonArray second = Fund.get("teruser/search/loan-detail", "token", token, "stateid", "DK2009061002",
                "startTime", "2009-01-01", "endTime", "2014-12-31", "currentPage", "4", "pageSize", "20").getAsJsonArray("result");
        assertEquals(1, second.size());
        assertEquals("01", second.get(0).getAsJsonObject().get("dkywmxlx").getAsString());
        assertEquals(0, Fund.get("teruser/search/loan-detail", "token", token, "stateid", "DK2009061002",
                "startTime", "2009-01-01", "endTime", "2014-12-31", "currentPage", "5", "pageSize", "20").getAsJsonArray("result").size());

        JsonObject others = Fund.get("teruser/search/loan-info", "token", token, "stateid", "DK2022080803");
        // A loan that does not belong to the logged-in person answers status 9999999 with a
        // not-found message instead of the loan.
        assertEquals("9999999", others.get("status").getAsString());
        assertEquals("未查询到贷款信息", others.get("msg").getAsString());
        // An unknown token answers status 0001026.
        assertEquals("0001026", Fund.get("teruser/search/loan-history", "token", "nobody").get("status").getAsString());
    }

    private static BigDecimal sum(JsonArray rows, String field) {
        return sum(rows, 0, rows.size(), field);
    }

    private static BigDecimal sum(JsonArray rows, int from, int to, String field) {
        // Starting at scale 2 makes an empty range 0.00, which matters because assertEquals goes
        // through BigDecimal.equals and so also compares scale.
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (int i = from; i < to; i++) sum = sum.add(new BigDecimal(rows.get(i).getAsJsonObject().get(field).getAsString()));
        return sum;
    }
}
