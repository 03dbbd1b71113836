package com.tellafen.identity.util;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * The interface's transport: the request body is the URL-encoded JSON itself, and every line of
 * the answer is URL-decoded.
 */
public class HttpUtil {

    /**
     * The whole JSON becomes one URL-encoded string, not key=value pairs.
     */
    public static String json_urlencode(JSONObject json) throws Exception {
        return URLEncoder.encode(json.toString(), "utf-8");
    }

    /**
     * @return the decoded body, "1" when the server answers other than 200, "2" when it cannot be
     * reached
     */
    public static String httpPost(String url, String body) throws Exception {
        HttpURLConnection conn;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.addRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setDoOutput(true);
            OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream(), "utf-8");
            out.write(body);
            out.close();
            // Callers tell a failure by the values "1" and "2" instead of an exception.
            if (conn.getResponseCode() != 200) {
                return "1";
            }
            StringBuilder info = new StringBuilder();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
            String line;
            // readLine drops the line breaks, so each line is decoded on its own and the lines are
            // joined without them; URLDecoder also turns '+' into a space.
            while ((line = in.readLine()) != null) {
                info.append(URLDecoder.decode(line, "utf-8"));
            }
            in.close();
            return info.toString();
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return "2";
        }
    }
}
