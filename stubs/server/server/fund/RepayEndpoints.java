package server.fund;

import static server.fund.FundServer.fail;
import static server.fund.FundServer.invalid;
import static server.fund.FundServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import server.HttpStub;

/**
 * What a member does with a loan in repayment: repay early (a trial, then the application, one a
 * month), change the account it is repaid from, sign or end an entrusted deduction; and the check
 * of a bank card these and the extractions rest on. Each submission carries the member's
 * certificate signature ({@code caqm}).
 */
class RepayEndpoints {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * The banks a card may be checked against: by code, or by the receiving banks' tags.
     */
    static final List<String> BANKS = Arrays.asList("102", "103", "104", "105", "301", "303", "305", "313", "1", "3", "5");
    private static final BigDecimal STEP = new BigDecimal("10000");

    static void register(FundServer server) {
        // This month's early repayment application of the loan, if any.
        server.api.route("/teruser/search/selectPrepaymenInfo", r -> {
            Found found = found(server, r, "stateId");
            if (found.answer != null) return found.answer;
            JsonArray applied = new JsonArray();
            JsonObject last = lastApplication(server, found.loan);
            if (last != null && last.get("sqsj").getAsString().startsWith(LocalDate.now().toString().substring(0, 7))) applied.add(last);
            return ok(applied);
        });
        server.api.route("/teruser/search/prepaymenttrial", r -> {
            Found found = found(server, r, "stateid");
            if (found.answer != null) return found.answer;
            String refused = refusal(server, found.loan, r);
            return refused != null ? fail(refused) : trial(found.loan, r.param("hklx"), r.param("tqhkje"));
        });
        server.api.route("/teruser/deal/prepaymentchange", r -> {
            Found found = found(server, r, "stateid");
            if (found.answer != null) return found.answer;
            String refused = refusal(server, found.loan, r);
            if (refused != null) return fail(refused);
            if (!found.loan.get("dkzh").getAsString().equals(r.param("hkkh"))) return fail("贷款账号有误");
            Object trial = trial(found.loan, r.param("hklx"), "817".equals(r.param("hklx")) ? null : r.param("tqhkbj"));
            JsonObject computed = (JsonObject) ((Map<?, ?>) trial).get("result");
            if (computed == null) return trial;
            if (!computed.get("bfhkbx").getAsString().equals(r.param("tqhkbj")) || !computed.get("bfhklx").getAsString().equals(r.param("tqhklx"))) {
                return fail("还款金额与试算结果不符，请重新试算");
            }
            JsonObject application = new JsonObject();
            for (String field : new String[]{"hklx", "tqhkrq", "tqhkbj", "tqhklx"}) application.addProperty(field, r.param(field));
            application.addProperty("sqsj", LocalDateTime.now().format(TIME));
            application.addProperty("spjg", "");
            ServiceState.of(server.state).prepayments.computeIfAbsent(found.loan.get("stateid").getAsString(), k -> new ArrayList<>()).add(application);
            return FundServer.envelope(FundServer.OK, "提前还款申请已提交，请等待审批", new JsonObject());
        });
        server.api.route("/teruser/search/repayAccountInfo", r -> {
            Found found = found(server, r, "stateid");
            if (found.answer != null) return found.answer;
            return ok(record(server, found.loan));
        });
        server.api.route("/common/checkBankAccount", r -> {
            JsonObject person = AccountEndpoints.person(server, r);
            if (person == null) return invalid();
            String refused = cardRefusal(person, r.param("yhkh"), r.param("huming"), r.param("zjhm"), r.param("bankid"));
            JsonObject answer = new JsonObject();
            answer.addProperty("success", refused == null ? "01" : "00");
            answer.addProperty("message", refused == null ? "校验通过" : refused);
            return FundServer.envelope(refused == null ? FundServer.OK : FundServer.FAILURE, refused == null ? "" : refused, answer);
        });
        server.api.route("/teruser/deal/repayAccountInfoChange", r -> {
            Found found = found(server, r, "stateid");
            if (found.answer != null) return found.answer;
            String stateid = found.loan.get("stateid").getAsString();
            Map<String, JsonObject> changes = ServiceState.of(server.state).accountChanges;
            String refused = !LoanEndpoints.repaying(found.loan) ? "该贷款不处于还款中的贷款记录，无法继续！"
                    : repayDay(found.loan) ? "贷款约定还款日当日不允许办理此业务"
                    : changes.containsKey(stateid) ? "您在" + changes.get(stateid).get("sqsj").getAsString() + "申请过变更\n需审批完才能继续操作"
                    : unsigned(r) ? "签名验证失败，请重新登录"
                    : empty(r.param("bgyy")) ? "请选择或填写变更原因"
                    : r.param("hkzh") == null || r.param("hkzh").equals(found.loan.get("hkzh").getAsString()) ? "新还款账户不能与原还款账户相同"
                    : cardRefusal(found.person, r.param("hkzh"), found.person.get("name").getAsString(), found.person.get("idNum").getAsString(), found.loan.get("swtyh").getAsString());
            if (refused != null) return fail(refused);
            JsonObject change = new JsonObject();
            change.addProperty("hkzh", r.param("hkzh"));
            change.addProperty("bgyy", r.param("bgyy"));
            change.add("list", new JsonParser().parse(r.param("list") == null ? "[]" : r.param("list")));
            change.addProperty("sqsj", LocalDateTime.now().format(TIME));
            changes.put(stateid, change);
            return FundServer.envelope(FundServer.OK, "还款账户变更申请已提交，请等待审核", new JsonObject());
        });
        server.api.route("/teruser/search/entrustDeductionInfo", r -> {
            Found found = found(server, r, "stateid");
            if (found.answer != null) return found.answer;
            return ok(signing(server, found.loan));
        });
        server.api.route("/teruser/deal/entrustDeductionApply", r -> {
            Found found = found(server, r, "stateid");
            if (found.answer != null) return found.answer;
            JsonObject signing = ServiceState.of(server.state).signings.get(found.loan.get("stateid").getAsString());
            String now = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMM"));
            String start = r.param("xyksrq"), end = r.param("xyjsrq");
            String grzh = ServiceState.account(found.person, found.loan.get("grzh").getAsString()) == null ? null : found.loan.get("grzh").getAsString();
            String refused = !LoanEndpoints.repaying(found.loan) ? "该贷款不处于还款中的贷款记录，无法继续！"
                    : signing != null && "1".equals(signing.get("qyzt").getAsString()) ? "该贷款已签约委托扣划"
                    : repayDay(found.loan) ? "贷款约定还款日当日不允许办理此业务"
                    : unsigned(r) ? "签名验证失败，请重新登录"
                    : !month(start) || !month(end) || start.compareTo(now) < 0 || end.compareTo(start) <= 0 ? "协议起止月份有误"
                    : grzh == null || !r.param("list").contains("\"" + grzh + "\"") ? "委托扣划账户须为借款人本人账户" : null;
            if (refused != null) return fail(refused);
            JsonObject signed = new JsonObject();
            signed.addProperty("qyzt", "1");
            signed.addProperty("qyrq", LocalDate.now().toString());
            signed.addProperty("xyksrq", start);
            signed.addProperty("xyjsrq", end);
            signed.add("list", new JsonParser().parse(r.param("list")));
            ServiceState.of(server.state).signings.put(found.loan.get("stateid").getAsString(), signed);
            return FundServer.envelope(FundServer.OK, "委托扣划签约成功", new JsonObject());
        });
        server.api.route("/teruser/deal/contactEntrustDeductionApply", r -> {
            Found found = found(server, r, "stateid");
            if (found.answer != null) return found.answer;
            JsonObject signing = ServiceState.of(server.state).signings.get(found.loan.get("stateid").getAsString());
            String refused = signing == null || !"1".equals(signing.get("qyzt").getAsString()) ? "该贷款未签约委托扣划"
                    : repayDay(found.loan) ? "贷款约定还款日当日不允许办理此业务"
                    : unsigned(r) ? "签名验证失败，请重新登录"
                    : empty(r.param("xyjcyy")) ? "请填写解约原因" : null;
            if (refused != null) return fail(refused);
            signing.addProperty("qyzt", "0");
            signing.addProperty("jcyy", r.param("xyjcyy"));
            signing.addProperty("jcrq", LocalDate.now().toString());
            return FundServer.envelope(FundServer.OK, "委托扣划解约成功", new JsonObject());
        });
    }

    /**
     * The person of the session and their loan named by the parameter, or the answer when either
     * is missing.
     */
    static class Found {
        JsonObject person, loan;
        Object answer;
    }

    static Found found(FundServer server, HttpStub.Request r, String param) {
        Found found = new Found();
        found.person = AccountEndpoints.person(server, r);
        if (found.person == null) {
            found.answer = invalid();
            return found;
        }
        found.loan = LoanEndpoints.loan(server, found.person, r.param(param));
        if (found.loan == null) found.answer = fail("未查询到贷款信息");
        return found;
    }

    /**
     * Why the loan cannot be repaid early now, or null: its status, the repay day, the day asked,
     * one application a month, a signature.
     */
    static String refusal(FundServer server, JsonObject loan, HttpStub.Request r) {
        int status = LoanEndpoints.status(loan);
        if (status <= 50 || status >= 80 || status == 70 || status == 72) return "该贷款当前状态不允许提前还款";
        if (repayDay(loan)) return "贷款约定还款日当日不允许办理此业务";
        if (!LocalDate.now().toString().equals(r.param("tqhkrq"))) return "提前还款日期须为当日";
        if (!Arrays.asList("817", "804", "805").contains(r.param("hklx"))) return "提前还款方式有误";
        JsonObject last = lastApplication(server, loan);
        if (last != null && last.get("sqsj").getAsString().startsWith(LocalDate.now().toString().substring(0, 7))) {
            return "每月只能办理一次提前还款业务";
        }
        return unsigned(r) ? "签名验证失败，请重新登录" : null;
    }

    /**
     * The trial of an early repayment of the loan today: all of it (817), or an amount (a
     * multiple of 10000 below the balance) that lowers the monthly payment (804) or the terms
     * left (805). Interest runs on what is repaid from the last due date to today.
     */
    static Object trial(JsonObject loan, String type, String amount) {
        LocalDate today = LocalDate.now();
        List<LoanEndpoints.Instalment> plan = LoanEndpoints.plan(loan);
        int paid = LoanEndpoints.paid(loan, plan, today);
        BigDecimal balance = paid == 0 ? LoanEndpoints.amount(loan) : plan.get(paid - 1).balance;
        LocalDate lastDue = paid == 0 ? LoanEndpoints.date(loan) : plan.get(paid - 1).date;
        BigDecimal yearly = new BigDecimal(loan.get("dkll").getAsString()).divide(BigDecimal.valueOf(100), MathContext.DECIMAL64);
        BigDecimal rate = yearly.divide(BigDecimal.valueOf(12), MathContext.DECIMAL64);
        BigDecimal dayRate = yearly.divide(BigDecimal.valueOf(360), MathContext.DECIMAL64).multiply(BigDecimal.valueOf(ChronoUnit.DAYS.between(lastDue, today)));
        JsonObject result = new JsonObject();
        if ("817".equals(type)) {
            BigDecimal interest = balance.multiply(dayRate).setScale(2, RoundingMode.HALF_UP);
            result.addProperty("bfhkbx", LoanEndpoints.text(balance));
            result.addProperty("bfhklx", LoanEndpoints.text(interest));
            result.addProperty("yhhj", LoanEndpoints.text(balance.add(interest)));
            result.addProperty("sybj", "0.00");
            result.addProperty("syhkqs", "0");
            result.addProperty("yhze", LoanEndpoints.text(balance.add(interest)));
            return ok(result);
        }
        BigDecimal repaid;
        try {
            repaid = new BigDecimal(amount);
        } catch (NumberFormatException | NullPointerException e) {
            return fail("请输入提前还款金额");
        }
        if (repaid.compareTo(STEP) < 0 || repaid.remainder(STEP).signum() != 0) return fail("提前还款金额必须是10000元的整数倍");
        if (repaid.compareTo(balance) >= 0) return fail("提前还款金额须小于贷款余额，全部还清请选择提前还清");
        BigDecimal interest = repaid.multiply(dayRate).setScale(2, RoundingMode.HALF_UP);
        BigDecimal left = balance.subtract(repaid);
        int terms = plan.size() - paid;
        BigDecimal payment;
        if ("804".equals(type)) {
            BigDecimal growth = BigDecimal.ONE.add(rate).pow(terms, MathContext.DECIMAL64);
            payment = left.multiply(rate).multiply(growth).divide(growth.subtract(BigDecimal.ONE), 2, RoundingMode.HALF_UP);
        } else {
            // The payment stays; the terms are those it takes to repay what is left
            LoanEndpoints.Instalment next = plan.get(paid);
            payment = next.principal.add(next.interest);
            double n = -Math.log(1 - left.multiply(rate).doubleValue() / payment.doubleValue()) / Math.log(1 + rate.doubleValue());
            terms = (int) Math.ceil(n - 1e-9);
        }
        // What the rest costs: each month's interest on what is left, the last payment what remains
        BigDecimal owed = left, interestLeft = BigDecimal.ZERO;
        for (int k = 1; k <= terms && owed.signum() > 0; k++) {
            BigDecimal monthly = owed.multiply(rate).setScale(2, RoundingMode.HALF_UP);
            interestLeft = interestLeft.add(monthly);
            owed = k == terms ? BigDecimal.ZERO : owed.subtract(payment.subtract(monthly).min(owed));
        }
        result.addProperty("bfhkbx", LoanEndpoints.text(repaid));
        result.addProperty("bfhklx", LoanEndpoints.text(interest));
        result.addProperty("xyhke", LoanEndpoints.text(payment));
        result.addProperty("syhkqs", String.valueOf(terms));
        result.addProperty("sybj", LoanEndpoints.text(left));
        result.addProperty("sylx", LoanEndpoints.text(interestLeft));
        result.addProperty("sybxhj", LoanEndpoints.text(left.add(interestLeft)));
        result.addProperty("yhze", LoanEndpoints.text(repaid.add(interest)));
        return ok(result);
    }

    static JsonObject lastApplication(FundServer server, JsonObject loan) {
        List<JsonObject> applied = ServiceState.of(server.state).prepayments.get(loan.get("stateid").getAsString());
        return applied == null || applied.isEmpty() ? null : applied.get(applied.size() - 1);
    }

    /**
     * The loan's repay account as {@code repayAccountInfo} gives it, with a pending change's time.
     */
    static JsonObject record(FundServer server, JsonObject loan) {
        JsonObject record = new JsonObject();
        record.add("jkrzjh", loan.get("jkrzjh"));
        record.add("jkrxm", loan.get("jkrxm"));
        record.add("hkzhmc", loan.get("jkrxm"));
        record.add("dkzh", loan.get("dkzh"));
        record.add("htbh", loan.get("jkhtbh"));
        record.add("dkje", loan.get("htdkje"));
        record.add("hkzh", loan.get("hkzh"));
        record.add("zhkhyhCode", loan.get("swtyh"));
        record.add("zhkhyhzhid", loan.get("swtyh"));
        record.add("zhkhyhmc", loan.get("swtyhmc"));
        record.add("wtyh", loan.get("swtyhmc"));
        JsonObject change = ServiceState.of(server.state).accountChanges.get(loan.get("stateid").getAsString());
        record.addProperty("sqsj", change == null ? "" : change.get("sqsj").getAsString());
        return record;
    }

    /**
     * The loan's entrusted deduction as {@code entrustDeductionInfo} gives it; unsigned, its
     * months start at the loan's.
     */
    static JsonObject signing(FundServer server, JsonObject loan) {
        JsonObject signing = ServiceState.of(server.state).signings.get(loan.get("stateid").getAsString());
        JsonObject answer = new JsonObject();
        answer.add("htbh", loan.get("jkhtbh"));
        answer.add("jkrxm", loan.get("jkrxm"));
        answer.add("jkrzjh", loan.get("jkrzjh"));
        answer.add("dkzh", loan.get("dkzh"));
        boolean signed = signing != null && "1".equals(signing.get("qyzt").getAsString());
        answer.addProperty("qyzt", signed ? "1" : "0");
        answer.addProperty("qyrq", signed ? signing.get("qyrq").getAsString() : "");
        answer.addProperty("xyksrq", signed ? signing.get("xyksrq").getAsString() : LoanEndpoints.date(loan).format(DateTimeFormatter.ofPattern("yyyyMM")));
        answer.addProperty("xyjsrq", signed ? signing.get("xyjsrq").getAsString() : "");
        return answer;
    }

    /**
     * Why the card cannot be used, or null: its number (the member's payroll card, or 16 to 19
     * digits with a valid check digit), its bank, and that it is the member's own (holder and ID
     * number).
     */
    static String cardRefusal(JsonObject person, String card, String holder, String idNum, String bank) {
        boolean payroll = false;
        for (com.google.gson.JsonElement account : person.getAsJsonArray("accounts")) {
            payroll |= card != null && card.equals(account.getAsJsonObject().get("grckzhhm").getAsString());
        }
        // The payroll card the fund already knows passes; another must be a card number
        if (!payroll && (card == null || !card.matches("\\d{16,19}") || !luhn(card))) return "银行卡号有误，请核对后重新输入";
        if (bank == null || !BANKS.contains(bank)) return "不支持该银行";
        if (!person.get("name").getAsString().equals(holder)) return "银行卡户名与本人姓名不符";
        if (!person.get("idNum").getAsString().equals(idNum)) return "银行卡开户证件号码与本人不符";
        return null;
    }

    static boolean luhn(String card) {
        int sum = 0;
        for (int i = 0; i < card.length(); i++) {
            int digit = card.charAt(card.length() - 1 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }

    static boolean repayDay(JsonObject loan) {
        return LocalDate.now().getDayOfMonth() == LoanEndpoints.date(loan).getDayOfMonth();
    }

    /**
     * A submission without the certificate signature the app sends.
     */
    static boolean unsigned(HttpStub.Request r) {
        return empty(r.param("caqm"));
    }

    static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static boolean month(String value) {
        return value != null && value.matches("\\d{4}(0[1-9]|1[0-2])");
    }

}
