package server.fund;

import cn.com.norronix.hbgjj.api.dns.ApiDns;

import server.HttpStub;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Replacement for the fund centre's API server: on loopback, at the port of the app's base URL
 * (8183) and of its file server (8181), it answers the app's requests in {@code EPResponse}
 * envelopes from its state, which {@link FundState} seeds from {@code seed.json}. Starting it
 * points the app's {@link ApiDns} at loopback.
 */
public class FundServer {
    public static final int API_PORT = 8183;
    public static final int FILE_PORT = 8181;
    public static final int SITE_PORT = 80;

    static final String OK = "0000000";
    static final String FAILURE = "9999999";
    static final String SESSION_INVALID = "0001026";

    private static FundServer running;

    public FundState state;
    final HttpStub api;
    final HttpStub files;

    private FundServer() throws IOException {
        api = new HttpStub(API_PORT);
        files = new HttpStub(FILE_PORT);
        OvertEndpoints.register(this);
        UserEndpoints.register(this);
        PublicEndpoints.register(this);
        FeedbackEndpoints.register(this);
        AccountEndpoints.register(this);
        LoanEndpoints.register(this);
        RepayEndpoints.register(this);
        PrintEndpoints.register(this);
        ExtractEndpoints.register(this);
        api.start();
        files.start();
    }

    /**
     * Starts the server once per JVM; each call gives it fresh state from the seed.
     */
    public static synchronized FundServer start() throws IOException {
        System.setProperty(ApiDns.HOST_PROPERTY, "127.0.0.1");
        if (running == null) running = new FundServer();
        running.state = FundState.seed();
        return running;
    }

    /**
     * Also serves the pages of the centre's website that the app links to (its common questions)
     * on port 80, where those links point. Binding it needs root, or a lowered
     * {@code net.ipv4.ip_unprivileged_port_start}.
     */
    public static void serveSite() throws IOException {
        HttpStub site = new HttpStub(SITE_PORT);
        PublicEndpoints.pages(site, PublicEndpoints.data());
        site.start();
    }

    /**
     * Stops the server, as when the fund centre cannot be reached; {@link #start()} starts it again.
     */
    public static synchronized void stop() {
        if (running != null) {
            running.api.stop();
            running.files.stop();
            running = null;
        }
    }

    static Map<String, Object> ok(Object result) {
        return envelope(OK, "", result);
    }

    /**
     * The answer to a request whose token opens no session.
     */
    static Map<String, Object> invalid() {
        return envelope(SESSION_INVALID, "登录已失效，请重新登录", null);
    }

    static Map<String, Object> fail(String msg) {
        return envelope(FAILURE, msg, null);
    }

    static Map<String, Object> envelope(String status, String msg, Object result) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("status", status);
        envelope.put("msg", msg);
        envelope.put("hasValue", result != null);
        if (result != null) envelope.put("result", result);
        return envelope;
    }
}
