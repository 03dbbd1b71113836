/*
 * Checks the fund server's withdrawal rules. A limit is first calculated for a reason and a
 * property number. An extraction is then saved through the app's own ServiceApi, and the account,
 * its movements and the next calculation must reflect it. Each test starts the server and logs in
 * the person whose ID number ZHANG holds. The second test also edits the server's person record
 * directly to change the account state.
 */
package server.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.norronix.hbgjj.api.ServiceApi;
import cn.com.norronix.hbgjj.api.type.EPResponse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.LocalDate;

/**
 * Run by Robolectric as the app's tests are, so that the server they share is the one started.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtractEndpointsTest {
    static final String ZHANG = "130102199001011234", GRZH = "100200300401";
    FundServer server;
    String token;

    @Before
    public void setUp() throws Exception {
        server = FundServer.start();
        token = server.state.people.login(ZHANG);
    }

    private JsonObject calc(String reason, String num) throws IOException {
        // Posts the limit calculation for account GRZH and returns the envelope's result, whose
        // ktqbj and ktqbxhj are later sent back with the extraction.
        return Fund.post("teruser/deal/extract-calc", "token", token, "grzh", GRZH, "tqyy", reason, "num", num).getAsJsonObject("result");
    }

    /**
     * An extraction sent by the app's own API, of all that is allowed, to the bank (tag) and card.
     */
    private EPResponse<JsonObject> extract(JsonObject allowed, String reason, String num, String amount, String tag, String card) {
        // The amounts allowed by the calculation go back with the request, and blockingFirst waits
        // for the single response so the assertions run only after the server has answered.
        return ServiceApi.requestLong().saveExtract(token, "13800138000", reason, allowed.get("ktqbj").getAsString(),
                allowed.get("ktqbxhj").getAsString(), amount, tag, "", card, num).blockingFirst();
    }

    @Test
    public void anExtractionIsPaidOutOfTheAccountAndUsesUpTheLimit() throws Exception {
        JsonObject rent = calc("30", "");
        assertEquals("7200.00", rent.get("ktqbxhj").getAsString());
        // One cent over the 7200.00 limit is refused, and so is bank tag 3 for this card, before
        // the valid request succeeds.
        assertEquals("申请提取金额有误", extract(rent, "30", "", "7200.01", "1", "6228480012345678903").msg);
        assertEquals("中国银行仅限收款至本人中国银行联名卡", extract(rent, "30", "", "7200.00", "3", "6228480012345678903").msg);
        assertTrue(extract(rent, "30", "", "7200.00", "1", "6228480012345678903").isSuccess());

        JsonObject account = Fund.get("teruser/search/account-info", "token", token, "grzhzt", "01", "dwzh", "800100200").getAsJsonArray("result").get(0).getAsJsonObject();
        // 41450.00 left after drawing 7200.00 means the balance was 48650.00 before the
        // extraction.
        assertEquals("41450.00", account.get("grzhye").getAsString());
        JsonArray moves = Fund.get("teruser/search/account-detail-noPaging", "token", token, "fundAccount", GRZH, "type", "02",
                "startTime", LocalDate.now().toString(), "endTime", LocalDate.now().toString()).getAsJsonArray("result");
        assertEquals("租房提取", moves.get(0).getAsJsonObject().get("ywzy").getAsString());
        assertEquals("41450.00", moves.get(0).getAsJsonObject().get("zhye").getAsString());
        // After a full rent extraction, the same calculation allows nothing.
        assertEquals("0.00", calc("30", "").get("ktqbxhj").getAsString());
        // The same amounts again no longer match
        assertEquals("可提取金额已变化，请重新查询", extract(rent, "30", "", "100.00", "1", "6228480012345678903").msg);
    }

    @Test
    public void aHouseIsDrawnOnOnceAndLeavingClosesTheAccount() throws Exception {
        String house = "冀(2026)石家庄市不动产权第0012345号";
        JsonObject buy = calc("1", house);
        assertEquals("30000.00", buy.get("ktqbxhj").getAsString());
        // Before any extraction, reason 2 already allows nothing for this property.
        assertEquals("0.00", calc("2", house).get("ktqbxhj").getAsString());
        assertTrue(extract(buy, "1", house, "30000.00", "5", "6228480012345678903").isSuccess());
        assertEquals("0.00", calc("1", house).get("ktqbxhj").getAsString());

        assertEquals("0.00", calc("76", "").get("ktqbxhj").getAsString());
        // Sets the first account's state to 02 in the server's record, without going through any
        // endpoint, so that reason 76 becomes allowed.
        server.state.people.people.get(ZHANG).getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("grzhzt", "02");
        JsonObject leave = calc("76", "");
        // 48650.00 less the 30000.00 drawn for the house leaves 18650.00 of principal.
        assertEquals("18650.00", leave.get("ktqbj").getAsString());
        // The allowed total must be the principal plus the interest ktqlx, compared as plain
        // strings.
        assertEquals(new java.math.BigDecimal("18650.00").add(new java.math.BigDecimal(leave.get("ktqlx").getAsString())).toPlainString(), leave.get("ktqbxhj").getAsString());
        assertTrue(extract(leave, "76", "", leave.get("ktqbxhj").getAsString(), "1", "6222020200112233445").isSuccess());
        JsonObject closed = server.state.people.people.get(ZHANG).getAsJsonArray("accounts").get(0).getAsJsonObject();
        // Drawing the full total closes the account, leaving state 03 and balance 0.00.
        assertEquals("03", closed.get("grzhzt").getAsString());
        assertEquals("0.00", closed.get("grzhye").getAsString());
    }
}
