/*
 * Sends the caller's parameters to the face comparison interface as a DES-encrypted, MAC-signed
 * request and returns the decrypted JSON reply. The two credential entries are taken out of the
 * parameters first. The rest is URL-encoded, encrypted with a fixed key, wrapped with the app id,
 * an interface code and a MAC, then posted on a worker thread that the caller waits on. It returns
 * null when the post, the MAC check or decryption fails.
 */
package com.tellafen.identity.Interface;

import android.content.Context;

import com.tellafen.identity.R;
import com.tellafen.identity.util.DES;
import com.tellafen.identity.util.HttpUtil;
import com.tellafen.identity.util.SHA256;

import java.net.URLDecoder;

import org.json.JSONObject;

public class FaceSdkManager {
    private Context context;

    public FaceSdkManager(Context context) {
        this.context = context;
    }

    /**
     * Changes params: both credential keys are removed before encoding, so the caller's object no
     * longer holds them. getString throws if either key is missing.
     */
    public JSONObject getFaceSdkCompareResult(JSONObject params) throws Exception {
        String finalsecret = "aGViY2E=";
        String interface_appID = params.getString("interface_appID");
        String finalMackey = params.getString("interface_appMacKey");
        params.remove("interface_appID");
        params.remove("interface_appMacKey");
        final String finalAppID = interface_appID;
        String data1 = HttpUtil.json_urlencode(params);
        final String des = DES.encrypt(data1, finalsecret);
        JSONObject requestParams = new JSONObject();
        requestParams.put("data", des);
        requestParams.put("appId", finalAppID);
        requestParams.put("interfaceCode", "0003");
        requestParams.put("codeType", "SHA256");
        // The MAC covers the encrypted string and is lowercased, so the lowercased MAC computed
        // over the reply can be compared with a plain equals.
        String macvalue = SHA256.getHmacMd5Str(finalMackey, des).toLowerCase();
        requestParams.put("macValue", macvalue);
        final String reqjson = HttpUtil.json_urlencode(requestParams);
        final String interface_url_base = context.getResources().getString(R.string.interface_url_base);
        // A one-element array lets the anonymous Runnable hand its result back, since locals
        // captured by the Runnable must be effectively final.
        final JSONObject[] callResult = new JSONObject[1];
        Thread t1 = new Thread(new Runnable() {
            @Override
            public void run() {
                String result1;
                try {
                    result1 = HttpUtil.httpPost(interface_url_base, reqjson);
                    // httpPost can return the strings "1" and "2", which mark failures. Each
                    // becomes a result object with that code in "success" and a fixed message. Any
                    // other text is parsed as the JSON reply.
                    if (result1.equals("1")) {
                        callResult[0] = new JSONObject();
                        callResult[0].put("success", "1");
                        callResult[0].put("message", "接口对接失败，请重新认证");
                    } else if (result1.equals("2")) {
                        callResult[0] = new JSONObject();
                        callResult[0].put("success", "2");
                        callResult[0].put("message", "与服务器连接失败，请检查网络是否连接");
                    } else {
                        JSONObject response = new JSONObject(result1);
                        final String macValue = response.getString("macValue");
                        String valueBuffer = response.getString("data");
                        final String cacuMacValue = SHA256.getHmacMd5Str(finalMackey, valueBuffer).toLowerCase();
                        // If the MAC does not match, callResult[0] is never set and the method
                        // returns null.
                        if (cacuMacValue.equals(macValue)) {
                            String jsonData = DES.decrypt(response.getString("data"), finalsecret);
                            String s = URLDecoder.decode(jsonData, "utf-8");
                            callResult[0] = new JSONObject(s);
                        }
                    }
                } catch (Exception e) {
                    // Any exception is swallowed here, so the caller sees null rather than an
                    // exception from the network thread.
                    e.printStackTrace();
                }
            }
        });
        t1.start();
        // join blocks the calling thread until the post finishes, so the method is synchronous
        // even though the request runs on another thread.
        t1.join();
        return callResult[0];
    }
}
