/*
 * Collects an SMS verification code for a person or a company and submits a signed, encrypted
 * verification request, then hands the outcome to AuthMsgActivity. GetCode asks the server to send
 * a code and keeps the returned order. Tapping the confirm view runs authPerson2 on a worker
 * thread, which posts that order with the typed code. In the company flow, a successful personal
 * step sends NEXT_STEP to the handler, which starts AuthCompanyByFaRen or AuthCompanyByPayMoney
 * with the personal order. All four requests use the same envelope and check replies the same way,
 * and results reach GoToResult as a JSON string holding returnCode and returnMessage.
 */
package com.tellafen.identity.wk.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.idl.face.platform.utils.MD5Utils;
import com.tellafen.identity.R;
import com.tellafen.identity.model.CorpInfoModel;
import com.tellafen.identity.util.DES;
import com.tellafen.identity.util.LogUtil;
import com.tellafen.identity.wk.httpNew.MOkCallBack;
import com.tellafen.identity.wk.httpNew.SendRequest;
import com.tellafen.identity.wk.utils.CountDownTimerUtils;
import com.tellafen.identity.wk.utils.PublicStaticData;
import com.tellafen.identity.wk.utils.WKUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State comes from intent extras in onCreate, plus the order field. GetCode's success callback
 * writes order and authPerson2 reads it, so a code must be requested in this activity instance
 * before confirming. Otherwise authPerson2 sends the initial empty string as order.
 */
public class IdentityOkActivity extends WKBaseActivity {

    /**
     * Comes from the ITT_TYPE extra and defaults to 0. The value 2 selects the company flow: it
     * loads corpInfoModel and continues to a company check after the personal step. Any other
     * value ends at the personal result.
     */
    private int type;
    /**
     * Assigned only when type is 2. Both company methods dereference it, and they are reached only
     * through NEXT_STEP, which authPerson2 sends only when type is 2.
     */
    private CorpInfoModel corpInfoModel;

    private Button bt_regetcode;
    private EditText et_checkcode;
    private TextView identity_ok;

    private ProgressDialog progressDialog;

    /**
     * Read from the intent without a default. A missing extra leaves it null, and the equals calls
     * at the start of GetCode and authPerson2 would then throw. A value other than PHONE or BANK
     * leaves verifyType out of the payload.
     */
    private String identityTypeChoose; //身份校验方式: 手机号(PHONE),银行卡(BANK)
    private String phoneNumber; //手机号
    /**
     * The empty initializer is replaced in onCreate by getStringExtra, which yields null when the
     * extra is absent. It is sent only in the BANK branch of authPerson2.
     */
    private String accountNo = ""; //银行卡号
    /**
     * Empty until GetCode's success callback stores the order from a decrypted reply with status
     * 1. authPerson2 declares a local of the same name for the reply's order, so this field is not
     * changed there.
     */
    private String order = "";
    /**
     * Keeps the empty default when the extra is absent, so the handler's equals calls never see
     * null. Only FAREN and MONEY start a company request; any other value sends nothing.
     */
    private String identityComTypeChoose = ""; //企业认证鉴权模式选择: 法人(FAREN),对公打款(MONEY)
    private static final int GERENAL = 10001;
    /**
     * Message code that authPerson2 sends when the company flow's personal step succeeds, with the
     * personal order as the message text.
     */
    private static final int NEXT_STEP = 11001;

    /**
     * Read from string resources. appID travels in the plain form field appid, while appMacKey is
     * both the DES key and the suffix hashed into every sign.
     */
    private String appID;
    private String appMacKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_code);
        // Only read when present, so the field keeps its empty default rather than null.
        if (getIntent().hasExtra("identity_company_config")) {
            identityComTypeChoose = getIntent().getStringExtra("identity_company_config");
        }
        identityTypeChoose = getIntent().getStringExtra("PERSON_IDENTITY_TYPE");
        phoneNumber = getIntent().getStringExtra("smsPhoneNumber");
        accountNo = getIntent().getStringExtra("accountNo");

        type = getIntent().getIntExtra("ITT_TYPE", 0);
        // Only the company flow carries a serialized CorpInfoModel, so the cast is done only for
        // type 2.
        if (type == 2) {
            corpInfoModel = (CorpInfoModel) getIntent().getSerializableExtra("ITT_MODEL");
        }

        appID = getString(R.string.interface_appID);
        appMacKey = getString(R.string.interface_appMacKey);

        initProgressDialog();
        bt_regetcode = (Button) findViewById(R.id.bt_regetcode);
        et_checkcode = (EditText) findViewById(R.id.et_checkcode);
        identity_ok = (TextView) findViewById(R.id.identity_ok);
        // Both branches stop with a toast when the code field is empty. Otherwise they show the
        // dialog on the UI thread first, then run authPerson2 on a new thread, because it uses
        // OkHttp's blocking execute, which cannot run on the main thread.
        identity_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 2) {
                    if (TextUtils.isEmpty(et_checkcode.getText())) {
                        Toast.makeText(IdentityOkActivity.this, "请输入验证码", Toast.LENGTH_LONG).show();
                        return;
                    }
                    progressDialog.show();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            authPerson2(identityTypeChoose);
                        }
                    }).start();
                } else {
                    if (TextUtils.isEmpty(et_checkcode.getText())) {
                        Toast.makeText(IdentityOkActivity.this, "请输入验证码", Toast.LENGTH_LONG).show();
                        return;
                    }
                    progressDialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            authPerson2(identityTypeChoose);
                        }
                    }).start();
                }
            }
        });
        // Requests a fresh code each time. A successful reply also replaces order, so the latest
        // code and its order stay paired.
        bt_regetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetCode(identityTypeChoose);
            }
        });
    }

    /**
     * 初始化提示框
     */
    private void initProgressDialog() {
        // Not cancelable, so the user cannot dismiss it mid-request. The request paths close it
        // with cancel after checking isShowing.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCancelable(false);
    }

    /**
     * A Handler built without a Looper argument binds to the thread that creates it. This field is
     * set while the activity is constructed on the main thread, so handleMessage can touch the
     * dialog and show toasts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // SendMessage always sets obj to a String. For NEXT_STEP it is the personal order; for
            // other codes it is toast text.
            final String text = (String) msg.obj;
            if (msg.what == NEXT_STEP) {
                // authPerson2 cancels the dialog before parsing its reply, so it is shown again
                // for the company request.
                progressDialog.show();

                // The company methods also block on execute, so they need their own worker thread
                // rather than the handler's main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
//                      获取order之后，再调法人鉴权或对公打款鉴权
                        if (identityComTypeChoose.equals("FAREN")) { //法人鉴权
                            AuthCompanyByFaRen(text);
                        } else if (identityComTypeChoose.equals("MONEY")) { //对公打款鉴权
                            AuthCompanyByPayMoney(text);
                        }
                    }
                }).start();
            } else {
                // Any what other than NEXT_STEP shows obj as toast text.
                Toast.makeText(IdentityOkActivity.this, text, Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Asks the server to send a verification code to phoneNumber. The verifyType matches the one
     * authPerson2 later sends for the same identity type.
     */
    private void GetCode(String identityTypeChoose) {
        progressDialog.show();
        JSONObject object = new JSONObject();
        try {
            if (identityTypeChoose.equals("PHONE")) {
                object.put("verifyType", "107"); //验证方式，“107”为四元素手机号认证
            } else if (identityTypeChoose.equals("BANK")) {
                object.put("verifyType", "109"); //验证方式，“109”为四元素银行卡认证
            }
            object.put("mobile", phoneNumber);

            // The static UUID is created once and then reused. AuthCompanyByPayMoney sends the
            // same value as uniqueId.
            if (TextUtils.isEmpty(PublicStaticData.UUID))
                PublicStaticData.UUID = WKUtils.getUUId();
            object.put("uniqueId", PublicStaticData.UUID);
            // A random nonce and the current time in milliseconds make each payload differ, even
            // for identical inputs.
            String nonce = UUID.randomUUID().toString();
            object.put("timeStamp", Long.toString(new Date().getTime()));
            object.put("nonce", nonce);

            // The envelope is built in three steps: JSON text, then URL-encoded, then
            // DES-encrypted with appMacKey. If encoding or encryption throws, the error is only
            // printed, and dt keeps the previous step's value, which is still signed and sent.
            String dt = object.toString();

            try {
                dt = URLEncoder.encode(dt, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                dt = DES.encrypt(dt, appMacKey);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The sign is MD5 over the ciphertext followed by appMacKey, as UTF-8 bytes. The reply
            // is checked the same way, with the server's data plus the key.
            String sign = MD5Utils.encryption((dt + appMacKey).getBytes(Charset.forName("utf-8")));


            Map<String, String> map = new HashMap<>();
            // The encrypt value "1" marks data as encrypted, the same flag the reply uses.
            map.put("encrypt", "1");
            map.put("appid", appID);
            map.put("sign", sign);
            map.put("data", dt);

            // The base URL is cut back to its root by removing the plural path first, then the
            // singular one. For example, "a/webService/interfaces" becomes "a/", then
            // "a/i/v1/liveCode". If the singular pass ran first, it would leave "a/s".
            String urld = getResources().getString(R.string.interface_url_base).replaceAll("webService/interfaces", "");
            urld = urld.replaceAll("webService/interface", "") + "i/v1/liveCode";

            SendRequest.GetCode(urld, map, new MOkCallBack() {
                @Override
                public void onSuccess(String result) {
                    // The dialog is closed before parsing, so every reply ends the wait whether it
                    // is valid or not.
                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Outer status 1 means the envelope was accepted. Any other value
                            // shows the outer msg as a toast.
                            if (jsonObject.optInt("status") == 1) {

                                String encrypt = jsonObject.optString("encrypt");
                                // When the reply's encrypt flag is not "1", a verified reply is
                                // not read at all and nothing is shown.
                                boolean is_encrypt = false;
                                if ("1".equals(encrypt))
                                    is_encrypt = true;

                                String encData = jsonObject.getString("data");
                                String sign = jsonObject.getString("sign");
                                String signData = MD5Utils.encryption(encData.concat(appMacKey).getBytes(Charset.forName("utf-8")));

                                // A reply whose sign does not match the recomputed MD5 is rejected
                                // with a toast and never decrypted.
                                if (sign.equals(signData)) {
                                    String resData = "";
                                    if (is_encrypt) {
                                        try {
                                            resData = DES.decrypt(encData, appMacKey);
                                            // The reply is undone in reverse order of the request:
                                            // DES-decrypt, then URL-decode, then parse as JSON.
                                            resData = URLDecoder.decode(resData, "utf-8");
                                            JSONObject jb = new JSONObject(resData);

                                            int status = jb.optInt("status");
                                            // On inner status 1, the order is kept and the
                                            // countdown starts only if the order is non-empty.
                                            // Status 1 with an empty order changes nothing and
                                            // shows nothing.
                                            if (status == 1) {
                                                String orderRe = jb.optString("order");
                                                if (!TextUtils.isEmpty(orderRe)) {
                                                    order = orderRe;
                                                    Toast.makeText(IdentityOkActivity.this, "验证码已发送！", Toast.LENGTH_LONG).show();
                                                    // Starts CountDownTimerUtils on the resend button
                                                    // with 60000 and 1000 as its two time values.
                                                    new CountDownTimerUtils(bt_regetcode, 60000, 1000).start();
                                                }
                                            } else {
                                                String msg = jb.optString("msg");
                                                Toast.makeText(IdentityOkActivity.this, msg, Toast.LENGTH_LONG).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    Toast.makeText(IdentityOkActivity.this, "验签失败!", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                String msg = jsonObject.optString("msg");
                                Toast.makeText(IdentityOkActivity.this, msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    Toast.makeText(IdentityOkActivity.this, "网络请求失败！", Toast.LENGTH_LONG).show();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 个人认证
     */
    public void authPerson2(String identityTypeChoose) {
        JSONObject object = new JSONObject();
        try {
            if (identityTypeChoose.equals("PHONE")) {
                object.put("verifyType", "107"); //验证方式，“107”为四元素手机号认证
            } else if (identityTypeChoose.equals("BANK")) {
                object.put("verifyType", "109"); //验证方式，“109”为四元素银行卡认证
                // Only the BANK choice adds the card number to the payload.
                object.put("accountNo", accountNo); //银行卡号验证
            }
            // Pairs the typed code with the order from the latest GetCode reply. Without a prior
            // GetCode this is the empty initial value.
            object.put("order", order);
            object.put("name", PublicStaticData.idcardName);
            object.put("idcard", PublicStaticData.idcardNumber);
            // The field's Editable is serialized through its toString, so the code is sent as a
            // JSON string.
            object.put("verifyCode", et_checkcode.getText());
//------- 身份证正反面有可能为空-------
            if (!TextUtils.isEmpty(PublicStaticData.idcardFront)) {
                object.put("idcardInfoB64", PublicStaticData.idcardFront);
            }
            if (!TextUtils.isEmpty(PublicStaticData.idcardBack)) {
                object.put("idcardEmblemB64", PublicStaticData.idcardBack);
            }

            String nonce = UUID.randomUUID().toString();
            object.put("timeStamp", Long.toString(new Date().getTime()));
            object.put("nonce", nonce);

            String dt = object.toString();
            try {
                dt = URLEncoder.encode(dt, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            try {
                dt = DES.encrypt(dt, appMacKey);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.e("h-个-en", dt);
            String sign = MD5Utils.encryption((dt + appMacKey).getBytes(Charset.forName("utf-8")));
            Log.e("h-个-en", sign);

            Map<String, String> map = new HashMap<>();
            map.put("encrypt", "1");
            map.put("appid", appID);
            map.put("sign", sign);
            map.put("data", dt);

            // A fresh client is built for each call, with a 100-second read timeout for a slow
            // verification reply.
            OkHttpClient client = new OkHttpClient.Builder().readTimeout(100, TimeUnit.SECONDS).build();
            FormBody.Builder fb = new FormBody.Builder();
            // Empty values are dropped from the form, so an empty appID or sign would leave that
            // field out of the request.
            if (map.size() > 0) {
                Iterator<String> it = map.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = map.get(key);
                    if (!TextUtils.isEmpty(value)) {
                        fb.add(key, value);
                    }
                }
            }
            // Same URL trimming as in GetCode, ending in i/v1/verify instead of i/v1/liveCode.
            String urld = getResources().getString(R.string.interface_url_base).replaceAll("webService/interfaces", "");
            urld = urld.replaceAll("webService/interface", "") + "i/v1/verify";
            LogUtil.e("h-个-url", "" + urld);

            final RequestBody body = fb.build();

            Request req = new Request.Builder().url(urld).post(body).build();
            Call call = client.newCall(req);

            try {
                // execute blocks this worker thread until the reply arrives or the timeout is
                // reached.
                Response response = call.execute();
                String res;
                // A non-2xx status closes the dialog and returns with no toast and no result
                // screen.
                if (!response.isSuccessful()) {//请求失败
                    if (progressDialog.isShowing())
                        progressDialog.cancel();
                    return;
                }
                if (progressDialog.isShowing())
                    progressDialog.cancel();

                // The body is read as a string once, in full.
                res = response.body().string();
                LogUtil.e("h-个-res", "" + res);
                // An empty body becomes a failure result through GoToResult.
                if (TextUtils.isEmpty(res)) {
                    String jbres = GetResultJson("0111", "请求失败!");
                    GoToResult(jbres);
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.optInt("status") == 1) {
                        String encrypt = jsonObject.optString("encrypt");
                        boolean is_encrypt = false;
                        if ("1".equals(encrypt))
                            is_encrypt = true;

                        String encData = jsonObject.getString("data");
                        String sign2 = jsonObject.getString("sign");

                        // As in GetCode, the sign is recomputed over the reply's data plus
                        // appMacKey and must match before decrypting.
                        String signVerifyStr = MD5Utils.encryption(encData.concat(appMacKey).getBytes(Charset.forName("utf-8")));

                        if (sign2.equals(signVerifyStr)) {
                            String resData = "";
                            if (is_encrypt) {
                                try {
                                    resData = DES.decrypt(encData, appMacKey);
                                    resData = URLDecoder.decode(resData, "utf-8");
                                    LogUtil.e("h-个-res", "" + resData);

                                    JSONObject jb = new JSONObject(resData);

                                    int status = jb.optInt("status");
                                    JSONObject jbj = new JSONObject();
                                    // This local shadows the order field. An empty order ends with
                                    // a failure result that uses the server's msg, or a default
                                    // text if msg is absent.
                                    String order = jb.optString("order", "");
                                    if (TextUtils.isEmpty(order)) {
                                        String msgt = jb.optString("msg", "订单号order为空");
                                        String json = GetResultJson("0111", msgt);
                                        GoToResult(json);
                                        return;
                                    }
                                    // secondVerifyCode carries the returned order into the result
                                    // JSON.
                                    jbj.put("secondVerifyCode", order);

                                    if (status == 1) {
                                        // In the company flow, success does not open a result
                                        // screen. The order goes to the handler, which starts the
                                        // company step on the main thread, and the final result
                                        // comes from that step.
                                        if (type == 2) {
                                            SendMessage(NEXT_STEP, order);
                                            return;
                                        } else {
                                            // Personal-flow success writes "0000" as returnCode.
                                            jbj.put("returnCode", "0000");
                                            jbj.put("returnMessage", "认证成功");
                                        }
                                    } else {
                                        // A non-1 inner status writes "0111" with the server's
                                        // msg, or an empty string if msg is absent.
                                        String msg = jb.optString("msg", "");
                                        jbj.put("returnCode", "0111");
                                        jbj.put("returnMessage", msg);
                                    }
                                    String json = jbj.toString();
                                    GoToResult(json);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // A sign mismatch becomes a failure result instead of a toast, because
                            // this runs off the main thread.
                            String json = GetResultJson("0111", "验签失败!");
                            GoToResult(json);
                        }
                    } else {
                        // An outer status other than 1 passes the outer msg into a failure result.
                        String msg = jsonObject.optString("msg", "");
                        String json = GetResultJson("0111", msg);
                        GoToResult(json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (progressDialog.isShowing())
                    progressDialog.cancel();
                GoToResult(GetResultJson("0111", "请求失败!"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 企业认证-法人鉴权
     */
    public void AuthCompanyByFaRen(String order1) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jbj = new JSONObject();
            jbj.put("verifyType", "300");
            jbj.put("coName", corpInfoModel.getCorpname());//单位名称
            jbj.put("uscc", corpInfoModel.getUscc());//统一社会信用代码
            jbj.put("personOrder", order1);
            // The license image is optional and is added only when non-empty.
            if (!TextUtils.isEmpty(corpInfoModel.getLicenseSmall()))
                jbj.put("licenseB64", corpInfoModel.getLicenseSmall());//营业执照(副本)

            String nonce = UUID.randomUUID().toString();
            jbj.put("timeStamp", Long.toString(new Date().getTime()));
            jbj.put("nonce", nonce);

            String dt = jbj.toString();
            LogUtil.e("h-fa-dt", dt);
            try {
                dt = URLEncoder.encode(dt, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            LogUtil.e("h-fa-dt-en", dt);
            try {
                dt = DES.encrypt(dt, appMacKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.e("h-fa-dt-en", dt);
            String sign = MD5Utils.encryption((dt + appMacKey).getBytes(Charset.forName("utf-8")));
            LogUtil.e("h-fa-sign", sign);

            map.put("encrypt", "1");
            map.put("appid", appID);
            map.put("sign", sign);
            map.put("data", dt);

            // Same form building as in authPerson2: empty values are dropped.
            OkHttpClient client = new OkHttpClient.Builder().readTimeout(100, TimeUnit.SECONDS).build();
            FormBody.Builder fb = new FormBody.Builder();
            if (map.size() > 0) {
                Iterator<String> it = map.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = map.get(key);
                    if (!TextUtils.isEmpty(value)) {
                        fb.add(key, value);
                    }
                }
            }
            String urld = getResources().getString(R.string.interface_url_base).replaceAll("webService/interfaces", "");
            urld = urld.replaceAll("webService/interface", "") + "i/v1/verify";
            LogUtil.e("h-fa-url", "" + urld);

            final RequestBody body = fb.build();

            Request req = new Request.Builder().url(urld).post(body).build();
            Call call = client.newCall(req);

            try {
                Response response = call.execute();
                String res;
                // A non-2xx status closes the dialog and returns without a result screen.
                if (!response.isSuccessful()) {//请求失败
                    if (progressDialog.isShowing())
                        progressDialog.cancel();
                    return;
                }
                if (progressDialog.isShowing())
                    progressDialog.cancel();

                res = response.body().string();
                LogUtil.e("h-fa-res", res);
                // An empty body becomes a failure result.
                if (TextUtils.isEmpty(res)) {
                    String jbres = GetResultJson("0111", "请求失败!");
                    GoToResult(jbres);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.optInt("status") == 1) {
                        String encrypt = jsonObject.optString("encrypt");
                        boolean is_encrypt = false;
                        if ("1".equals(encrypt))
                            is_encrypt = true;

                        String encData = jsonObject.getString("data");
                        String sign2 = jsonObject.getString("sign");

                        String signVerifyStr = MD5Utils.encryption(encData.concat(appMacKey).getBytes(Charset.forName("utf-8")));

                        // The reply must pass the same MD5 check over data plus appMacKey before
                        // it is decrypted.
                        if (sign2.equals(signVerifyStr)) {
                            String resData = "";
                            if (is_encrypt) {
                                try {
                                    resData = DES.decrypt(encData, appMacKey);
                                    resData = URLDecoder.decode(resData, "utf-8");
                                    LogUtil.e("h-fa-res", "" + resData);

                                    JSONObject jb = new JSONObject(resData);

                                    int status = jb.optInt("status");
                                    JSONObject jbj2 = new JSONObject();
                                    String order = jb.optString("order", "");
                                    // An empty order gives a failure result, as in authPerson2.
                                    if (TextUtils.isEmpty(order)) {
                                        String msgt = jb.optString("msg", "订单号order为空");
                                        String json = GetResultJson("0111", msgt);
                                        GoToResult(json);
                                        return;
                                    }
                                    jbj2.put("secondVerifyCode", order);

                                    if (status == 1) {
                                        // Inner status 1 writes "0000" with a fixed success
                                        // message.
                                        jbj2.put("returnCode", "0000");
                                        jbj2.put("returnMessage", "认证成功");
                                    } else {
                                        // getString throws when msg is absent. That JSONException
                                        // is caught below and only printed, so no result screen
                                        // opens.
                                        String msg = jb.getString("msg");
                                        jbj2.put("returnCode", "0111");
                                        jbj2.put("returnMessage", msg);
                                    }
                                    String json = jbj2.toString();
                                    GoToResult(json);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            String json = GetResultJson("0111", "验签失败!");
                            GoToResult(json);
                        }
                    } else {
                        String msg = jsonObject.optString("msg", "");
                        String json = GetResultJson("0111", msg);
                        GoToResult(json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (progressDialog.isShowing())
                    progressDialog.cancel();
                GoToResult(GetResultJson("0111", "请求失败!"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog.isShowing())
                progressDialog.cancel();
            GoToResult(GetResultJson("0111", "请求失败!"));
        }
    }

    /**
     * 企业认证-对公打款鉴权
     */
    public void AuthCompanyByPayMoney(String order1) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jbj = new JSONObject();
            jbj.put("verifyType", "301");
            jbj.put("personOrder", order1);

            //生成uuid
            if (TextUtils.isEmpty(PublicStaticData.UUID))
                PublicStaticData.UUID = WKUtils.getUUId();
            jbj.put("uniqueId", PublicStaticData.UUID);

            jbj.put("coName", corpInfoModel.getCorpname());//使用证件照企业名称
            jbj.put("uscc", corpInfoModel.getUscc());//使用证件照企业统社会信用代码
            if (!TextUtils.isEmpty(corpInfoModel.getLicenseSmall()))
                jbj.put("licenseB64", corpInfoModel.getLicenseSmall());//营业执照(副本)

            jbj.put("accountName", corpInfoModel.getAccountname());//企业名称
            jbj.put("accountNum", corpInfoModel.getBankaccount());//对公账户

            jbj.put("bankCreate", corpInfoModel.getBanktype());//开户银行
            // Only when getBankListType returns "2" are the legal person's name and the bank's
            // province and city added.
            if ("2".equals(corpInfoModel.getBankListType())) {
                jbj.put("name", corpInfoModel.getFaRenName());//法人姓名
                jbj.put("bankProvince", corpInfoModel.getBankProvince());//开户银行所在省省
                jbj.put("bankCity", corpInfoModel.getBankCity());//开户银行所在市
            }

            String nonce = UUID.randomUUID().toString();
            jbj.put("timeStamp", Long.toString(new Date().getTime()));
            jbj.put("nonce", nonce);

            String dt = jbj.toString();
            LogUtil.e("h-mo-dt", dt);
            try {
                dt = URLEncoder.encode(dt, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            LogUtil.e("h-mo-dt-en", dt);
            // Reads the same two string resources already held in appID and appMacKey. These
            // locals are used for encryption, signing and reply checks in this method.
            String APPID = getString(R.string.interface_appID);
            String APPKEY = getString(R.string.interface_appMacKey);
            try {
                dt = DES.encrypt(dt, APPKEY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.e("h-mo-dt-en", dt);
            String sign = MD5Utils.encryption((dt + APPKEY).getBytes(Charset.forName("utf-8")));
            LogUtil.e("h-mo-sign", sign);

            map.put("encrypt", "1");
            map.put("appid", APPID);
            map.put("sign", sign);
            map.put("data", dt);

            OkHttpClient client = new OkHttpClient.Builder().readTimeout(100, TimeUnit.SECONDS).build();
            FormBody.Builder fb = new FormBody.Builder();
            if (map.size() > 0) {
                Iterator<String> it = map.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = map.get(key);
                    if (!TextUtils.isEmpty(value)) {
                        fb.add(key, value);
                    }
                }
            }
            String urld = getResources().getString(R.string.interface_url_base).replaceAll("webService/interfaces", "");
            urld = urld.replaceAll("webService/interface", "") + "i/v1/verify";
            LogUtil.e("h-mo-url", "" + urld);

            final RequestBody body = fb.build();

            Request req = new Request.Builder().url(urld).post(body).build();
            Call call = client.newCall(req);
            try {
                Response response = call.execute();
                String res;
                // A non-2xx status closes the dialog and returns without a result screen.
                if (!response.isSuccessful()) {//请求失败
                    if (progressDialog.isShowing())
                        progressDialog.cancel();
                    return;
                }
                if (progressDialog.isShowing())
                    progressDialog.cancel();

                res = response.body().string();
                LogUtil.e("h-mo-res", res);
                // An empty body becomes a failure result.
                if (TextUtils.isEmpty(res)) {
                    String jbres = GetResultJson("0111", "请求失败!");
                    GoToResult(jbres);
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.optInt("status") == 1) {
                        String encrypt = jsonObject.optString("encrypt");
                        boolean is_encrypt = false;
                        if ("1".equals(encrypt))
                            is_encrypt = true;

                        String encData = jsonObject.getString("data");
                        String sign2 = jsonObject.getString("sign");

                        String signVerifyStr = MD5Utils.encryption(encData.concat(APPKEY).getBytes(Charset.forName("utf-8")));

                        // The reply's sign is checked with APPKEY before decrypting, as in the
                        // other methods.
                        if (sign2.equals(signVerifyStr)) {
                            String resData = "";
                            if (is_encrypt) {
                                try {
                                    resData = DES.decrypt(encData, APPKEY);
                                    resData = URLDecoder.decode(resData, "utf-8");
                                    LogUtil.e("h-mo-res", "" + resData);

                                    JSONObject jb = new JSONObject(resData);

                                    int status = jb.optInt("status");
                                    JSONObject jbj2 = new JSONObject();
                                    String order = jb.optString("order", "");
                                    // An empty order gives a failure result.
                                    if (TextUtils.isEmpty(order)) {
                                        String msgt = jb.optString("msg", "订单号order为空");
                                        String json = GetResultJson("0111", msgt);
                                        GoToResult(json);
                                        return;
                                    }
                                    jbj2.put("secondVerifyCode", order);

                                    if (status == 1) {
                                        // Unlike the other methods, success here writes "1001",
                                        // with the server's msg or a default text as
                                        // returnMessage.
                                        jbj2.put("returnCode", "1001");
                                        jbj2.put("returnMessage", jb.optString("msg", "打款成功，待进行金额验证"));
                                    } else {
                                        // A missing msg makes getString throw. The exception is
                                        // caught below and only printed, so no result screen
                                        // opens.
                                        String msg = jb.getString("msg");
                                        jbj2.put("returnCode", "0111");
                                        jbj2.put("returnMessage", msg);
                                    }
                                    String json = jbj2.toString();
                                    GoToResult(json);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            String json = GetResultJson("0111", "验签失败!");
                            GoToResult(json);
                        }
                    } else {
                        String msg = jsonObject.optString("msg", "");
                        String json = GetResultJson("0111", msg);
                        GoToResult(json);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (progressDialog.isShowing())
                    progressDialog.cancel();
            }
        } catch (Exception e) {
            if (progressDialog.isShowing())
                progressDialog.cancel();
        }
    }

    /**
     * Called from worker threads as well as the main thread. Each branch of the
     * identity_is_zzq_used check builds the same AuthMsgActivity intent: the result JSON,
     * ITT_TYPE, identity_config if present, the company model and config for type 2, and the
     * identity type. finish removes this screen, so Back does not return to code entry.
     */
    private void GoToResult(String jbres) {
        if ("1".equals(getResources().getString(R.string.identity_is_zzq_used))) {
            Intent intent = new Intent(IdentityOkActivity.this, AuthMsgActivity.class);
            intent.putExtra("jbResult", jbres);
            intent.putExtra("ITT_TYPE", type);
            if (getIntent().hasExtra("identity_config")) {
                intent.putExtra("identity_config", getIntent().getStringExtra("identity_config"));
            }
            if (type == 2) {
                intent.putExtra("ITT_MODEL", corpInfoModel);
                if (getIntent().hasExtra("identity_company_config")) {
                    intent.putExtra("identity_company_config", getIntent().getStringExtra("identity_company_config"));
                }
            }
            intent.putExtra("PERSON_IDENTITY_TYPE", identityTypeChoose);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(IdentityOkActivity.this, AuthMsgActivity.class);
            intent.putExtra("jbResult", jbres);
            intent.putExtra("ITT_TYPE", type);
            if (getIntent().hasExtra("identity_config")) {
                intent.putExtra("identity_config", getIntent().getStringExtra("identity_config"));
            }
            if (type == 2) {
                intent.putExtra("ITT_MODEL", corpInfoModel);
                if (getIntent().hasExtra("identity_company_config")) {
                    intent.putExtra("identity_company_config", getIntent().getStringExtra("identity_company_config"));
                }
            }
            intent.putExtra("PERSON_IDENTITY_TYPE", identityTypeChoose);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The parameter named type shadows the field and is the message code. Posting through handler
     * moves the work from the calling worker thread onto the main thread.
     */
    private void SendMessage(int type, String text) {
        Message message = new Message();
        message.obj = text;
        message.what = type;
        handler.sendMessage(message);
    }

    /**
     * Builds the two-key result JSON used for failures. For example, GetResultJson("0111",
     * "请求失败!") returns {"returnCode":"0111","returnMessage":"请求失败!"}.
     */
    private String GetResultJson(String code, String message) {
        JSONObject jbj = new JSONObject();
        try {
            jbj.put("returnCode", code);
            jbj.put("returnMessage", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jbj.toString();
    }

}
