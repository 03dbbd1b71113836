/*
 * Collects the transfer amount the user typed and submits it for corporate identity verification,
 * then passes the updated CorpInfoModel on to the end-of-flow step. initData needs a model that
 * already holds a secondVerifyCode, because both submit paths send that code. Tapping
 * money_next_tv picks one of two paths from a string resource. The H5 path runs submitH5 on a
 * plain thread and ends in BackToApp. The other path runs MyAsyncTask, whose decoded reply travels
 * through the handler to handleMessage. Both paths sign the request with appMacKey and check the
 * reply's signature before they use its data.
 */
package com.tellafen.identity.corp.context;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.tellafen.identity.R;
import com.tellafen.identity.asynctask.IDoInBackground;
import com.tellafen.identity.asynctask.IIsViewActive;
import com.tellafen.identity.asynctask.IPostExecute;
import com.tellafen.identity.asynctask.IPreExecute;
import com.tellafen.identity.asynctask.IPublishProgress;
import com.tellafen.identity.asynctask.MyAsyncTask;
import com.tellafen.identity.config.HbTxConfig;
import com.tellafen.identity.corp.common.PalUtils;
import com.tellafen.identity.model.CorpInfoModel;
import com.tellafen.identity.util.DES;
import com.tellafen.identity.util.HttpUtil;
import com.tellafen.identity.util.SHA256;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.HashMap;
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
 * 输入打款金额
 */
public class MoneyActivity extends BaseActivity {
    /**
     * Amount input. initView passes it to PalUtils.filterPrice, and both submit paths read and
     * trim it.
     */
    private EditText money_money_et;

    /**
     * The message code that carries the MyAsyncTask result from onPostExecute to handleMessage.
     */
    private static final int HANDLER_COMMIT = 1;

    /**
     * Arrives under the "ITT_MODEL" extra and collects return code, message and company fields. It
     * is then forwarded under the same key by next() or BackToApp.
     */
    private CorpInfoModel corpInfoModel;
    /**
     * Cannot be dismissed by the user. It is shown before either submit path and is cancelled only
     * in handleMessage or inside submitH5.
     */
    private ProgressDialog progressDialog;

    @Override
    protected int setContentViewId() {
        return R.layout.identity_activity_money;
    }

    @Override
    protected boolean initData(Intent intent, Bundle savedInstanceState) {

        corpInfoModel = (CorpInfoModel) intent.getSerializableExtra("ITT_MODEL");

        // Returns false when the intent carries no model or the model's secondVerifyCode is empty.
        return (corpInfoModel != null && ! TextUtils.isEmpty(corpInfoModel.getSecondVerifyCode()));
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        money_money_et = (EditText) findViewById(R.id.money_money_et);
        findViewById(R.id.identity_money_next_tv).setOnClickListener(this);
        findViewById(R.id.money_next_tv).setOnClickListener(this);
        PalUtils.filterPrice(this.money_money_et);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.identity_submiting));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onClicked(View v) {
        // This button skips submission entirely: it forwards the model as it stands and closes the
        // screen.
        if (v.getId() == R.id.identity_money_next_tv) {
            next();
            finish();
        } else if (v.getId() == R.id.money_next_tv) {
            if(isH5()){

                progressDialog.show();
                // submitH5 uses the blocking Call.execute(), and Android refuses network calls on
                // the main thread, so the H5 path runs on its own thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        submitH5();
                    }
                }).start();

            }else {
                submit();
            }
        }
    }

    @Override
    protected void handleMessage(BaseActivity context, Message msg) {
        if (msg.what == HANDLER_COMMIT) {
            progressDialog.cancel();

            // A null result comes from submit() when the reply is empty, the signature check fails
            // or an exception is thrown. The user gets a toast and the screen stays open for
            // another try.
            if (msg.obj == null) {
                PalUtils.showShortToast(getApplicationContext(), getString(R.string.identity_submit_fail));
            } else {
                try {
                    JSONObject jsonObj = (JSONObject) msg.obj;
                    // getString throws JSONException on a missing key. The catch below only prints
                    // it, so the screen then stays open with the dialog already closed.
                    String returnCode = jsonObj.getString("returnCode");
                    String returnMessage = jsonObj.getString("returnMessage");

                    corpInfoModel.setReturnCode(returnCode);
                    corpInfoModel.setReturnMessage(returnMessage);

                    // Only "0000" copies company, bank and person fields into the model. All ten
                    // keys are read with getString, so any one missing aborts the whole branch.
                    if ("0000".equals(returnCode)) {
                        // 身份验证成功

                        String corpname        = jsonObj.getString("corpname");
                        String uscc            = jsonObj.getString("uscc");
                        String occ             = jsonObj.getString("occ");
                        String bankaccount     = jsonObj.getString("bankaccount");
                        String accountname     = jsonObj.getString("accountname");
                        String bankname        = jsonObj.getString("bankname");
                        String bankbranch      = jsonObj.getString("bankbranch");
                        String bankcode        = jsonObj.getString("bankcode");
                        String fullName        = jsonObj.getString("fullName");
                        String cardNumber      = jsonObj.getString("cardNumber");

                        corpInfoModel.setCorpname(corpname);
                        corpInfoModel.setUscc(uscc);
                        corpInfoModel.setOcc(occ);
                        corpInfoModel.setBankaccount(bankaccount);
                        corpInfoModel.setAccountname(accountname);
                        corpInfoModel.setBankname(bankname);
                        corpInfoModel.setBankbranch(bankbranch);
                        corpInfoModel.setBankcode(bankcode);
                        corpInfoModel.setFullName(fullName);
                        corpInfoModel.setCardNumber(cardNumber);

                        next();
                        finish();

                    } else if ("9999".equals(returnCode) || "1002".equals(returnCode)) {
                        // 认证失败
                        PalUtils.showShortToast(getApplicationContext(), PalUtils.isEmpty(returnMessage) ? getString(R.string.identity_submit_fail) : returnMessage);
                        next();
                        finish();

                    } else {

                        // "9999", "1002" and every other code end the same way: the server message
                        // is shown (or a generic failure text if it is empty), the model is
                        // forwarded and the screen closes.
                        PalUtils.showShortToast(getApplicationContext(), PalUtils.isEmpty(returnMessage) ? getString(R.string.identity_submit_fail) : returnMessage);
                        next();
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; next() still forwards the model, so leaving with Back also
        // reaches the end step.
        super.onBackPressed();
        next();
    }

    private void next() {

        // Implicit intent whose action comes from a resource. setPackage limits resolution to this
        // app's own components.
        Intent intent = new Intent(getString(R.string.sdk_end_corp));
        intent.putExtra("ITT_MODEL", corpInfoModel);
        intent.setPackage(getPackageName());
        startActivity(intent);
    }

    /**
     * 提交输入确认打款金额
     */
    private void submit() {
        // Declared final because the anonymous doInBackground below captures it.
        final String money = money_money_et.getText().toString().trim();
        if (PalUtils.isEmpty(money)) {
            PalUtils.showShortToast(getApplicationContext(), getString(R.string.identity_money_money_hint));
            return;
        }

        // Order: onPreExecute shows the dialog, doInBackground does the network work,
        // onPostExecute posts the result to the handler. setViewActive is given the isDestroyed
        // flag.
        MyAsyncTask.newBuilder()
                .setPreExecute(new IPreExecute() {
                    @Override
                    public void onPreExecute() {
                        progressDialog.show();
                    }
                })
                .setDoInBackground(new IDoInBackground<String, Integer, JSONObject>() {
                    @Override
                    public JSONObject doInBackground(final IPublishProgress<Integer> progress, String... params) {

                        JSONObject result = null;

                        String appId      = getString(R.string.interface_appID);
                        String appMacKey  = getString(R.string.interface_appMacKey);

                        try {

                            if (corpInfoModel != null) {
                                // The inner payload is turned into URL-encoded JSON and encrypted
                                // by PalUtils.encrypt. The MAC is then computed over that
                                // encrypted string with appMacKey and lowercased. "20001" and
                                // "40001" are sent as they stand.
                                JSONObject glyjsonObj = new JSONObject();
                                glyjsonObj.put("verifyModel",      "20001");
                                glyjsonObj.put("money",            money);
                                glyjsonObj.put("secondVerifyCode", corpInfoModel.getSecondVerifyCode());
                                String dataStr = PalUtils.encrypt(HttpUtil.json_urlencode(glyjsonObj));
                                String macValue = SHA256.getHmacMd5Str(appMacKey, (dataStr)).toLowerCase();
                                JSONObject epjsonObj = new JSONObject();
                                epjsonObj.put("data",          dataStr);
                                epjsonObj.put("appId",         appId);
                                epjsonObj.put("interfaceCode", "40001");
                                epjsonObj.put("codeType",      HbTxConfig.codeType);
                                epjsonObj.put("macValue",      macValue);

                                // The outer envelope carries the encrypted data, the app id, the
                                // codes and the MAC, and is URL-encoded again for the POST body.
                                String postData = HttpUtil.json_urlencode(epjsonObj);

                                String responseStr = PalUtils.httpPost(getString(R.string.interface_url_base), postData);
                                if (!PalUtils.isEmpty(responseStr)) {

                                    JSONObject responseJB = new JSONObject(responseStr);
                                    String responseMacValue = responseJB.getString("macValue");
                                    String data = responseJB.getString("data");
                                    // The MAC is recomputed over the returned data with the same
                                    // key and compared with the returned macValue. On a mismatch,
                                    // result stays null.
                                    macValue = SHA256.getHmacMd5Str(appMacKey, data).toLowerCase();
                                    if (macValue.equals(responseMacValue)) {
                                        // 返回接口数据验签通过

                                        data = URLDecoder.decode(PalUtils.decrypt(responseJB.getString("data")), "utf-8");

                                        result = new JSONObject(data);
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return result;
                    }
                })
                .setViewActive(new IIsViewActive() {

                    @Override
                    public boolean isViewActive() {
                        return !isDestroyed;
                    }
                })
                .setPostExecute(new IPostExecute<JSONObject>() {
                    @Override
                    public void onPostExecute(JSONObject results) {
                        // If the handler reference is gone, the result is dropped and no message
                        // is sent.
                        if (getWeakRefHandler() != null) {
                            Message message = new Message();
                            message.what = HANDLER_COMMIT;
                            message.obj = results;
                            getWeakRefHandler().sendMessage(message);
                        }
                    }
                }).start();

    }

    /**
     * 判断H5是否使用
     */
    private boolean isH5() {
        // The H5 path is used only when the resource is exactly "1"; any other value selects
        // submit().
        if("1".equals(getResources().getString(R.string.baidu_living_is_used_new))){
            return true;
        }
        return false;
    }

    /**
     * 返回App
     */
    private void BackToApp(boolean isSuccess,String content,String resultCode) {
        // On success with non-empty content, the JSON is parsed and the code stored, but fields
        // are copied only for "0000". On failure only resultCode is stored, and the content text
        // is not used.
        if(isSuccess){
            if(!TextUtils.isEmpty(content)){
                try {
                    JSONObject jo = new JSONObject(content);

                    corpInfoModel.setReturnCode(resultCode);

                    if("0000".equals(resultCode)){
                        corpInfoModel.setReturnMessage("认证成功");
                        // The H5 reply uses different keys from the other path (coName,
                        // accountNum, name, idcard). optString yields "" for absent keys instead
                        // of throwing.
                        corpInfoModel.setCorpname(jo.optString("coName"));
                        corpInfoModel.setUscc(jo.optString("uscc"));
                        corpInfoModel.setBankaccount(jo.optString("accountNum"));
                        corpInfoModel.setAccountname(jo.optString("accountName"));
                        corpInfoModel.setFullName(jo.optString("name"));
                        corpInfoModel.setCardNumber(jo.optString("idcard"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else {
            corpInfoModel.setReturnCode(resultCode);
        }

        // 判断返回类型：跳转结果页或发送广播
        String retType = getString(R.string.identity_result_type);
        // "0" opens the end step the same way next() does. Any other value sends the model as a
        // broadcast whose action comes from identity_corp_verify_brc.
        if ("0".equals(retType)) {
            Intent intent = new Intent(getString(R.string.sdk_end_corp));
            intent.putExtra("ITT_MODEL", corpInfoModel);
            intent.setPackage(getPackageName());
            startActivity(intent);
        } else {
            PalUtils.sendBrc(getApplicationContext(), corpInfoModel, getString(R.string.identity_corp_verify_brc));
        }

        // Runs for both result types, so the screen always closes once a result is delivered.
        finish();
    }

    /**
     * H5开始认证
     */
    public void submitH5(){
        // 打款金额
        String money = money_money_et.getText().toString().trim();
        // 校验打款金额
        if (PalUtils.isEmpty(money)) {
            // submitH5 runs off the main thread, so the dialog and toast changes are posted with
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.cancel();
                    PalUtils.showShortToast(getApplicationContext(), getString(R.string.identity_money_money_hint));
                }
            });
            return;
        }

        //请求参数集合
        Map<String, String> parmMap = new HashMap<>();
        String appId = getString(R.string.interface_appID);
        String appMacKey = getString(R.string.interface_appMacKey);
        try {
            // 1. 准备sign签名，需要用到的数据
            JSONObject jo = new JSONObject();
            //secondVerifyCode
            jo.put("order",corpInfoModel.getSecondVerifyCode());
            //打款金额
            jo.put("money",money);
            //随机字符串
            String nonce = UUID.randomUUID().toString();
            //当前时间戳
            jo.put("timeStamp",Long.toString(new Date().getTime()));
            // The nonce and millisecond timestamp make each signed payload differ even when order
            // and money repeat.
            jo.put("nonce",nonce);

            // The JSON string is URL-encoded, then DES-encrypted with appMacKey. If either step
            // throws, d1 keeps the previous stage's value and is still sent.
            String d1 = jo.toString();
            try {
                d1 = URLEncoder.encode(d1,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            //加密数据
            try {
                d1 = DES.encrypt(d1,appMacKey);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //sign
            String sign = com.baidu.idl.face.platform.utils.MD5Utils.encryption((d1 + appMacKey).getBytes(Charset.forName("utf-8")));

            // sign is MD5Utils.encryption over the encrypted data followed by appMacKey, as UTF-8
            // bytes. The reply is checked the same way.
            parmMap.put("encrypt","1");
            parmMap.put("appid",appId);
            parmMap.put("sign",sign);
            parmMap.put("data",d1);

            OkHttpClient client= new OkHttpClient.Builder()
                    .readTimeout(100, TimeUnit.SECONDS)
                    .build();

            FormBody.Builder builder = new FormBody.Builder();
            //循环子集重新封装成OKhttp接收的RequestBody
            if (parmMap.size() > 0) {
                for (String temp : parmMap.keySet()) {
                    // Entries with empty values are left out of the form body.
                    if(!TextUtils.isEmpty(parmMap.get(temp))) {
                        builder.add(temp, parmMap.get(temp));
                    }
                }
            }

            // 2. 调用H5接口结果
            String url = getResources().getString(R.string.interface_url_base).replaceAll("webService/interfaces", "").replaceAll("webService/interface", "") + "i/v1/checkMoney";
            // url is interface_url_base with "webService/interfaces" and then
            // "webService/interface" removed, plus "i/v1/checkMoney". The longer text is removed
            // first so no stray "s" remains. For example, a base ending in webService/interfaces
            // becomes a base ending in i/v1/checkMoney.
            Log.e("h5-check",""+url);
            RequestBody body = builder.build();
            final Request request = new Request
                    .Builder()
                    .url(url)
                    .post(body)
                    .build();
            final Call call = client.newCall(request);
            // Blocks this thread until the reply arrives; the client's read timeout is 100
            // seconds.
            Response response = call.execute();

            if (response.isSuccessful()) {
                // The dialog is closed before the body is parsed, so every later outcome runs
                // without it.
                if(progressDialog.isShowing()){
                    progressDialog.cancel();
                }

                String result = response.body().string();

                // 3. 处理H5返回结果
                if(!TextUtils.isEmpty(result)){
                    JSONObject ro = new JSONObject(result);
                    // status 1 means the request was handled. Any other value goes to BackToApp as
                    // a failure with an empty code and the server's msg.
                    int status = ro.optInt("status");
                    //请求正常
                    if(status == 1){
                        boolean isEncrypt = "1".equals(ro.optString("encrypt"));
                        String data = ro.getString("data");
                        // Recomputes the signature over the returned data plus appMacKey and
                        // compares it with the reply's sign field.
                        String sign1 = com.baidu.idl.face.platform.utils.MD5Utils.encryption((data + appMacKey).getBytes(Charset.forName("utf-8")));
                        if(ro.getString("sign").equals(sign1)){
                            if(isEncrypt){
                                // Decrypts with appMacKey, then URL-decodes, mirroring the request
                                // encoding.
                                data = URLDecoder.decode(DES.decrypt(data,appMacKey),"utf-8");
                                JSONObject rdo = new JSONObject(data);
                                // The inner status maps to codes: 1 gives "0000", 2 gives "1002",
                                // 3 gives "1003", and anything else gives an empty code.
                                status = rdo.optInt("status");
                                if(status == 1){
                                    // 认证成功
                                    BackToApp(true,data,"0000");
                                }else if(status == 2){
                                    // 认证失败
                                    BackToApp(false,rdo.optString("msg","失败！"),"1002");
                                }else if(status == 3){
                                    // 待人工审核
                                    BackToApp(false,rdo.optString("msg","待人工审核，等收到打款再试!"),"1003");
                                }else{
                                    // 认证失败
                                    BackToApp(false,rdo.optString("msg","认证失败!"),"");
                                }
                            }
                        }else {
                            // 验签失败
                            BackToApp(false,"验签失败!","");
                        }
                    }else {
                        BackToApp(false,ro.optString("msg",""),"");
                    }
                }else{
                    // 请求失败
                    BackToApp(false,"请求失败,请稍后再试！","");
                }

            } else {
                if(progressDialog.isShowing()){
                    progressDialog.cancel();
                }
                // 请求失败
                BackToApp(false,"请求失败,请稍后再试！","");
            }
        } catch (Exception e) {
            // Any network, JSON or decryption exception ends as a failure with an empty code after
            // the dialog is closed.
            if(progressDialog.isShowing()){
                progressDialog.cancel();
            }
            // 请求失败
            Log.e("h5-check",""+e.getMessage());
            BackToApp(false,"请求失败,请稍后再试！","");
        }
    }
}
