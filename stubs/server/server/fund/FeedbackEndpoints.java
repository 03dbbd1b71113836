package server.fund;

import static server.fund.FundServer.envelope;
import static server.fund.FundServer.fail;
import static server.fund.FundServer.invalid;
import static server.fund.FundServer.ok;
import static server.fund.PublicEndpoints.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The fund server's feedback: messages left, each under the acceptance
 * number issued for it, looked up by that number, listed for their author, rated once replied.
 * The type tree and the messages already there (some replied) come from {@code feedback.json};
 * each fresh server state starts from it again.
 */
class FeedbackEndpoints {
    static final String DATA = "stubs/server/server/fund/feedback.json";
    private static final String[] FIELDS = {"userId", "name", "idCardNum", "mobilePhone", "messageType", "messageTypeName",
            "messageTypeS", "messageTypeSName", "messageTitle", "messageContent"};
    private static final int RATINGS = 4;

    private static FundState owner;
    private static JsonObject store;

    static void register(FundServer server) {
        server.api.route("/common/message-type", r -> {
            JsonObject tree = new JsonObject();
            JsonArray top = new JsonArray();
            tree.add("0", top);
            for (JsonElement element : store(server).getAsJsonArray("types")) {
                JsonObject type = element.getAsJsonObject();
                top.add(node(type));
                JsonArray children = new JsonArray();
                for (JsonElement child : type.getAsJsonArray("children")) children.add(node(child.getAsJsonObject()));
                tree.add(text(type, "type"), children);
            }
            JsonArray result = new JsonArray();
            result.add(tree);
            return ok(result);
        });
        server.api.route("/common/send-message", r -> {
            JsonObject message = new JsonObject();
            for (String field : FIELDS) {
                String value = r.param(field);
                if (!"userId".equals(field) && (value == null || value.trim().isEmpty())) return fail("请填写完整的留言信息");
                message.addProperty(field, value);
            }
            synchronized (FeedbackEndpoints.class) {
                JsonArray messages = store(server).getAsJsonArray("messages");
                String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
                int issued = 0;
                for (JsonElement other : messages) {
                    if (text(other.getAsJsonObject(), "messageNo").startsWith(day)) issued++;
                }
                String number = day + String.format("%04d", issued + 1);
                message.addProperty("messageNo", number);
                message.addProperty("messageTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                message.addProperty("messageStatus", "0");
                messages.add(message);
                return envelope(FundServer.OK, number, null);
            }
        });
        server.api.route("/common/query-message", r -> {
            JsonObject message = find(server, r.param("messageNo"));
            return message == null ? fail("未找到该受理号的留言") : ok(message);
        });
        server.api.route("/common/submit-CSR", r -> {
            synchronized (FeedbackEndpoints.class) {
                JsonObject message = find(server, r.param("messageNo"));
                int rating = PublicEndpoints.number(r.param("csrValue"), 0);
                if (message == null) return fail("未找到该受理号的留言");
                if (text(message, "replyContent").isEmpty()) return fail("该留言尚未回复，暂不能评价");
                if (!text(message, "csrValue").isEmpty()) return fail("该留言已评价");
                if (rating < 1 || rating > RATINGS) return fail("请选择评价");
                message.addProperty("csrValue", String.valueOf(rating));
                return envelope(FundServer.OK, "评价成功", null);
            }
        });
        server.api.route("/teruser/reply-list", r -> {
            People.Session session = server.state.people.session(r.param("token"));
            if (session == null) return invalid();
            List<JsonObject> own = new ArrayList<>();
            for (JsonElement message : store(server).getAsJsonArray("messages")) {
                if (session.idNum.equals(text(message.getAsJsonObject(), "idCardNum"))) own.add(message.getAsJsonObject());
            }
            own.sort(Comparator.comparing((JsonObject message) -> text(message, "messageTime")).reversed());
            return ok(own);
        });
    }

    /**
     * The feedback of the server's current state, read anew from the data file for each new state.
     */
    static synchronized JsonObject store(FundServer server) {
        if (owner != server.state) {
            try {
                store = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            owner = server.state;
        }
        return store;
    }

    private static JsonObject find(FundServer server, String number) {
        for (JsonElement message : store(server).getAsJsonArray("messages")) {
            if (text(message.getAsJsonObject(), "messageNo").equals(number)) return message.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject node(JsonObject type) {
        JsonObject node = new JsonObject();
        node.add("type", type.get("type"));
        node.add("typeName", type.get("typeName"));
        return node;
    }
}
