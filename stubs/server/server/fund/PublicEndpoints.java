package server.fund;

import static server.fund.FundServer.fail;
import static server.fund.FundServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import server.HttpStub;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * The fund server's public content: news and their pages, the help, guide and common question
 * pages, the loan buildings, service halls and partner banks of {@code public.json}, and the two
 * loan calculators, which compute from the rates and rules configured there.
 */
class PublicEndpoints {
    static final String DATA = "stubs/server/server/fund/public.json";
    private static final MathContext EXACT = MathContext.DECIMAL64;

    static void register(FundServer server) {
        JsonObject data = data();
        server.api.route("/policy/list", r -> ok(news(server.state, r.param("key"), r.param("type"),
                number(r.param("page"), 1), number(r.param("count"), 20))));
        server.api.route("/news/detail", r -> newsPage(server.state, r.param("id")));
        pages(server.api, data);
        server.api.route("/convenient/loan-builds", r -> {
            String key = r.param("key") == null ? "" : r.param("key");
            return ok(page(data.getAsJsonArray("loanBuildings"), building -> text(building, "lpmc").contains(key)
                            || text(building, "lpdz").contains(key) || text(building, "kfsmc").contains(key),
                    number(r.param("page"), 1), number(r.param("count"), 20)));
        });
        server.api.route("/convenient/dot-list", r -> ok(page(data.getAsJsonArray("serviceHalls"), hall -> true,
                number(r.param("page"), 1), number(r.param("count"), 20))));
        server.api.route("/convenient/bank-list", r -> ok(page(data.getAsJsonArray("banks"), bank -> true, 1, data.getAsJsonArray("banks").size())));
        JsonObject calculator = data.getAsJsonObject("calculator");
        server.api.route("/common/loan-calc", r -> loanAmount(calculator, r.param("jcjs"), r.param("dkqx")));
        server.api.route("/common/repayment-calc", r -> repayment(calculator, r.param("dkze"), r.param("dkqx"), r.param("hkfs")));
    }

    static JsonObject data() {
        try {
            return new JsonParser().parse(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The help, guide and common question pages of the data, each at its path.
     */
    static void pages(HttpStub stub, JsonObject data) {
        JsonObject pages = data.getAsJsonObject("pages");
        for (String path : pages.keySet()) {
            JsonObject page = pages.getAsJsonObject(path);
            stub.route(path, r -> html(page.get("title").getAsString(), page.getAsJsonArray("sections")));
        }
    }

    /**
     * The news of a type ("00" or none for all) whose title holds the key, newest first, one page.
     */
    static List<JsonObject> news(FundState state, String key, String type, int page, int count) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : state.news) {
            JsonObject news = element.getAsJsonObject();
            boolean ofType = type == null || type.isEmpty() || "00".equals(type) || type.equals(text(news, "type"));
            if (ofType && (key == null || text(news, "title").contains(key))) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"id", "title", "timestamp", "type"}) item.add(field, news.get(field));
                item.addProperty("url", FundState.newsUrl(news));
                found.add(item);
            }
        }
        found.sort(Comparator.comparing((JsonObject news) -> text(news, "timestamp")).reversed());
        int from = Math.min((page - 1) * count, found.size());
        return found.subList(from, Math.min(from + count, found.size()));
    }

    static String newsPage(FundState state, String id) {
        for (JsonElement element : state.news) {
            JsonObject news = element.getAsJsonObject();
            if (text(news, "id").equals(id)) {
                JsonArray sections = new JsonArray();
                JsonArray section = new JsonArray();
                section.add(text(news, "timestamp"));
                section.add(text(news, "content"));
                sections.add(section);
                return html(text(news, "title"), sections);
            }
        }
        return html("页面未找到", new JsonArray());
    }

    /**
     * A page of the centre's site: its heading (which the app hides), the title, and each section
     * as a heading and a paragraph.
     */
    static String html(String title, JsonArray sections) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><div class=\"head_title\">住房公积金管理中心</div><h2>")
                .append(escape(title)).append("</h2>");
        for (JsonElement section : sections) {
            html.append("<h4>").append(escape(section.getAsJsonArray().get(0).getAsString())).append("</h4><p>")
                    .append(escape(section.getAsJsonArray().get(1).getAsString())).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    /**
     * One page of the items that pass the filter; a page past the last answers the last again.
     */
    static JsonObject page(JsonArray items, Predicate<JsonObject> filter, int page, int count) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            if (filter.test(item.getAsJsonObject())) found.add(item);
        }
        int pages = (found.size() + count - 1) / count;
        int from = (Math.max(Math.min(page, pages), 1) - 1) * count;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(from + count, found.size()); i++) list.add(found.get(i));
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty("pages", pages);
        return result;
    }

    /**
     * The most one may borrow: what the deposit base pays in at the deposit ratio over the term,
     * at most the cap.
     */
    static Object loanAmount(JsonObject calculator, String base, String years) {
        BigDecimal jcjs = decimal(base);
        if (jcjs == null || jcjs.signum() <= 0) return fail("请输入正确的缴存基数");
        int term = number(years, 0);
        if (term < 1 || term > calculator.get("maxYears").getAsInt()) return fail("贷款期限应为1至" + calculator.get("maxYears").getAsInt() + "年");
        BigDecimal amount = jcjs.multiply(calculator.get("depositRatio").getAsBigDecimal()).multiply(BigDecimal.valueOf(12L * term))
                .min(calculator.get("cap").getAsBigDecimal()).setScale(0, RoundingMode.DOWN);
        JsonObject result = new JsonObject();
        result.addProperty("zddkje", amount.toPlainString());
        return ok(result);
    }

    /**
     * The monthly schedule at the rate of the term: equal payments ("01") or equal principal
     * ("02").
     */
    static Object repayment(JsonObject calculator, String total, String years, String way) {
        BigDecimal principal = decimal(total);
        if (principal == null || principal.signum() <= 0) return fail("请输入正确的贷款总额");
        int term = number(years, 0);
        if (term < 1 || term > calculator.get("maxYears").getAsInt()) return fail("贷款期限应为1至" + calculator.get("maxYears").getAsInt() + "年");
        if (!"01".equals(way) && !"02".equals(way)) return fail("暂不支持该还款方式");
        BigDecimal rate = null;
        for (JsonElement band : calculator.getAsJsonArray("rates")) {
            if (rate == null && term <= band.getAsJsonObject().get("maxYears").getAsInt()) {
                rate = band.getAsJsonObject().get("rate").getAsBigDecimal();
            }
        }
        BigDecimal monthly = rate.divide(BigDecimal.valueOf(1200), EXACT);
        int periods = term * 12;
        BigDecimal payment = principal.multiply(monthly).multiply(BigDecimal.ONE.add(monthly).pow(periods, EXACT))
                .divide(BigDecimal.ONE.add(monthly).pow(periods, EXACT).subtract(BigDecimal.ONE), EXACT);
        BigDecimal balance = principal;
        BigDecimal interestTotal = BigDecimal.ZERO;
        JsonArray list = new JsonArray();
        for (int i = 1; i <= periods; i++) {
            BigDecimal interest = balance.multiply(monthly).setScale(2, RoundingMode.HALF_UP);
            BigDecimal part = i == periods ? balance
                    : ("01".equals(way) ? payment.subtract(interest) : principal.divide(BigDecimal.valueOf(periods), EXACT)).setScale(2, RoundingMode.HALF_UP);
            balance = balance.subtract(part);
            interestTotal = interestTotal.add(interest);
            JsonObject row = new JsonObject();
            row.addProperty("qs", String.valueOf(i));
            row.addProperty("ygbj", part.setScale(2, RoundingMode.HALF_UP).toPlainString());
            row.addProperty("yglx", interest.toPlainString());
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("zdk", principal.setScale(2, RoundingMode.HALF_UP).toPlainString());
        result.addProperty("zlx", interestTotal.toPlainString());
        result.addProperty("dkys", String.valueOf(periods));
        result.add("list", list);
        return ok(result);
    }

    static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
