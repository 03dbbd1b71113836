package server.fund;

import static server.fund.FundServer.fail;
import static server.fund.FundServer.invalid;
import static server.fund.FundServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import server.HttpStub;

/**
 * The member's own data: personal information, fund accounts and each account's movements.
 */
class AccountEndpoints {
    static void register(FundServer server) {
        server.api.route("/teruser/search/user-info", r -> {
            JsonObject person = person(server, r);
            return person == null ? invalid() : ok(person.get("info"));
        });
        // The member's accounts with the status and unit asked for (each when given).
        server.api.route("/teruser/search/account-info", r -> {
            JsonObject person = person(server, r);
            if (person == null) return invalid();
            List<JsonObject> accounts = new ArrayList<>();
            for (JsonElement element : person.getAsJsonArray("accounts")) {
                JsonObject account = element.getAsJsonObject();
                if (matches(r.param("grzhzt"), account.get("grzhzt")) && matches(r.param("dwzh"), account.get("dwzh"))) {
                    accounts.add(account(person, account));
                }
            }
            return ok(ServiceState.array(accounts));
        });
        // The account's movements in the date range (inclusive), all ("00"), in ("01") or out
        // ("02"), newest first, each with the balance after it.
        server.api.route("/teruser/search/account-detail-noPaging", r -> {
            JsonObject person = person(server, r);
            if (person == null) return invalid();
            JsonObject account = ServiceState.account(person, r.param("fundAccount"));
            if (account == null) return fail("未查询到该公积金账户");
            String start = r.param("startTime"), end = r.param("endTime"), type = r.param("type");
            if (start == null || end == null || start.compareTo(end) > 0) return fail("查询日期有误");
            List<JsonObject> rows = ServiceState.of(server.state).ledger.get(account.get("grzh").getAsString());
            BigDecimal balance = ServiceState.money(account, "grzhye");
            List<JsonObject> found = new ArrayList<>();
            for (int i = rows.size() - 1; i >= 0; i--) {
                JsonObject row = rows.get(i).deepCopy();
                row.addProperty("zhye", balance.setScale(2).toPlainString());
                BigDecimal fse = new BigDecimal(row.get("fse").getAsString());
                balance = "01".equals(row.get("ywlx").getAsString()) ? balance.subtract(fse) : balance.add(fse);
                String date = row.get("ywrq").getAsString();
                boolean wanted = "00".equals(type) || type == null || type.equals(row.get("ywlx").getAsString());
                if (wanted && date.compareTo(start) >= 0 && date.compareTo(end) <= 0) found.add(row);
            }
            return ok(ServiceState.array(found));
        });
    }

    /**
     * The person of the request's session, or null when its token opens none.
     */
    static JsonObject person(FundServer server, HttpStub.Request r) {
        People.Session session = server.state.people.session(r.param("token"));
        return session == null ? null : server.state.people.people.get(session.idNum);
    }

    private static boolean matches(String wanted, JsonElement value) {
        return wanted == null || wanted.isEmpty() || wanted.equals(value.getAsString());
    }

    /**
     * An account as {@code account-info} gives it: with its holder's name and identity.
     */
    static JsonObject account(JsonObject person, JsonObject account) {
        JsonObject answer = account.deepCopy();
        JsonObject info = person.getAsJsonObject("info");
        for (String field : new String[]{"xingming", "zjhm", "zjlx", "sjhm", "xingbie", "csny"}) {
            answer.add(field, info.get(field));
        }
        return answer;
    }
}
