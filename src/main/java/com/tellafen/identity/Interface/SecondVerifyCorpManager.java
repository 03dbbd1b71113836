/*
 * Fetches a second-verification result for a user and returns it as JSON, using one of two
 * protocols chosen by a string resource. The old protocol posts a JSON envelope with an HMAC over
 * its data field. Whether that data is DES-encrypted depends on how the base URL ends. The H5
 * protocol sends the verification code with a timestamp and nonce, URL-encoded, DES-encrypted with
 * the MAC key and MD5-signed, as an OkHttp form post to a search URL derived from the same base.
 * parseData then checks the signature, decrypts the reply and turns verifyType and verifyStatus
 * into a returnCode and returnMessage. Both paths block the caller until their worker thread ends
 * and return null when the exchange fails.
 */
package com.tellafen.identity.Interface;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.idl.face.platform.utils.MD5Utils;
import com.tellafen.identity.R;
import com.tellafen.identity.util.DES;
import com.tellafen.identity.util.HttpUtil;
import com.tellafen.identity.util.LogUtil;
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

public class SecondVerifyCorpManager {
    private Context context;

    public SecondVerifyCorpManager(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when the resource equals "1" exactly. Any other value selects the old
     * protocol.
     */
    private boolean isH5(Context context) {
        if("1".equals(context.getResources().getString(R.string.baidu_living_is_used_new))){
            return true;
        }
        return false;
    }

    /**
     * The second argument is forwarded as the MAC key to both paths. The old path uses its own
     * fixed DES key.
     */
    public JSONObject getSecondVerifyCorpResult(JSONObject userinfo, String finalsecret, String interface_appID) throws Exception {
        if (isH5(context)){
            return getSecondVerifyCorpResultH5(userinfo,finalsecret,interface_appID);
        } else {
            return getSecondVerifyCorpResultOld(userinfo,finalsecret,interface_appID);
        }

    }

    public JSONObject getSecondVerifyCorpResultOld(JSONObject userinfo, final String finalMackey, final String interface_appID) throws Exception {
        // Used only for DES in the branch where the base URL does not end with "interfaces".
        final String finalsecret = "aGViY2E=";
        String data1 = null;
        final String interface_url_base = context.getResources().getString(R.string.interface_url_base);
        // When the base URL ends with "interfaces", userinfo is sent as plain JSON text. The
        // response branch below repeats the same test to skip decryption, so both checks must stay
        // the same.
        if (interface_url_base.endsWith("interfaces")) {
            data1 = userinfo.toString();
        } else {
            data1 = HttpUtil.json_urlencode(userinfo);
            data1 = DES.encrypt(data1, finalsecret);
        }
        final String des = data1;

        JSONObject requestParams = new JSONObject();
        requestParams.put("data", des);
        requestParams.put("appId", interface_appID);
        requestParams.put("interfaceCode", "30001");
        requestParams.put("codeType", "SHA256");
        // The MAC is computed over whatever goes into the data field, whether encrypted or plain.
        String macvalue = SHA256.getHmacMd5Str(finalMackey, des).toLowerCase();
        requestParams.put("macValue", macvalue);
        final String reqjson = HttpUtil.json_urlencode(requestParams);
        final JSONObject[] resultHolder1 = new JSONObject[1];
        Thread t1 = new Thread(new Runnable() {
            @Override
            public void run() {
                String result1;
                try {
                    result1 = HttpUtil.httpPost(interface_url_base, reqjson);
                    // Any reply that is not JSON with macValue and data throws here. The exception
                    // is caught below and leaves resultHolder1[0] null.
                    JSONObject response = new JSONObject(result1);
                    final String macValue = response.getString("macValue");
                    String valueBuffer = response.getString("data");
                    final String cacuMacValue = SHA256.getHmacMd5Str(finalMackey, valueBuffer).toLowerCase();
                    if (cacuMacValue.equals(macValue)) {
                        String jsonData=null;
                        if (interface_url_base.endsWith("interfaces")) {
                            jsonData = response.getString("data");
                        } else {
                            jsonData = DES.decrypt(response.getString("data"), finalsecret);
                        }

                        // The text from both branches is URL-decoded before it is parsed as JSON.
                        String s = URLDecoder.decode(jsonData, "utf-8");
                        resultHolder1[0] = new JSONObject(s);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        t1.start();
        t1.join();
        return resultHolder1[0];
    }

    public JSONObject getSecondVerifyCorpResultH5(JSONObject userinfo, final String finalMackey, final String interface_appID) throws Exception {

        // Sent as the "encrypt" form field. parseData reads the same field in the reply and
        // decrypts only when it is "1".
        String encrypt = "1";
        JSONObject jsonObject = new JSONObject();
        final JSONObject[] resultHolder2 = new JSONObject[1];

        try {
            // optString yields an empty string when secondVerifyCode is absent, so the request is
            // still built and sent.
            jsonObject.put("order", userinfo.optString("secondVerifyCode"));
            String nonce = UUID.randomUUID().toString();
            // A random UUID nonce and a millisecond timestamp make every request body different,
            // even for the same order.
            String timestamp = Long.toString(new Date().getTime());
            jsonObject.put("timeStamp", timestamp);
            jsonObject.put("nonce", nonce);

            String orderStr = jsonObject.toString();

            String paramsAfterEncode = orderStr;
            try {
                paramsAfterEncode = URLEncoder.encode(paramsAfterEncode, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                paramsAfterEncode = DES.encrypt(paramsAfterEncode, finalMackey);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The signature is the MD5 of the encrypted data followed by the MAC key, in UTF-8.
            // parseData verifies the reply's sign the same way.
            String sign = MD5Utils.encryption((paramsAfterEncode + finalMackey).getBytes(Charset.forName("utf-8")));


            Map<String, String> map = new HashMap<String, String>();
            map.put("encrypt", encrypt);
            map.put("appid", interface_appID);
            map.put("sign", sign);
            map.put("data", paramsAfterEncode);
            final String interface_url_base = context.getResources().getString(R.string.interface_url_base);
            // The longer pattern is removed first. Removing "webService/interface" first would
            // leave a stray "s" from ".../webService/interfaces". For example,
            // ".../webService/interfaces" becomes ".../i/v1/search".
            final String BaseUrl = interface_url_base.replaceAll("webService/interfaces", "")
                    .replaceAll("webService/interface", "")
                    + "i/v1/search";
            LogUtil.e("hg-check-url-", BaseUrl);
            Thread t1 = new Thread(new Runnable() {
                @Override
                public void run() {

                    // A new client is built for each call, with a 30-second read timeout.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build();
                    FormBody.Builder builder = new FormBody.Builder();
                    // Entries with empty values are left out of the form. For example, an empty
                    // appid is not sent at all.
                    if (map != null && map.size() > 0) {
                        Set<String> keys = map.keySet();
                        for (String key : keys) {
                            if (!TextUtils.isEmpty(map.get(key))) {
                                builder.add(key, map.get(key));
                            }
                        }
                    }

                    //创建请求端
                    FormBody formBody = builder.build();
                    Request request = new Request.Builder().url(BaseUrl).post(formBody).build();
                    Call call = client.newCall(request);
                    try {
                        Response response = call.execute();
                        // A non-2xx response leaves resultHolder2[0] null. The body is read only
                        // on success.
                        if (response.isSuccessful()) {
                            String result = response.body().string();
                            LogUtil.e("hg-check-result-", result);
                            // parseData itself returns null when the reply fails any of its
                            // checks.
                            resultHolder2[0] = parseData(result, finalMackey);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            t1.start();
            // Blocks until the form post finishes, making the method synchronous.
            t1.join();
        } catch (Exception e) {
            // Any exception in building or waiting, including interruption of join, is only
            // logged. The method then returns whatever the holder has, which is null if the thread
            // never set it.
            e.printStackTrace();
            LogUtil.e("hg", e.getMessage() + "");
        }
        return resultHolder2[0];
    }

    /**
     * Returns null unless the outer status is 1, the sign matches, encrypt is "1" and the inner
     * status is 1, 2 or 3. A missing status reads as 0 through optInt.
     */
    private JSONObject parseData(String result, String finalMackey) {
        JSONObject data = null;
        try {
            JSONObject response = new JSONObject(result);
            int status = response.optInt("status");
            if (status == 1) {
                String encrypt = response.optString("encrypt");
                boolean isEncrypted = "1".equals(encrypt);
                String valueBuffer = response.getString("data");
                String sign = response.getString("sign");
                // Mirrors the request signing: MD5 over the data text followed by the MAC key.
                String cacuMacValue = MD5Utils.encryption((valueBuffer + finalMackey).getBytes(Charset.forName("utf-8")));
                if (sign.equals(cacuMacValue)) {
                    if (isEncrypted) {
                        String s = DES.decrypt(valueBuffer, finalMackey);
                        String json = URLDecoder.decode(s, "utf-8");
                        LogUtil.e("hg-check-decode-", json);
                        JSONObject result1 = new JSONObject(json);
                        // status is reused for the business status inside the decrypted payload.
                        status = result1.optInt("status");
                        if (status == 1) {//业务成功
                            // Each verifyType has its own verifyStatus meaning success. Success
                            // gives returnCode "0000" with the name and idcard. Failure gives
                            // "0002" for personal checks and "1002" for enterprise checks.
                            data = new JSONObject();
                            String verifyType = result1.optString("verifyType");
                            if (verifyType.equals("109")) {//银行卡四要素验证
                                String verifyStatus = result1.optString("verifyStatus");
                                if (verifyStatus.equals("010")) {//H5个人认证，银行卡四要素成功
                                    LogUtil.e("hg--", "H5个人认证，银行卡四要素成功");
                                    data.put("returnCode", "0000");
                                    data.put("returnMessage", "认证成功");
                                    data.put("fullName", result1.optString("name"));
                                    data.put("cardNumber", result1.optString("idcard"));
                                } else {
                                    LogUtil.e("hg--", "H5个人认证，银行卡四要素失败");
                                    data.put("returnCode", "0002");
                                    data.put("returnMessage", "认证不通过");
                                }

                            } else if (verifyType.equals("107")) {//手机号网络三要素
                                String verifyStatus = result1.optString("verifyStatus");
                                if (verifyStatus.equals("010")) {//H5个人认证，手机号三要素成功
                                    LogUtil.e("hg--", "H5个人认证，手机号三要素成功");
                                    data.put("returnCode", "0000");
                                    data.put("returnMessage", "认证成功");
                                    data.put("fullName", result1.optString("name"));
                                    data.put("cardNumber", result1.optString("idcard"));
                                } else {
                                    LogUtil.e("hg--", "H5个人认证，手机号三要素失败");
                                    data.put("returnCode", "0002");
                                    data.put("returnMessage", "认证不通过");
                                }
                            } else if (verifyType.equals("102")) {//H5活体认证
                                String verifyStatus = result1.optString("verifyStatus");
                                if (verifyStatus.equals("110")) {//H5个人活体认证成功
                                    LogUtil.e("hg--", "H5个人认证，活体认证成功");
                                    data.put("returnCode", "0000");
                                    data.put("returnMessage", "认证成功");
                                    data.put("fullName", result1.optString("name"));
                                    data.put("cardNumber", result1.optString("idcard"));
                                } else {
                                    LogUtil.e("hg--", "H5个人认证，活体认证失败");
                                    data.put("returnCode", "0002");
                                    data.put("returnMessage", "认证不通过");
                                }
                            } else if (verifyType.equals("300")) {//H5法人
                                String verifyStatus = result1.optString("verifyStatus");
                                if (verifyStatus.equals("011")) {//H5企业认证成功--法人认证
                                    LogUtil.e("hg--", "H5企业认证，法人认证--成功");
                                    data.put("returnCode", "0000");
                                    data.put("returnMessage", "企业认证成功");
                                    data.put("fullName", result1.optString("name"));
                                    data.put("cardNumber", result1.optString("idcard"));
                                } else {
                                    LogUtil.e("hg--", "H5企业认证，法人认证--失败");
                                    data.put("returnCode", "1002");
                                    data.put("returnMessage", "企业认证不通过");
                                }
                            } else if (verifyType.equals("301")) {//H5打款
                                String verifyStatus = result1.optString("verifyStatus");
                                if (verifyStatus.equals("001")) {//H5企业认证成功--对公打款认证
                                    LogUtil.e("hg--", "H5企业认证，对公打款认证--成功");
                                    data.put("returnCode", "0000");
                                    data.put("returnMessage", "企业认证成功");
                                    data.put("fullName", result1.optString("name"));
                                    data.put("cardNumber", result1.optString("idcard"));
                                } else if (verifyStatus.equals("002")) {//H5企业认证，对公打款认证--验证金额失败
                                    LogUtil.e("hg--", "H5企业认证，对公打款认证--验证金额失败");
                                    data.put("returnCode", "1002");
                                    data.put("returnMessage", "企业认证不通过");
                                } else if (verifyStatus.equals("003")) {//H5企业认证，对公打款认证--待验证金额
                                    LogUtil.e("hg--", "H5企业认证，对公打款认证--待验证金额");
                                    data.put("returnCode", "1001");
                                    data.put("returnMessage", "认证通过，待验证打款");
                                }
                            } else {
                                LogUtil.e("hg--", "未知类型");
                                data.put("returnCode", "-1111");
                                data.put("verifyType", verifyType);
                                data.put("returnMessage", result1.optString("msg", "未知类型"));
                            }
                        } else if (status == 3) {//此结果返回json源串
                            String json_big = result1.optString("json");
                            if (!TextUtils.isEmpty(json_big)) {
                                data = new JSONObject(json_big);
                            }
                        } else if (status == 2) {//此结果返回错误代码信息
                            data = new JSONObject();
                            data.put("returnMessage", result1.optString("msg"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
