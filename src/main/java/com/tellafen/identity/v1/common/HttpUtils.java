/*
 * Sends a form-encoded POST synchronously over HttpURLConnection and gives back the body as one
 * string. It must run off the main thread, since it blocks until the answer arrives or times out.
 */
package com.tellafen.identity.v1.common;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

    /**
     * Posts the map as a form and returns the body; throws when the server answers other than 200.
     */
    public static String post(String url, Map<String, String> form, String charset) throws Exception {
        StringBuilder body = new StringBuilder();
        // Pairs are joined as k=v&k=v in the map's iteration order; for example {a: "x y"} becomes
        // "a=x+y".
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), charset)).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), charset));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // The connect and the read wait 30 s each before timing out.
        conn.setConnectTimeout(30 * 1000);
        conn.setReadTimeout(30 * 1000);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
        // The output stream is closed before the response code is read, which completes the
        // request body.
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes(charset));
        }
        // Any code other than 200 throws, including other 2xx codes.
        if (conn.getResponseCode() != 200) {
            throw new Exception("HTTP " + conn.getResponseCode());
        }
        StringBuilder response = new StringBuilder();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), charset))) {
            String line;
            // readLine drops the line breaks, so a multi-line body comes back joined with no
            // separator.
            while ((line = in.readLine()) != null) {
                response.append(line);
            }
        }
        return response.toString();
    }
}
