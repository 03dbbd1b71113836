package server.fund;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Requests to the fund server as the app sends them, for tests of its rules.
 */
final class Fund {
    private Fund() {
    }

    /**
     * A GET with the query parameters given as name, value, name, value...; the envelope.
     */
    static JsonObject get(String path, String... params) throws IOException {
        // Values are form-encoded into the query; the path is given without a leading slash.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + FundServer.API_PORT + "/" + path + "?" + form(params)).openConnection();
        return read(connection);
    }

    /**
     * A POST of the form parameters given as name, value...; the envelope.
     */
    static JsonObject post(String path, String... params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + FundServer.API_PORT + "/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form(params).getBytes(StandardCharsets.UTF_8));
        }
        return read(connection);
    }

    private static String form(String... params) throws IOException {
        StringBuilder form = new StringBuilder();
        // Params must come in name, value pairs: an odd count throws
        // ArrayIndexOutOfBoundsException. Only values are encoded, so names must be plain.
        for (int i = 0; i < params.length; i += 2) {
            if (form.length() > 0) form.append('&');
            // UTF-8 so Chinese values reach the server intact.
            form.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        return form.toString();
    }

    private static JsonObject read(HttpURLConnection connection) throws IOException {
        // HttpURLConnection throws here on HTTP error statuses, so tests read only envelopes sent
        // with success codes; rule failures come in their status and msg.
        try (InputStream in = connection.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
