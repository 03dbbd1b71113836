package server.fund;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The fund's members and what the server keeps of them: each person by ID number (name, mobile,
 * the personal data of {@code teruser/search/user-info} as {@code info}, and the fund accounts),
 * seeded from {@code people.json}; the sessions that logging in opens; the SMS codes sent.
 */
public class People {
    static final String SEED = "stubs/server/server/fund/people.json";
    /**
     * How long an SMS code stays valid.
     */
    static final long SMS_VALIDITY = 5 * 60 * 1000;

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A person's data by ID number: {idNum, name, mobile, info, accounts}.
     */
    public final Map<String, JsonObject> people = new LinkedHashMap<>();
    /**
     * The ID number and selected account number of each session, by token.
     */
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, Sms> sms = new LinkedHashMap<>();

    public static class Session {
        public final String idNum;
        public String grzh;

        Session(String idNum) {
            this.idNum = idNum;
        }
    }

    static class Sms {
        final String code;
        final String type;
        final long expires;

        Sms(String code, String type, long expires) {
            this.code = code;
            this.type = type;
            this.expires = expires;
        }
    }

    static People seed() throws IOException {
        People people = new People();
        String text = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
        for (JsonElement person : new JsonParser().parse(text).getAsJsonObject().getAsJsonArray("people")) {
            people.people.put(person.getAsJsonObject().get("idNum").getAsString(), person.getAsJsonObject());
        }
        return people;
    }

    /**
     * Opens a session for the person, as logging in does; the tests begin behind the licence here.
     *
     * @return the session's token
     */
    public String login(String idNum) {
        if (!people.containsKey(idNum)) throw new IllegalArgumentException("no person " + idNum);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(idNum));
        return token;
    }

    /**
     * @return the session of the token, or null when there is none
     */
    public Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    /**
     * Sends a new code to the mobile for a purpose ({@code OvertApi.VerifyCodeType}), in place of
     * any earlier one.
     */
    public String sendSms(String mobile, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        sms.put(mobile, new Sms(code, type, System.currentTimeMillis() + SMS_VALIDITY));
        return code;
    }

    /**
     * Whether the code is the valid one last sent to the mobile; checking does not use it up.
     */
    public boolean checkSms(String mobile, String code) {
        Sms sent = sms.get(mobile);
        return sent != null && sent.code.equals(code) && System.currentTimeMillis() < sent.expires;
    }

    /**
     * Checks the code as {@link #checkSms} does and, when it is valid, uses it up.
     */
    public boolean useSms(String mobile, String code) {
        boolean valid = checkSms(mobile, code);
        if (valid) sms.remove(mobile);
        return valid;
    }

    /**
     * The code last sent to the mobile, as the member reads it on the phone.
     */
    public String lastSms(String mobile) {
        Sms sent = sms.get(mobile);
        return sent == null ? null : sent.code;
    }
}
