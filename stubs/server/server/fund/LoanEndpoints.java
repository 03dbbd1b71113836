package server.fund;

import static server.fund.FundServer.fail;
import static server.fund.FundServer.invalid;
import static server.fund.FundServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;


/**
 * The member's housing loans: each loan's terms, with what follows from them computed on the day
 * asked (instalments due, balance, this month's payment, the plan ahead, the movements, the
 * steps of its handling).
 */
class LoanEndpoints {
    /**
     * The steps of a loan's handling, by the status each one reaches.
     */
    private static final String[][] STEPS = {{"10", "贷款申请"}, {"20", "受理"}, {"30", "审批"}, {"38", "终审"}, {"50", "放款"}};
    private static final int[] STEP_DAYS = {0, 2, 7, 12};

    static void register(FundServer server) {
        server.api.route("/teruser/search/loan-history", r -> {
            JsonObject person = AccountEndpoints.person(server, r);
            if (person == null) return invalid();
            JsonArray loans = new JsonArray();
            for (JsonObject loan : loans(server, person)) loans.add(info(loan, LocalDate.now()));
            return ok(loans);
        });
        // The loans in repayment: disbursed and not yet paid off.
        server.api.route("/teruser/search/personLoanInfoList", r -> {
            JsonObject person = AccountEndpoints.person(server, r);
            if (person == null) return invalid();
            JsonArray loans = new JsonArray();
            for (JsonObject loan : loans(server, person)) {
                if (repaying(loan)) loans.add(info(loan, LocalDate.now()));
            }
            return loans.size() == 0 ? fail("该账户没有还款中的贷款信息") : ok(loans);
        });
        server.api.route("/teruser/search/loan-info", r -> {
            JsonObject person = AccountEndpoints.person(server, r);
            if (person == null) return invalid();
            JsonObject loan = loan(server, person, r.param("stateid"));
            return loan == null ? fail("未查询到贷款信息") : ok(info(loan, LocalDate.now()));
        });
        server.api.route("/teruser/search/loan-schedule", r -> {
            JsonObject person = AccountEndpoints.person(server, r);
            if (person == null) return invalid();
            JsonObject loan = loan(server, person, r.param("stateid"));
            return loan == null ? fail("未查询到贷款信息") : ok(steps(loan));
        });
        // The loan's movements in the date range, newest first, a page at a time.
        server.api.route("/teruser/search/loan-detail", r -> {
            JsonObject person = AccountEndpoints.person(server, r);
            if (person == null) return invalid();
            JsonObject loan = loan(server, person, r.param("stateid"));
            if (loan == null) return fail("未查询到贷款信息");
            LocalDate today = LocalDate.now();
            List<JsonObject> rows = new ArrayList<>();
            List<Instalment> plan = plan(loan);
            for (int k = paid(loan, plan, today); k >= 1; k--) {
                Instalment due = plan.get(k - 1);
                rows.add(movement("02", due.date, due.principal, due.interest));
            }
            rows.add(movement("01", date(loan), amount(loan), BigDecimal.ZERO));
            return page(within(rows, "jzrq", r.param("startTime"), r.param("endTime")), r.param("currentPage"), r.param("pageSize"));
        });
        // The instalments still to pay that fall due in the date range, a page at a time.
        server.api.route("/teruser/search/perLoanPlanDetail", r -> {
            JsonObject person = AccountEndpoints.person(server, r);
            if (person == null) return invalid();
            JsonObject loan = loan(server, person, r.param("stateId"));
            if (loan == null) return fail("未查询到贷款信息");
            List<Instalment> plan = plan(loan);
            List<JsonObject> rows = new ArrayList<>();
            for (int k = paid(loan, plan, LocalDate.now()) + 1; k <= plan.size(); k++) {
                Instalment due = plan.get(k - 1);
                JsonObject row = new JsonObject();
                row.addProperty("dqqc", String.valueOf(k));
                row.addProperty("yhlx", text(due.interest));
                row.addProperty("yhbj", text(due.principal));
                row.addProperty("yhrq", due.date.toString());
                rows.add(row);
            }
            return page(within(rows, "yhrq", r.param("startTime"), r.param("endTime")), r.param("page"), r.param("count"));
        });
    }

    /**
     * One instalment of a loan: when it falls due, its principal and interest, and the balance
     * left after it.
     */
    static class Instalment {
        final LocalDate date;
        final BigDecimal principal, interest, balance;

        Instalment(LocalDate date, BigDecimal principal, BigDecimal interest, BigDecimal balance) {
            this.date = date;
            this.principal = principal;
            this.interest = interest;
            this.balance = balance;
        }
    }

    /**
     * The loan's instalments, monthly from the month after disbursement: equal principal ("02")
     * or equal payments (the others), at the monthly rate of the yearly one.
     */
    static List<Instalment> plan(JsonObject loan) {
        int terms = loan.get("dkqs").getAsInt();
        BigDecimal rate = new BigDecimal(loan.get("dkll").getAsString()).divide(BigDecimal.valueOf(1200), MathContext.DECIMAL64);
        BigDecimal balance = amount(loan);
        BigDecimal payment = BigDecimal.ZERO;
        if (!"02".equals(loan.get("dkhkfs").getAsString())) {
            BigDecimal growth = BigDecimal.ONE.add(rate).pow(terms, MathContext.DECIMAL64);
            payment = balance.multiply(rate).multiply(growth).divide(growth.subtract(BigDecimal.ONE), 2, RoundingMode.HALF_UP);
        }
        BigDecimal equalPrincipal = balance.divide(BigDecimal.valueOf(terms), 2, RoundingMode.HALF_UP);
        List<Instalment> plan = new ArrayList<>();
        for (int k = 1; k <= terms; k++) {
            BigDecimal interest = balance.multiply(rate).setScale(2, RoundingMode.HALF_UP);
            BigDecimal principal = "02".equals(loan.get("dkhkfs").getAsString()) ? equalPrincipal : payment.subtract(interest);
            if (k == terms) principal = balance;
            balance = balance.subtract(principal);
            plan.add(new Instalment(date(loan).plusMonths(k), principal, interest, balance));
        }
        return plan;
    }

    /**
     * How many instalments have fallen due by the day: all of them once the loan is paid off.
     */
    static int paid(JsonObject loan, List<Instalment> plan, LocalDate day) {
        int status = status(loan);
        if (status == 80 || status == 81) return plan.size();
        if (status < 50) return 0;
        int paid = 0;
        while (paid < plan.size() && !plan.get(paid).date.isAfter(day)) paid++;
        return paid;
    }

    /**
     * The loan as {@code loan-info} gives it, with its balance, the instalments left and the
     * next one's payment computed for the day.
     */
    static JsonObject info(JsonObject loan, LocalDate day) {
        JsonObject info = loan.deepCopy();
        List<Instalment> plan = plan(loan);
        int paid = paid(loan, plan, day);
        info.addProperty("dkye", text(status(loan) < 50 ? BigDecimal.ZERO : paid == 0 ? amount(loan) : plan.get(paid - 1).balance));
        info.addProperty("dksyqs", String.valueOf(plan.size() - paid));
        info.addProperty("yddqrq", plan.get(plan.size() - 1).date.toString());
        info.addProperty("ydhkr", String.valueOf(date(loan).getDayOfMonth()));
        Instalment next = paid < plan.size() ? plan.get(paid) : null;
        info.addProperty("yhbj", text(next == null ? BigDecimal.ZERO : next.principal));
        info.addProperty("yhlx", text(next == null ? BigDecimal.ZERO : next.interest));
        info.addProperty("yhke", text(next == null ? BigDecimal.ZERO : next.principal.add(next.interest)));
        return info;
    }

    /**
     * The steps of the loan's handling up to its status: done (2), in hand (1), not started (0),
     * or refused (3) where a refused loan stopped.
     */
    static JsonArray steps(JsonObject loan) {
        int status = status(loan);
        LocalDate applied = LocalDate.parse(loan.get("sqrq").getAsString());
        JsonArray steps = new JsonArray();
        boolean inHand = false;
        for (int i = 0; i < STEPS.length; i++) {
            int reaches = Integer.parseInt(STEPS[i][0]);
            String state;
            if (status == 90) {
                state = reaches < 30 ? "2" : reaches == 30 ? "3" : "0";
            } else if (status >= 50 || reaches < status) {
                state = "2";
            } else {
                state = inHand ? "0" : "1";
                inHand = true;
            }
            JsonObject step = new JsonObject();
            step.addProperty("dkhj", STEPS[i][1]);
            LocalDate date = i < STEP_DAYS.length ? applied.plusDays(STEP_DAYS[i]) : date(loan);
            step.addProperty("sqrq", "0".equals(state) ? "" : date.toString());
            step.addProperty("zt", state);
            steps.add(step);
        }
        return steps;
    }

    static List<JsonObject> loans(FundServer server, JsonObject person) {
        List<JsonObject> loans = new ArrayList<>();
        for (JsonObject loan : ServiceState.of(server.state).loans.values()) {
            if (loan.get("jkrzjh").getAsString().equals(person.get("idNum").getAsString())) loans.add(loan);
        }
        return loans;
    }

    /**
     * The person's loan of that stateid, or null.
     */
    static JsonObject loan(FundServer server, JsonObject person, String stateid) {
        JsonObject loan = stateid == null ? null : ServiceState.of(server.state).loans.get(stateid);
        return loan != null && loan.get("jkrzjh").getAsString().equals(person.get("idNum").getAsString()) ? loan : null;
    }

    static boolean repaying(JsonObject loan) {
        return status(loan) >= 50 && status(loan) < 80;
    }

    static int status(JsonObject loan) {
        return loan.get("dkzt").getAsInt();
    }

    static LocalDate date(JsonObject loan) {
        return LocalDate.parse(loan.get("ydfkrq").getAsString());
    }

    static BigDecimal amount(JsonObject loan) {
        return new BigDecimal(loan.get("htdkje").getAsString());
    }

    static String text(BigDecimal money) {
        return money.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static JsonObject movement(String type, LocalDate date, BigDecimal principal, BigDecimal interest) {
        JsonObject row = new JsonObject();
        row.addProperty("dkywmxlx", type);
        row.addProperty("jzrq", date.toString());
        row.addProperty("bjje", text(principal));
        row.addProperty("lxje", text(interest));
        row.addProperty("fse", text(principal.add(interest)));
        return row;
    }

    /**
     * The rows whose date field lies in the range, both ends included.
     */
    static List<JsonObject> within(List<JsonObject> rows, String field, String start, String end) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows) {
            String date = row.get(field).getAsString();
            if ((start == null || date.compareTo(start) >= 0) && (end == null || date.compareTo(end) <= 0)) found.add(row);
        }
        return found;
    }

    /**
     * One page (from 1) of the rows; past the last, an empty list.
     */
    static Object page(List<JsonObject> rows, String page, String size) {
        int number, count;
        try {
            number = Integer.parseInt(page);
            count = Integer.parseInt(size);
        } catch (NumberFormatException e) {
            return fail("分页参数有误");
        }
        if (number < 1 || count < 1) return fail("分页参数有误");
        int from = Math.min((number - 1) * count, rows.size());
        return ok(ServiceState.array(rows.subList(from, Math.min(from + count, rows.size()))));
    }

}
