/*
 * Helpers for the wk screens: resetting the shared PublicStaticData, URL-encoding JSON, making
 * compact ids, writing bytes to a file and checking mobile numbers.
 */
package com.tellafen.identity.wk.utils;

import org.json.JSONObject;

import java.io.FileOutputStream;
import java.net.URLEncoder;

public class WKUtils {

    public static void clearPublicStaticData() {
        PublicStaticData.idcardName = "";
        PublicStaticData.idcardNumber = "";
        PublicStaticData.idcardFront = "";
        PublicStaticData.idcardBack = "";
        PublicStaticData.idcardSignDate = "";
        PublicStaticData.idcardExpiryDate = "";
        PublicStaticData.livingPhoto = "";
        PublicStaticData.UUID = "";
        // Unlike the other fields, which become "", type is reset to null.
        PublicStaticData.type = null;
        PublicStaticData.identityTimes = 0;
    }

    public static String urlEncoderEncodeJson(JSONObject json) throws Exception {
        return URLEncoder.encode(json.toString(), "utf-8");
    }

    public static String getUUId() {
        // Gives 32 hex characters with no dashes.
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    public static void byte2File(byte[] bytes, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
        } catch (Exception e) {
            // A failed write is only printed, so the caller gets no signal and may find no file or
            // a partial one.
            e.printStackTrace();
        }
    }

    public static boolean isPhone(String phone) {
        // Accepts 11 digits that start with 1 and then 3 to 9: "13812345678" passes, "12812345678"
        // fails.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }
}
