package server.fund;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The fund server's state in memory, seeded from {@code seed.json} beside this class.
 */
public class FundState {
    static final String SEED = "stubs/server/server/fund/seed.json";

    /**
     * The newest app version: what {@code common/version} answers.
     */
    public final JsonObject version;
    /**
     * The home page's banners, menus, recommended and bank services.
     */
    public final JsonObject home;
    /**
     * News and notices, newest last: {id, title, timestamp, type, content}.
     */
    public final JsonArray news;
    /**
     * The members, their sessions and the SMS codes sent to them.
     */
    public People people;

    private FundState(JsonObject seed) {
        version = seed.getAsJsonObject("version");
        home = seed.getAsJsonObject("home");
        news = seed.getAsJsonArray("news");
    }

    static FundState seed() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
        FundState state = new FundState(new JsonParser().parse(text).getAsJsonObject());
        state.people = People.seed();
        return state;
    }

    /**
     * The address of a news item's page on this server.
     */
    static String newsUrl(JsonElement news) {
        return "http://www.gjj-service.example:" + FundServer.API_PORT + "/news/detail?id="
                + news.getAsJsonObject().get("id").getAsString();
    }
}
