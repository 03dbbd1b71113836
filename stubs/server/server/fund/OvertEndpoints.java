package server.fund;

import static server.fund.FundServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * The fund server's public endpoints: the home page, the app's version, and the pictures and
 * packages they name.
 */
class OvertEndpoints {
    private static final int NOTICES_ON_HOME = 3;

    static void register(FundServer server) {
        server.api.route("/common/version", r -> ok(server.state.version));
        server.api.route("/home/list", r -> ok(home(server.state)));
        // A menu's picture: /img/<RRGGBB>.png is a square of that colour.
        server.api.route("/img/", r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".png", "");
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics graphics = image.getGraphics();
            graphics.setColor(new Color(Integer.parseInt(name, 16)));
            graphics.fillRect(0, 0, 96, 96);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        });
        // The installation package of the newest version.
        server.api.route("/download/", r -> ("hbgjj " + server.state.version.get("aVersionName").getAsString())
                .getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The seeded sections, with the newest notices from the news.
     */
    static JsonObject home(FundState state) {
        JsonObject home = state.home.deepCopy();
        JsonArray notices = new JsonArray();
        for (int i = state.news.size() - 1; i >= 0 && notices.size() < NOTICES_ON_HOME; i--) {
            JsonObject news = state.news.get(i).getAsJsonObject();
            if ("03".equals(news.get("type").getAsString())) {
                JsonObject notice = new JsonObject();
                notice.add("title", news.get("title"));
                notice.addProperty("uri", FundState.newsUrl(news));
                notices.add(notice);
            }
        }
        home.add("notice", notices);
        return home;
    }
}
