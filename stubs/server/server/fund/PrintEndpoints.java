package server.fund;

import static server.fund.FundServer.fail;
import static server.fund.FundServer.invalid;
import static server.fund.FundServer.ok;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.HttpStub;

/**
 * The documents a member prints (made from what the server holds, as HTML pages kept under /fs/
 * on the file port), the pictures a member uploads, and the agreement pages of the entrusted
 * deduction.
 */
class PrintEndpoints {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    static void register(FundServer server) {
        // 个人缴存证明
        server.api.route("/teruser/print/grjczmdy", r -> {
            JsonObject person = AccountEndpoints.person(server, r);
            if (person == null) return invalid();
            JsonObject account = ServiceState.account(person, r.param("grzh"));
            if (account == null) return fail("未查询到该公积金账户");
            return document(server, "grjczm", "住房公积金个人缴存证明", new String[][]{
                    {"姓名", name(person)}, {"证件号码", person.get("idNum").getAsString()}, {"个人账号", account.get("grzh").getAsString()},
                    {"单位名称", account.get("dwmc").getAsString()}, {"账户状态", status(account)}, {"缴存基数", account.get("grjcjs").getAsString() + "元"},
                    {"月缴存额", ServiceState.money(account, "gryjce").add(ServiceState.money(account, "dwyjce")).toPlainString() + "元"},
                    {"缴至年月", account.get("grjzny").getAsString()}, {"账户余额", account.get("grzhye").getAsString() + "元"}}, null);
        });
        // 个人账户明细
        server.api.route("/teruser/print/zhmxdy", r -> {
            JsonObject person = AccountEndpoints.person(server, r);
            if (person == null) return invalid();
            JsonObject account = ServiceState.account(person, r.param("grzh"));
            if (account == null) return fail("未查询到该公积金账户");
            List<String[]> rows = new ArrayList<>();
            for (JsonObject row : ServiceState.of(server.state).ledger.get(account.get("grzh").getAsString())) {
                rows.add(new String[]{row.get("ywrq").getAsString(), row.get("ywzy").getAsString(),
                        ("01".equals(row.get("ywlx").getAsString()) ? "+" : "-") + row.get("fse").getAsString()});
            }
            return document(server, "zhmx", "住房公积金个人账户明细", new String[][]{
                    {"姓名", name(person)}, {"个人账号", account.get("grzh").getAsString()}, {"账户余额", account.get("grzhye").getAsString() + "元"}}, rows);
        });
        // 还款明细
        server.api.route("/teruser/print/hkmxdy", r -> {
            RepayEndpoints.Found found = RepayEndpoints.found(server, r, "stateid");
            if (found.answer != null) return found.answer;
            List<LoanEndpoints.Instalment> plan = LoanEndpoints.plan(found.loan);
            List<String[]> rows = new ArrayList<>();
            for (int k = 1; k <= LoanEndpoints.paid(found.loan, plan, LocalDate.now()); k++) {
                LoanEndpoints.Instalment due = plan.get(k - 1);
                rows.add(new String[]{String.valueOf(k), due.date.toString(), LoanEndpoints.text(due.principal), LoanEndpoints.text(due.interest)});
            }
            return document(server, "hkmx", "住房公积金贷款还款明细", loanHead(found), rows);
        });
        // 结清证明: only for a loan paid off
        server.api.route("/teruser/print/dkjqzmdy", r -> {
            RepayEndpoints.Found found = RepayEndpoints.found(server, r, "stateid");
            if (found.answer != null) return found.answer;
            int status = LoanEndpoints.status(found.loan);
            if (status != 80 && status != 81) return fail("该贷款尚未结清，无法打印结清证明");
            List<LoanEndpoints.Instalment> plan = LoanEndpoints.plan(found.loan);
            String[][] head = loanHead(found);
            String[][] lines = java.util.Arrays.copyOf(head, head.length + 1);
            lines[head.length] = new String[]{"结清日期", plan.get(plan.size() - 1).date.toString()};
            return document(server, "jqzm", "住房公积金贷款结清证明", lines, null);
        });
        // 还款账户变更表: the loan's change application
        server.api.route("/teruser/print/hkzhbgd", r -> {
            RepayEndpoints.Found found = RepayEndpoints.found(server, r, "stateid");
            if (found.answer != null) return found.answer;
            JsonObject change = ServiceState.of(server.state).accountChanges.get(found.loan.get("stateid").getAsString());
            if (change == null) return fail("未查询到还款账户变更申请");
            String[][] head = loanHead(found);
            String[][] lines = java.util.Arrays.copyOf(head, head.length + 4);
            lines[head.length] = new String[]{"原还款账户", found.loan.get("hkzh").getAsString()};
            lines[head.length + 1] = new String[]{"新还款账户", change.get("hkzh").getAsString()};
            lines[head.length + 2] = new String[]{"变更原因", change.get("bgyy").getAsString()};
            lines[head.length + 3] = new String[]{"申请时间", change.get("sqsj").getAsString()};
            return document(server, "hkzhbg", "住房公积金贷款还款账户变更表", lines, null);
        });
        // 委托扣划签约协议 (type 1) or 解除委托扣划通知单 (type 2), for the member's loans
        server.api.route("/teruser/print/wtkhxydy", r -> {
            JsonObject person = AccountEndpoints.person(server, r);
            if (person == null) return invalid();
            if (ServiceState.account(person, r.param("grzh")) == null) return fail("未查询到该公积金账户");
            boolean sign = "1".equals(r.param("type"));
            List<String[]> rows = new ArrayList<>();
            for (JsonObject loan : LoanEndpoints.loans(server, person)) {
                JsonObject signing = ServiceState.of(server.state).signings.get(loan.get("stateid").getAsString());
                if (signing == null || "1".equals(signing.get("qyzt").getAsString()) != sign) continue;
                rows.add(sign ? new String[]{loan.get("jkhtbh").getAsString(), signing.get("qyrq").getAsString(), signing.get("xyksrq").getAsString(), signing.get("xyjsrq").getAsString()}
                        : new String[]{loan.get("jkhtbh").getAsString(), signing.get("jcrq").getAsString(), signing.get("jcyy").getAsString()});
            }
            if (rows.isEmpty()) return fail(sign ? "未查询到委托扣划签约记录" : "未查询到委托扣划解约记录");
            return document(server, sign ? "wtkhqy" : "wtkhjy", sign ? "住房公积金委托扣划签约协议" : "解除委托扣划通知单",
                    new String[][]{{"姓名", name(person)}, {"手机号码", r.param("sjhm")}, {"个人账号", r.param("grzh")}}, rows);
        });
        // Uploaded pictures: kept under /fs/upload/, their paths answered as one comma list
        server.api.route("/common/upload-much", r -> {
            List<Part> parts = parts(r);
            String token = null, clid = null;
            List<String> paths = new ArrayList<>();
            for (Part part : parts) {
                if ("token".equals(part.name)) token = new String(part.data, StandardCharsets.UTF_8);
                if ("clid".equals(part.name)) clid = new String(part.data, StandardCharsets.UTF_8);
            }
            if (server.state.people.session(token) == null) return invalid();
            if (clid == null || clid.isEmpty()) return fail("缺少材料类别");
            for (Part part : parts) {
                if (!"file".equals(part.name) || part.data.length == 0) continue;
                String path = "upload/" + clid + "/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
                ServiceState.of(server.state).files.put(path, part.data);
                paths.add(path);
            }
            if (paths.isEmpty()) return fail("请选择要上传的图片");
            JsonObject answer = new JsonObject();
            answer.addProperty("url", String.join(",", paths));
            return ok(answer);
        });
        server.files.route("/fs/", r -> {
            byte[] file = ServiceState.of(server.state).files.get(r.path.substring("/fs/".length()));
            return file == null ? "文件不存在" : file;
        });
        // The agreement pages the app shows before signing or ending a deduction
        server.api.route("/html/", r -> {
            boolean sign = r.path.endsWith("qianyue.html");
            String who = r.param("userName") == null ? "" : r.param("userName");
            return page(sign ? "住房公积金委托扣划协议" : "解除住房公积金委托扣划协议", "<p>借款人：" + escape(who) + "</p><p>"
                    + (sign ? "借款人同意住房公积金管理中心于每月约定还款日从借款人住房公积金账户中扣划资金，用于偿还住房公积金贷款本息。"
                    : "借款人申请解除合同" + escape(r.param("caseID") == null ? "" : r.param("caseID")) + "的住房公积金委托扣划，解除后须按时足额归还贷款。") + "</p>");
        });
    }

    static String[][] loanHead(RepayEndpoints.Found found) {
        JsonObject loan = LoanEndpoints.info(found.loan, LocalDate.now());
        return new String[][]{{"借款人", name(found.person)}, {"合同编号", loan.get("jkhtbh").getAsString()}, {"贷款账号", loan.get("dkzh").getAsString()},
                {"贷款金额", loan.get("htdkje").getAsString() + "元"}, {"放款日期", loan.get("ydfkrq").getAsString()}, {"贷款余额", loan.get("dkye").getAsString() + "元"}};
    }

    /**
     * Makes the document, keeps it under /fs/ and answers its path in {@code msg}, with
     * {@code hasValue} set, as the app reads it.
     */
    static Map<String, Object> document(FundServer server, String kind, String title, String[][] lines, List<String[]> rows) {
        StringBuilder body = new StringBuilder("<table>");
        for (String[] line : lines) body.append("<tr><th>").append(escape(line[0])).append("</th><td>").append(escape(line[1])).append("</td></tr>");
        body.append("</table>");
        if (rows != null) {
            body.append("<table>");
            for (String[] row : rows) {
                body.append("<tr>");
                for (String cell : row) body.append("<td>").append(escape(cell)).append("</td>");
                body.append("</tr>");
            }
            body.append("</table>");
        }
        body.append("<p>打印日期：").append(LocalDate.now()).append("</p>");
        String path = "print/" + kind + "-" + LocalDateTime.now().format(STAMP) + "-" + UUID.randomUUID().toString().substring(0, 8) + ".html";
        ServiceState.of(server.state).files.put(path, page(title, body.toString()).getBytes(StandardCharsets.UTF_8));
        Map<String, Object> answer = FundServer.envelope(FundServer.OK, path, null);
        answer.put("hasValue", true);
        return answer;
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>";
    }

    static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String name(JsonObject person) {
        return person.get("name").getAsString();
    }

    private static String status(JsonObject account) {
        switch (account.get("grzhzt").getAsString()) {
            case "01":
                return "正常";
            case "02":
                return "封存";
            default:
                return "销户";
        }
    }

    static class Part {
        String name;
        byte[] data;
    }

    /**
     * The parts of a multipart form: each one's name and content.
     */
    static List<Part> parts(HttpStub.Request r) {
        List<Part> parts = new ArrayList<>();
        String type = r.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) return parts;
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
        // Latin-1 keeps one character a byte, so the offsets found are those of the bytes
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        int start = body.indexOf(boundary);
        while (start >= 0) {
            int headersStart = start + boundary.length() + 2;
            int next = body.indexOf(boundary, headersStart);
            if (next < 0) break;
            int headersEnd = body.indexOf("\r\n\r\n", headersStart);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = body.substring(headersStart, headersEnd);
                int nameAt = headers.indexOf("name=\"");
                if (nameAt >= 0) {
                    Part part = new Part();
                    part.name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                    part.data = body.substring(headersEnd + 4, next - 2).getBytes(StandardCharsets.ISO_8859_1);
                    parts.add(part);
                }
            }
            start = next;
        }
        return parts;
    }

}
