/*
 * Queries verification state through the old-style interface with interface code 1003, returning
 * the decoded response JSON, or null when the request, MAC check or decoding fails. When
 * interface_url_base ends with interfaces, data is sent and read back as plain JSON text instead
 * of DES ciphertext; the MAC is computed either way. The HTTP call runs on a new thread that the
 * caller joins.
 */
package com.tellafen.identity.Interface;

import android.content.Context;

import com.tellafen.identity.R;
import com.tellafen.identity.util.DES;
import com.tellafen.identity.util.HttpUtil;
import com.tellafen.identity.util.SHA256;

import java.net.URLDecoder;

import org.json.JSONObject;

public class VerifyStateManager {

    private Context context;

    public VerifyStateManager(Context context) {
        this.context = context;
    }

    public JSONObject getSecondVerifyResult(JSONObject json, String loginParam, String appId) throws Exception {
        final String finalMackey = loginParam;
        String interface_url_base = context.getResources().getString(R.string.interface_url_base);
        // A base ending in webService/interfaces sends json.toString() as is; any other base
        // form-encodes and DES-encrypts it with the fixed key.
        String params = interface_url_base.endsWith("interfaces") ? json.toString() : DES.encrypt(HttpUtil.json_urlencode(json), "aGViY2E=");
        JSONObject param = new JSONObject();
        param.put("data", params);
        param.put("appId", appId);
        param.put("interfaceCode", "1003");
        param.put("codeType", "SHA256");
        param.put("macValue", SHA256.getHmacMd5Str(finalMackey, params).toLowerCase());

        final String reqjson = HttpUtil.json_urlencode(param);
        // A one-element array lets the worker thread hand back its result and, unlike
        // SecondVerifyManager's static fields, is local to each call.
        final JSONObject[] verifyResult = new JSONObject[1];
        Thread httpThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = HttpUtil.httpPost(interface_url_base, reqjson);
                    JSONObject rep = new JSONObject(result);
                    String macValue = rep.getString("macValue");
                    macValue = SHA256.getHmacMd5Str(finalMackey, rep.getString("data")).toLowerCase();
                    if (macValue.equals(rep.getString("macValue"))) {
                        // The same suffix test picks plain or decrypted data; both are then
                        // URL-decoded.
                        result = interface_url_base.endsWith("interfaces") ? rep.getString("data") : DES.decrypt(rep.getString("data"), "aGViY2E=");
                        result = URLDecoder.decode(result, "utf-8");
                        verifyResult[0] = new JSONObject(result);

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        httpThread.start();
        httpThread.join();
        return verifyResult[0];
    }
}
