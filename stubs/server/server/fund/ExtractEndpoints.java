package server.fund;

import static server.fund.FundServer.fail;
import static server.fund.FundServer.invalid;
import static server.fund.FundServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import server.HttpStub;

/**
 * Extractions from a member's fund account: what the reason allows (computed from the account,
 * its movements, the member's loans, age and houses), and the extraction, which pays the amount to
 * the member's bank card and, on retirement or leaving, closes the account.
 */
class ExtractEndpoints {
    /**
     * What a year's rent and property fee extractions may come to.
     */
    private static final BigDecimal RENT_YEAR = new BigDecimal("14400.00");
    private static final BigDecimal PROPERTY_YEAR = new BigDecimal("3000.00");
    /**
     * The yearly rate of the interest an account earns, paid each 30 June.
     */
    private static final BigDecimal INTEREST = new BigDecimal("0.015");
    private static final String CHINA_BANK_BRANCH = "104121004004";

    static void register(FundServer server) {
        server.api.route("/teruser/deal/extract-calc", r -> {
            JsonObject person = AccountEndpoints.person(server, r);
            if (person == null) return invalid();
            JsonObject account = ServiceState.account(person, r.param("grzh"));
            if (account == null) return fail("未查询到该公积金账户");
            return allowed(server, person, account, r.param("tqyy"), r.param("num"));
        });
        server.api.route("/teruser/deal/extract", r -> {
            JsonObject person = AccountEndpoints.person(server, r);
            if (person == null) return invalid();
            JsonObject account = account(server, r, person);
            Object answer = allowed(server, person, account, r.param("tqyy"), r.param("num"));
            JsonObject allowed = (JsonObject) ((java.util.Map<?, ?>) answer).get("result");
            if (allowed == null) return answer;
            String refused = !person.get("mobile").getAsString().equals(r.param("mobile")) ? "手机号码与本人不符"
                    : !same(allowed, "ktqbj", r.param("ktqje")) || !same(allowed, "ktqbxhj", r.param("tqbxhj")) ? "可提取金额已变化，请重新查询"
                    : amount(r.param("sqtqje")) == null || amount(r.param("sqtqje")).signum() <= 0
                    || amount(r.param("sqtqje")).compareTo(amount(allowed.get("ktqbxhj").getAsString())) > 0 ? "申请提取金额有误"
                    : bank(account, r.param("skyhid"), r.param("lhh"), r.param("skyhzh"));
            if (refused != null) return fail(refused);
            pay(server, account, r.param("tqyy"), amount(r.param("sqtqje")), allowed, r.param("num"));
            return FundServer.envelope(FundServer.OK, "提取申请已提交，资金将于3个工作日内转入您的银行卡", new JsonObject());
        });
    }

    /**
     * What may be extracted for the reason: {ktqbj, ktqbxhj[, ktqlx]}; nothing (0) when the
     * reason does not apply.
     */
    static Object allowed(FundServer server, JsonObject person, JsonObject account, String reason, String num) {
        if (reason == null) return fail("提取原因有误");
        BigDecimal balance = ServiceState.money(account, "grzhye");
        boolean open = "01".equals(account.get("grzhzt").getAsString());
        LocalDate today = LocalDate.now();
        List<JsonObject> ledger = ServiceState.of(server.state).ledger.get(account.get("grzh").getAsString());
        BigDecimal allowed, interest = null;
        switch (reason) {
            case "30":
                allowed = open ? RENT_YEAR.subtract(taken(ledger, "租房提取", today.minusYears(1))) : BigDecimal.ZERO;
                break;
            case "31":
                allowed = open ? PROPERTY_YEAR.subtract(taken(ledger, "物业费提取", today.withDayOfYear(1).minusDays(1))) : BigDecimal.ZERO;
                break;
            case "20":
                // A year of the instalments of the loans in repayment
                BigDecimal year = BigDecimal.ZERO;
                for (JsonObject loan : LoanEndpoints.loans(server, person)) {
                    if (LoanEndpoints.repaying(loan)) {
                        year = year.add(new BigDecimal(LoanEndpoints.info(loan, today).get("yhke").getAsString()).multiply(BigDecimal.valueOf(12)));
                    }
                }
                allowed = open ? year.subtract(taken(ledger, "偿还贷款提取", today.minusYears(1))) : BigDecimal.ZERO;
                break;
            case "50":
            case "76":
                // The whole balance and its interest since the last 30 June: on retirement (60
                // for a man, 55 for a woman) from an open account, on leaving from a sealed one
                JsonObject info = person.getAsJsonObject("info");
                long age = ChronoUnit.YEARS.between(LocalDate.parse(info.get("csny").getAsString() + "-01"), today);
                boolean applies = "50".equals(reason) ? open && age >= ("2".equals(info.get("xingbie").getAsString()) ? 55 : 60)
                        : "02".equals(account.get("grzhzt").getAsString());
                LocalDate settled = LocalDate.of(today.getMonthValue() > 6 ? today.getYear() : today.getYear() - 1, 6, 30);
                interest = applies ? balance.multiply(INTEREST).multiply(BigDecimal.valueOf(ChronoUnit.DAYS.between(settled, today)))
                        .divide(BigDecimal.valueOf(360), 2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
                allowed = applies ? balance : BigDecimal.ZERO;
                break;
            case "1":
            case "2":
            case "3":
                // A house of this type bought by the member within the year, not yet drawn on
                JsonObject house = house(server, person, reason, num);
                allowed = open && house != null ? new BigDecimal(house.get("price").getAsString()) : BigDecimal.ZERO;
                break;
            default:
                return fail("提取原因有误");
        }
        allowed = allowed.max(BigDecimal.ZERO).min(balance);
        JsonObject answer = new JsonObject();
        answer.addProperty("ktqbj", LoanEndpoints.text(allowed));
        answer.addProperty("ktqbxhj", LoanEndpoints.text(interest == null ? allowed : allowed.add(interest)));
        if (interest != null) answer.addProperty("ktqlx", LoanEndpoints.text(interest));
        return ok(answer);
    }

    /**
     * The sum of the extractions of the kind after the day.
     */
    private static BigDecimal taken(List<JsonObject> ledger, String kind, LocalDate after) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject row : ledger) {
            if (kind.equals(row.get("ywzy").getAsString()) && row.get("ywrq").getAsString().compareTo(after.toString()) > 0) {
                sum = sum.add(new BigDecimal(row.get("fse").getAsString()));
            }
        }
        return sum;
    }

    static JsonObject house(FundServer server, JsonObject person, String type, String num) {
        if (num == null) return null;
        ServiceState state = ServiceState.of(server.state);
        for (JsonElement element : state.seed.getAsJsonArray("houses")) {
            JsonObject house = element.getAsJsonObject();
            if (house.get("num").getAsString().equals(num.trim()) && house.get("idNum").getAsString().equals(person.get("idNum").getAsString())
                    && house.get("type").getAsString().equals(type) && house.get("monthsAgo").getAsInt() < 12 && !state.housesDrawn.contains(num.trim())) {
                return house;
            }
        }
        return null;
    }

    /**
     * The account the session works with: the one it chose, or the member's first.
     */
    private static JsonObject account(FundServer server, HttpStub.Request r, JsonObject person) {
        People.Session session = server.state.people.session(r.param("token"));
        JsonObject account = session.grzh == null ? null : ServiceState.account(person, session.grzh);
        return account != null ? account : person.getAsJsonArray("accounts").get(0).getAsJsonObject();
    }

    /**
     * Why the money cannot go to the card, or null: a receiving bank (its tag), 中国银行 only to
     * the member's own 中国银行 payroll card through its branch, and a card number that is one.
     */
    private static String bank(JsonObject account, String tag, String branch, String card) {
        if (!"1".equals(tag) && !"3".equals(tag) && !"5".equals(tag)) return "请选择收款银行";
        boolean payroll = card != null && card.equals(account.get("grckzhhm").getAsString());
        if ("3".equals(tag) && (!payroll || !"104".equals(account.get("grckzhkhyhdm").getAsString()) || !CHINA_BANK_BRANCH.equals(branch))) {
            return "中国银行仅限收款至本人中国银行联名卡";
        }
        return payroll || (card != null && card.matches("\\d{16,19}") && RepayEndpoints.luhn(card)) ? null : "银行卡号有误，请核对后重新输入";
    }

    /**
     * Pays the amount out of the account: a movement, the balance lowered, the account closed on
     * retirement or leaving, the house drawn on.
     */
    private static void pay(FundServer server, JsonObject account, String reason, BigDecimal amount, JsonObject allowed, String num) {
        ServiceState state = ServiceState.of(server.state);
        String kind = "30".equals(reason) ? "租房提取" : "31".equals(reason) ? "物业费提取" : "20".equals(reason) ? "偿还贷款提取"
                : "50".equals(reason) ? "离退休提取" : "76".equals(reason) ? "离职提取" : "购房提取";
        BigDecimal balance = ServiceState.money(account, "grzhye");
        if (allowed.has("ktqlx")) {
            // The interest is paid in first, then all of it out
            BigDecimal interest = new BigDecimal(allowed.get("ktqlx").getAsString());
            state.ledger.get(account.get("grzh").getAsString()).add(ServiceState.row(LocalDate.now(), "结息", "01", interest));
            balance = balance.add(interest);
            account.addProperty("grzhzt", "03");
        }
        state.ledger.get(account.get("grzh").getAsString()).add(ServiceState.row(LocalDate.now(), kind, "02", amount));
        account.addProperty("grzhye", LoanEndpoints.text(balance.subtract(amount)));
        if (num != null && !num.trim().isEmpty()) state.housesDrawn.add(num.trim());
    }

    private static boolean same(JsonObject allowed, String field, String value) {
        BigDecimal amount = amount(value);
        return amount != null && amount.compareTo(new BigDecimal(allowed.get(field).getAsString())) == 0;
    }

    private static BigDecimal amount(String value) {
        try {
            return new BigDecimal(value.replace(",", ""));
        } catch (RuntimeException e) {
            return null;
        }
    }

}
