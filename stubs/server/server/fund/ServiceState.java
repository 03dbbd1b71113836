package server.fund;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * What the fund server keeps for the account, loan and extraction services, seeded from
 * {@code service.json} beside this class: each account's ledger, the loans, and the applications
 * made. One per {@link FundState}, so each fresh state starts it anew.
 */
public class ServiceState {
    static final String SEED = "stubs/server/server/fund/service.json";
    private static final Map<FundState, ServiceState> STATES = new WeakHashMap<>();

    /**
     * Each account's movements by account number, oldest first: {ywrq, ywzy, ywlx ("01" in, "02"
     * out), fse}.
     */
    final Map<String, List<JsonObject>> ledger = new LinkedHashMap<>();
    /**
     * The loans by stateid, with their owner's ID number (jkrzjh).
     */
    public final Map<String, JsonObject> loans = new LinkedHashMap<>();
    /**
     * Each loan's early repayment applications, oldest first: {hklx, tqhkrq, tqhkbj, tqhklx,
     * sqsj, spjg (empty while pending)}.
     */
    public final Map<String, List<JsonObject>> prepayments = new LinkedHashMap<>();
    /**
     * Each loan's application to change its repay account: {hkzh, bgyy, list, sqsj}.
     */
    final Map<String, JsonObject> accountChanges = new LinkedHashMap<>();
    /**
     * Each loan's entrusted deduction agreement: {qyzt, qyrq, xyksrq, xyjsrq, list, jcyy}.
     */
    final Map<String, JsonObject> signings = new LinkedHashMap<>();
    /**
     * The files kept for download under /fs/: printed documents and uploaded pictures, by path.
     */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    /**
     * The houses extractions have drawn on, by certificate number.
     */
    final java.util.Set<String> housesDrawn = new java.util.HashSet<>();
    final JsonObject seed;

    private ServiceState(FundState state, JsonObject seed) {
        this.seed = seed;
        LocalDate today = LocalDate.now();
        JsonObject events = seed.getAsJsonObject("ledger");
        for (JsonObject person : state.people.people.values()) {
            for (JsonElement element : person.getAsJsonArray("accounts")) {
                JsonObject account = element.getAsJsonObject();
                String grzh = account.get("grzh").getAsString();
                List<JsonObject> rows = new ArrayList<>();
                // An open account's unit and its member pay in each month on the 15th.
                if ("01".equals(account.get("grzhzt").getAsString())) {
                    BigDecimal monthly = money(account, "gryjce").add(money(account, "dwyjce"));
                    for (int ago = 24; ago >= 1; ago--) {
                        rows.add(row(today.minusMonths(ago).withDayOfMonth(15), "汇缴", "01", monthly));
                    }
                }
                if (events.has(grzh)) {
                    for (JsonElement event : events.getAsJsonArray(grzh)) {
                        JsonObject e = event.getAsJsonObject();
                        LocalDate date = today.minusMonths(e.get("monthsAgo").getAsInt()).withDayOfMonth(e.get("day").getAsInt());
                        rows.add(row(date, e.get("ywzy").getAsString(), e.get("ywlx").getAsString(), new BigDecimal(e.get("fse").getAsString())));
                    }
                }
                rows.sort(Comparator.comparing(r -> r.get("ywrq").getAsString()));
                ledger.put(grzh, rows);
            }
        }
        for (JsonElement element : seed.getAsJsonArray("loans")) {
            JsonObject loan = element.getAsJsonObject();
            // A loan disbursed lately is seeded by how many months ago, on which day.
            if (loan.has("fkMonthsAgo")) {
                LocalDate date = today.minusMonths(loan.remove("fkMonthsAgo").getAsInt()).withDayOfMonth(loan.remove("fkDay").getAsInt());
                loan.addProperty("ydfkrq", date.toString());
            }
            loans.put(loan.get("stateid").getAsString(), loan);
        }
        for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("signings").entrySet()) {
            signings.put(entry.getKey(), entry.getValue().getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("accountChanges").entrySet()) {
            accountChanges.put(entry.getKey(), entry.getValue().getAsJsonObject());
        }
    }

    public static synchronized ServiceState of(FundState state) {
        return STATES.computeIfAbsent(state, s -> {
            try {
                String text = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
                return new ServiceState(s, new JsonParser().parse(text).getAsJsonObject());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    static JsonObject row(LocalDate date, String ywzy, String ywlx, BigDecimal fse) {
        JsonObject row = new JsonObject();
        row.addProperty("ywrq", date.toString());
        row.addProperty("ywzy", ywzy);
        row.addProperty("ywlx", ywlx);
        row.addProperty("fse", fse.setScale(2).toPlainString());
        return row;
    }

    static BigDecimal money(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.getAsString());
    }

    /**
     * The person's account with that number, or null.
     */
    static JsonObject account(JsonObject person, String grzh) {
        for (JsonElement account : person.getAsJsonArray("accounts")) {
            if (account.getAsJsonObject().get("grzh").getAsString().equals(grzh)) return account.getAsJsonObject();
        }
        return null;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }
}
