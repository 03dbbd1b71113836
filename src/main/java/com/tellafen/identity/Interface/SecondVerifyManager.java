/*
 * Fetches a second-verification result from a remote interface over one of two protocols chosen by
 * a string resource, and returns it as a JSONObject or null. getSecondVerifyResult picks the H5
 * path when baidu_living_is_used_new is "1", else the old path. Each path builds its request on
 * the calling thread, runs the HTTP call on a new thread and joins it, so the caller blocks until
 * the response is handled. The worker hands its outcome back through a static field that is reset
 * to null at the start of each call. The H5 path passes the response to parseData, which turns the
 * decrypted verify type and status into returnCode and returnMessage fields.
 */
package com.tellafen.identity.Interface;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.idl.face.platform.utils.MD5Utils;
import com.tellafen.identity.R;
import com.tellafen.identity.util.DES;
import com.tellafen.identity.util.HttpUtil;
import com.tellafen.identity.util.SHA256;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class SecondVerifyManager {

    private Context context;

    public SecondVerifyManager(Context context) {
        this.context = context;
    }

    /**
     * Any resource value other than exactly "1" selects the old protocol.
     */
    private boolean isH5(Context context) {
        return "1".equals(context.getResources().getString(R.string.baidu_living_is_used_new));
    }

    public JSONObject getSecondVerifyResult(JSONObject json, String loginParam, String appId) throws Exception {
        if (isH5(context)) {
            return getSecondVerifyResultH5(json, loginParam, appId);
        } else {
            return getSecondVerifyResultOld(json, loginParam, appId);
        }
    }

    /**
     * Written by the worker thread in getSecondVerifyResultOld and read after join; being static,
     * it is shared by every instance.
     */
    private static JSONObject oldResult;

    /**
     * Old protocol: the request JSON is form-encoded by HttpUtil.json_urlencode, DES-encrypted
     * with a fixed key, and wrapped with appId, interface code 0001 and a lowercased MAC over the
     * ciphertext keyed with loginParam. Exceptions while building the request, and from join,
     * propagate to the caller; failures inside the worker just return null.
     */
    public JSONObject getSecondVerifyResultOld(JSONObject json, String loginParam, String appId) throws Exception {
        // Cleared first so a failed or mismatching response yields null rather than the previous
        // call's result.
        oldResult = null;
        String finalMackey = loginParam;
        String params = DES.encrypt(HttpUtil.json_urlencode(json), "aGViY2E=");
        JSONObject param = new JSONObject();
        param.put("data", params);
        param.put("appId", appId);
        param.put("interfaceCode", "0001");
        param.put("codeType", "SHA256");
        // The MAC covers only the encrypted data string, not appId or interfaceCode.
        param.put("macValue", SHA256.getHmacMd5Str(finalMackey, params).toLowerCase());
        String reqjson = HttpUtil.json_urlencode(param);
        String interface_url_base = context.getResources().getString(R.string.interface_url_base);
        Thread httpThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = HttpUtil.httpPost(interface_url_base, reqjson);
                    JSONObject rep = new JSONObject(result);
                    // getString throws if the response has no macValue, so such a response ends in
                    // the catch and the result stays null.
                    String macValue = rep.getString("macValue");
                    // The MAC is recomputed locally over the response's data with the same key and
                    // compared with the value the server sent.
                    macValue = SHA256.getHmacMd5Str(finalMackey, rep.getString("data")).toLowerCase();
                    if (macValue.equals(rep.getString("macValue"))) {
                        // Only on a match is data decrypted and URL-decoded, reversing the
                        // request's encoding, before being parsed.
                        result = DES.decrypt(rep.getString("data"), "aGViY2E=");
                        result = URLDecoder.decode(result, "utf-8");
                        oldResult = new JSONObject(result);
                    }
                } catch (Exception ex) {
                    // Exceptions stay on the worker thread; the caller only sees oldResult still
                    // null.
                    ex.printStackTrace();
                }
            }
        });
        httpThread.start();
        // join blocks the caller until the worker finishes, so oldResult is read only after the
        // worker has written it or given up.
        httpThread.join();
        return oldResult;
    }

    /**
     * Same role as oldResult for the H5 path, filled with parseData's output.
     */
    private static JSONObject h5Result;

    /**
     * H5 protocol: sends only the order code from secondVerifyCode plus a millisecond timestamp
     * and a random UUID nonce, URL-encoded, DES-encrypted with appkey, and signed with the MD5 of
     * the ciphertext followed by appkey. Exceptions here are caught and logged, so any failure
     * returns null.
     */
    public JSONObject getSecondVerifyResultH5(JSONObject json, String appkey, String appid) throws Exception {
        h5Result = null;
        JSONObject params = new JSONObject();
        try {
            // optString gives an empty string when secondVerifyCode is absent, so the request is
            // still sent.
            params.put("order", json.optString("secondVerifyCode"));
            String nonce = UUID.randomUUID().toString();
            String time = Long.toString(new Date().getTime());
            params.put("timeStamp", time);
            params.put("nonce", nonce);
            String paramStr = params.toString();
            try {
                // If encoding or encryption fails, the exception is only printed and paramStr
                // keeps its previous form, which is then signed and sent as is.
                paramStr = URLEncoder.encode(paramStr, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                paramStr = DES.encrypt(paramStr, appkey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // For ciphertext C and key K the sign is the MD5 of the UTF-8 bytes of C followed by
            // K; parseData checks the response the same way.
            String sign = MD5Utils.encryption((paramStr + appkey).getBytes(Charset.forName("utf-8")));
            Map<String, String> map = new HashMap<>();
            map.put("encrypt", "1");
            map.put("appid", appid);
            map.put("sign", sign);
            map.put("data", paramStr);
            // Derives the H5 endpoint from the old interface base: webService/interfaces is
            // stripped before webService/interface so no trailing s is left, then i/v1/search is
            // appended; for example h/webService/interfaces becomes h/i/v1/search. Every
            // occurrence is removed, not only a trailing one.
            final String BaseUrl = context.getResources().getString(R.string.interface_url_base).replaceAll("webService/interfaces", "").replaceAll("webService/interface", "") + "i/v1/search";
            Log.e("hg-com-url-", BaseUrl);
            Thread httpThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // A new client is built per call with a 30-second read timeout; other timeouts
                    // stay at OkHttp's defaults.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build();
                    FormBody.Builder param = new FormBody.Builder();
                    if (map != null && map.size() > 0) {
                        Set<String> keys = map.keySet();
                        for (String key : keys) {
                            // Entries with null or empty values are left out of the form.
                            if (!TextUtils.isEmpty(map.get(key)))
                                param.add(key, map.get(key));
                        }
                    }
                    FormBody formBody = param.build();
                    Request request = new Request.Builder()
                            .url(BaseUrl)
                            .post(formBody)
                            .build();
                    Call call = client.newCall(request);
                    try {
                        Response response = call.execute();
                        // Non-2xx responses and IOExceptions leave h5Result null.
                        if (response.isSuccessful()) {
                            final String res = response.body().string();
                            Log.e("hg-check-result-", res);
                            // parseData returns null unless the outer status, sign and encrypt
                            // flag all check out.
                            h5Result = parseData(res, appkey);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            httpThread.start();
            httpThread.join();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("hg", "" + e.getMessage());
        }
        return h5Result;
    }

    /**
     * Validates and decodes an H5 response: the outer JSON needs status 1, encrypt "1" and a sign
     * equal to the MD5 of data plus appkey; data is then DES-decrypted with appkey and
     * URL-decoded. Inner status 1 maps verifyType and verifyStatus to a returnCode object, status
     * 3 returns the embedded json string parsed as is, status 2 returns only msg, and any other
     * status or any exception returns null.
     */
    private JSONObject parseData(String data, String appkey) {
        JSONObject info = null;
        try {
            JSONObject res = new JSONObject(data);
            if (res.optInt("status") == 1) {
                boolean isEncrypt = "1".equals(res.optString("encrypt"));
                String encryptData = res.getString("data");
                // getString throws if data or sign is missing, which the catch turns into null.
                if (res.getString("sign").equals(MD5Utils.encryption((encryptData + appkey).getBytes(Charset.forName("utf-8")))) && isEncrypt) {
                    String decryptData = URLDecoder.decode(DES.decrypt(encryptData, appkey), "utf-8");
                    Log.e("hg-check-decode-", decryptData);
                    JSONObject object = new JSONObject(decryptData);
                    int status = object.optInt("status");
                    if (status == 1) {
                        info = new JSONObject();
                        String verifyType = object.optString("verifyType");
                        // Types 107 and 109 succeed on verifyStatus 010 and type 102 on 110;
                        // success copies name and idcard into fullName and cardNumber, and any
                        // other status gives returnCode 0002.
                        if (verifyType.equals("107")) {
                            if (object.optString("verifyStatus").equals("010")) {
                                info.put("returnCode", "0000");
                                info.put("returnMessage", "认证成功");
                                info.put("fullName", object.optString("name"));
                                info.put("cardNumber", object.optString("idcard"));
                            } else {
                                info.put("returnCode", "0002");
                                info.put("returnMessage", "认证不通过");
                            }
                        } else if (verifyType.equals("109")) {
                            if (object.optString("verifyStatus").equals("010")) {
                                info.put("returnCode", "0000");
                                info.put("returnMessage", "认证成功");
                                info.put("fullName", object.optString("name"));
                                info.put("cardNumber", object.optString("idcard"));
                            } else {
                                info.put("returnCode", "0002");
                                info.put("returnMessage", "认证不通过");
                            }
                        } else if (verifyType.equals("102")) {
                            if (object.optString("verifyStatus").equals("110")) {
                                info.put("returnCode", "0000");
                                info.put("returnMessage", "认证成功");
                                info.put("fullName", object.optString("name"));
                                info.put("cardNumber", object.optString("idcard"));
                            } else {
                                info.put("returnCode", "0002");
                                info.put("returnMessage", "认证不通过");
                            }
                        } else if (verifyType.equals("300")) {
                            if (object.optString("verifyStatus").equals("011")) {
                                info.put("returnCode", "0000");
                                info.put("returnMessage", "企业认证成功");
                                info.put("fullName", object.optString("name"));
                                info.put("cardNumber", object.optString("idcard"));
                            } else {
                                info.put("returnCode", "1002");
                                info.put("returnMessage", "企业认证不通过");
                            }
                        } else if (verifyType.equals("301")) {
                            // Type 301 maps 001 to success and 003 to returnCode 1001, and treats
                            // 002 and every other status as 1002.
                            String verifyStatus = object.optString("verifyStatus");
                            if (verifyStatus.equals("001")) {
                                info.put("returnCode", "0000");
                                info.put("returnMessage", "企业认证成功");
                                info.put("fullName", object.optString("name"));
                                info.put("cardNumber", object.optString("idcard"));
                            } else if (verifyStatus.equals("002")) {
                                info.put("returnCode", "1002");
                                info.put("returnMessage", "企业认证不通过");
                            } else if (verifyStatus.equals("003")) {
                                info.put("returnCode", "1001");
                                info.put("returnMessage", "认证通过，待验证打款");
                            } else {
                                info.put("returnCode", "1002");
                                info.put("returnMessage", "企业认证不通过");
                            }
                        } else {
                            // Unrecognised types return -1111 with the raw verifyType and the
                            // server's msg, or a fixed fallback text when msg is absent.
                            info.put("returnCode", "-1111");
                            info.put("verifyType", verifyType);
                            info.put("returnMessage", object.optString("msg", "未知类型"));
                        }
                    } else if (status == 3) {
                        // If json is absent or empty, info stays null.
                        String json = object.optString("json");
                        if (!TextUtils.isEmpty(json))
                            info = new JSONObject(json);
                    } else if (status == 2) {
                        info = new JSONObject();
                        info.put("returnMessage", object.optString("msg"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

}
