/*
 * Reads the area list asset and pulls province names and one province's cities out of its JSON
 * text; each method answers with an empty result instead of throwing, so a bad or missing asset
 * shows up as no choices.
 */
package com.tellafen.identity.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The areas of bank branches: a JSON array [{"name": province, "citys": [city, ...]}, ...], from
 * the service or, when it cannot answer, from the SDK's asset file.
 */
public class JsonUtil {
    private static final String AREA_ASSET = "identity_area.json";

    public static String readAssetsJson(Context context) {
        try (InputStream in = context.getAssets().open(AREA_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the copy.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            // An empty JSON array, so the parsers below give no provinces.
            return "[]";
        }
    }

    public static String[] getProvinces(String json) {
        try {
            JSONArray array = new JSONArray(json);
            String[] provinces = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                provinces[i] = array.getJSONObject(i).getString("name");
            }
            return provinces;
        } catch (Exception e) {
            // Any malformed entry empties the whole list instead of giving the provinces before
            // it.
            return new String[0];
        }
    }

    public static String[] getCitys(String province, String json) {
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // Exact match on the first entry with that name; [{"name":"A","citys":["x","y"]}]
                // gives x, y for A and nothing for B.
                if (item.getString("name").equals(province)) {
                    JSONArray citys = item.getJSONArray("citys");
                    String[] result = new String[citys.length()];
                    for (int j = 0; j < citys.length(); j++) {
                        result[j] = citys.getString(j);
                    }
                    return result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[0];
    }
}
