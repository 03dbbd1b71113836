package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The common part of the replacement servers: an HTTP server on loopback whose handlers get the
 * request's parameters (query and URL-encoded form) and answer an object as JSON, a String as
 * text (HTML when it begins with its doctype) or a byte[] as it is.
 */
public class HttpStub {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            exchange.getRequestHeaders().forEach((name, values) -> headers.put(name.toLowerCase(), values.get(0)));
            body = readAll(exchange.getRequestBody());
            parse(exchange.getRequestURI().getRawQuery());
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        private void parse(String query) throws UnsupportedEncodingException {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private final HttpServer server;

    public HttpStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /**
     * @param path an exact path, or a prefix when it ends with "/"
     */
    public HttpStub route(String path, Handler handler) {
        server.createContext(path, exchange -> {
            if (!path.endsWith("/") && !path.equals(exchange.getRequestURI().getPath())) {
                reply(exchange, 404, "not found");
                return;
            }
            try {
                reply(exchange, 200, handler.handle(new Request(exchange)));
            } catch (Exception e) {
                reply(exchange, 500, String.valueOf(e));
            }
        });
        return this;
    }

    public HttpStub start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, int code, Object answer) throws IOException {
        byte[] bytes;
        String type;
        if (answer instanceof byte[]) {
            bytes = (byte[]) answer;
            type = "application/octet-stream";
        } else if (answer instanceof String) {
            bytes = ((String) answer).getBytes(StandardCharsets.UTF_8);
            type = ((String) answer).startsWith("<!DOCTYPE html>") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8";
        } else {
            bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
