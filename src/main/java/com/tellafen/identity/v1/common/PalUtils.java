package com.tellafen.identity.v1.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.idl.face.platform.utils.MD5Utils;
import com.tellafen.identity.util.DES;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Helpers of the v1 screens and the form protocol of the i/v1 operations: data is the URL-encoded
 * JSON, DES-encrypted with the app key; sign is the MD5 of data followed by the app key.
 */
public class PalUtils {

    /**
     * True for null, "" and text of spaces only.
     */
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim());
    }

    public static void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static Map<String, String> getRequestMap(boolean encrypt, String appId, String appKey, JSONObject json)
            throws Exception {
        // Writes timeStamp (milliseconds, as text) and a fresh nonce into the caller's json, so
        // reusing it overwrites both.
        json.put("timeStamp", Long.toString(new Date().getTime()));
        json.put("nonce", UUID.randomUUID().toString());
        // The order is URL-encode, then encrypt, then sign; getResponseJson undoes it in reverse.
        String data = URLEncoder.encode(json.toString(), "utf-8");
        if (encrypt) {
            data = DES.encrypt(data, appKey);
        }
        Map<String, String> map = new HashMap<>();
        map.put("encrypt", encrypt ? "1" : "0");
        map.put("appid", appId);
        // The sign covers data as sent, after encryption, followed by the app key.
        map.put("sign", MD5Utils.encryption((data + appKey).getBytes(Charset.forName("utf-8"))));
        map.put("data", data);
        return map;
    }

    /**
     * The answer's payload, once its status and sign are checked; otherwise an Exception with the
     * service's message.
     */
    public static JSONObject getResponseJson(String appKey, String response) throws Exception {
        JSONObject res = new JSONObject(response);
        // A missing status counts as 0 and so as failure.
        if (res.optInt("status") != 1) {
            throw new Exception(res.optString("msg", "请求失败"));
        }
        String data = res.getString("data");
        // The sign is checked on data as received, before it is decrypted.
        if (!res.getString("sign").equals(MD5Utils.encryption((data + appKey).getBytes(Charset.forName("utf-8"))))) {
            throw new Exception("验签失败");
        }
        // Only "1" means encrypted; a missing field is taken as plain data.
        if ("1".equals(res.optString("encrypt"))) {
            data = DES.decrypt(data, appKey);
        }
        JSONObject json = new JSONObject(URLDecoder.decode(data, "utf-8"));
        // The inner payload carries a status of its own, checked apart from the outer one.
        if (json.optInt("status") != 1) {
            throw new Exception(json.optString("msg", "请求失败"));
        }
        return json;
    }
}
