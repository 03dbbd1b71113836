/*
 * Collects a transfer amount the user enters to verify a company account, sends it to a server by
 * one of two request paths, and hands the resulting CorpInfoModel back to the host app. initData
 * and onNewIntent load the model and keys from the launching intent, falling back to string
 * resources, and preset the model's return code from the person-verification result. The submit
 * button asks isH5 which path to use. submit runs MyAsyncTask and passes the decoded JSON to
 * handleMessage through the weak-ref handler, while submitH5 posts a form with OkHttp on a plain
 * thread and ends in BackToApp. Both paths end by reporting corpInfoModel, either by starting an
 * activity or by broadcasting, depending on a resource flag.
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

import com.baidu.idl.face.platform.utils.MD5Utils;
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

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyAuthActivity extends BaseActivity {
    /**
     * The what-code that handleMessage matches on; submit's onPostExecute posts the server result
     * with it.
     */
    private final static int HANDLER_COMMIT = 1;
    private EditText money_money_et;
    /**
     * Shared model that every path reads and changes: its return code and company fields are
     * overwritten before next or BackToApp passes it on.
     */
    private CorpInfoModel corpInfoModel;
    /**
     * Built in initView, so initView must run before onClicked. Both submit paths show it, and
     * handleMessage or submitH5 cancels it.
     */
    private ProgressDialog progressDialog;
    /**
     * submit uses this key for the MAC over request and response data; submitH5 uses it both as
     * the DES.encrypt/decrypt key and as the suffix of the signed string.
     */
    private String interface_appMacKey;
    private String interface_appID;

    @Override
    protected void initTitle() {

    }

    @Override
    protected int setContentViewId() {
        return R.layout.identity_activity_money;
    }

    @Override
    protected boolean initData(Intent datas, Bundle savedInstanceState) {
        // Intent extras win over the string resources; an empty or missing extra falls back to the
        // resource value below, so a launch without keys still uses the built-in values.
        interface_appMacKey = datas.getStringExtra("interface_appMacKey");
        interface_appID = datas.getStringExtra("interface_appID");
        Log.e("hg-com-","" + interface_appID);
        if (TextUtils.isEmpty(interface_appMacKey)){
            interface_appMacKey = getString(R.string.interface_appMacKey);
        }
        if (TextUtils.isEmpty(interface_appID)) {
            interface_appID = getString(R.string.interface_appID);
        }
        Log.e("hg-com-",interface_appID);
        corpInfoModel = (CorpInfoModel) datas.getSerializableExtra("ITT_MODEL");
        if (corpInfoModel == null) {
            return false;
        }
        // Presets the model's return code from the person-verification code: "1001" and "1002"
        // pass through, and anything else, including null, becomes "0002". next reports this code
        // if the user leaves before any server answer arrives.
        if ("1001".equals(corpInfoModel.getPersonReturnCode())) {
            corpInfoModel.setReturnCode("1001");
        } else if ("1002".equals(corpInfoModel.getPersonReturnCode())) {
            corpInfoModel.setReturnCode("1002");
        } else {
            corpInfoModel.setReturnCode("0002");
        }
        // Must run after the return code is set, so the broadcast carries it.
        SaveStatus();
        // Setup reports failure when the model has no secondVerifyCode, since both submit paths
        // send that value (as secondVerifyCode or as order).
        return corpInfoModel != null && !TextUtils.isEmpty(corpInfoModel.getSecondVerifyCode());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        money_money_et = (EditText) findViewById(R.id.money_money_et);
        // Both buttons use this activity as listener and are routed to onClicked.
        findViewById(R.id.identity_money_next_tv).setOnClickListener(this);
        findViewById(R.id.money_next_tv).setOnClickListener(this);
        PalUtils.filterPrice(money_money_et);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.identity_submiting));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // With person code "1002" the result is reported at once through next, without waiting for
        // input; the activity itself is not finished here.
        if ("1002".equals(corpInfoModel.getPersonReturnCode())) {
            next();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats initData's loading for a reused instance, replacing both the keys and the model.
        interface_appMacKey = intent.getStringExtra("interface_appMacKey");
        interface_appID = intent.getStringExtra("interface_appID");
        if (TextUtils.isEmpty(interface_appMacKey)){
            interface_appMacKey = getString(R.string.interface_appMacKey);
        }
        if (TextUtils.isEmpty(interface_appID)) {
            interface_appID = getString(R.string.interface_appID);
        }
        corpInfoModel = (CorpInfoModel) intent.getSerializableExtra("ITT_MODEL");
        if ("1001".equals(corpInfoModel.getPersonReturnCode())) {
            corpInfoModel.setReturnCode("1001");
        } else if ("1002".equals(corpInfoModel.getPersonReturnCode())) {
            corpInfoModel.setReturnCode("1002");
        } else {
            corpInfoModel.setReturnCode("0002");
        }
        SaveStatus();
        if ("1002".equals(corpInfoModel.getPersonReturnCode())) {
            next();
        }
    }

    //个人认证结果为1001时，广播保存企业认证状态
    private void SaveStatus() {
        if ("1001".equals(corpInfoModel.getPersonReturnCode())) {
            Intent intent = new Intent();
            intent.putExtra("ITT_MODEL", corpInfoModel);
            intent.setAction(getResources().getString(R.string.save_company_identity_status));
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onClicked(View v) {
        // The skip button reports the preset model and closes. The submit button picks a path by
        // isH5; submitH5 blocks on network I/O, so it runs on a new thread and the dialog is shown
        // first.
        if (v.getId() == R.id.identity_money_next_tv) {
            next();
            finish();
        } else if (v.getId() == R.id.money_next_tv) {
            if (isH5()){
                progressDialog.show();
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
    protected void handleMessage(BaseActivity activity, Message msg) {
        // Only submit posts this code; a null object means that doInBackground hit an empty
        // response, a MAC mismatch or an exception.
        if (msg.what == HANDLER_COMMIT) {
            progressDialog.cancel();
            if (msg.obj == null) {
                PalUtils.showShortToast(getApplicationContext(), getString(R.string.identity_submit_fail));
            } else {
                try {
                    JSONObject jsonObj = (JSONObject) msg.obj;
                    String returnCode = jsonObj.getString("returnCode");
                    String returnMessage = jsonObj.getString("returnMessage");
                    // Return code and message are stored before branching, so every outcome passes
                    // them to next.
                    corpInfoModel.setReturnCode(returnCode);
                    corpInfoModel.setReturnMessage(returnMessage);
                    // Only "0000" copies the ten company, bank and person fields. getString throws
                    // if any key is missing; the exception lands in the catch below, where the
                    // dialog is already cancelled and the activity stays open without calling
                    // next.
                    if ("0000".equals(returnCode)) {
                        String corpname = jsonObj.getString("corpname");
                        String uscc = jsonObj.getString("uscc");
                        String occ = jsonObj.getString("occ");
                        String bankaccount = jsonObj.getString("bankaccount");
                        String accountname = jsonObj.getString("accountname");

                        String bankname = jsonObj.getString("bankname");
                        String bankbranch = jsonObj.getString("bankbranch");
                        String bankcode = jsonObj.getString("bankcode");
                        String fullName = jsonObj.getString("fullName");
                        String cardNumber = jsonObj.getString("cardNumber");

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
                        PalUtils.showShortToast(getApplicationContext(), PalUtils.isEmpty(returnMessage) ? getString(R.string.identity_submit_fail) : returnMessage);
                        next();
                        finish();
                    } else {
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
        // Reports after the default back handling, so the host still gets the preset or the last
        // server return code.
        super.onBackPressed();
        next();
    }

    private void next() {
        // Resource flag "0" starts an activity by the action name in sdk_end_corp, limited to this
        // app's package; any other value broadcasts the model through PalUtils.sendBrc.
        if ("0".equals(getString(R.string.identity_result_type))) {
            Intent intent = new Intent(getString(R.string.sdk_end_corp));
            intent.putExtra("ITT_MODEL", corpInfoModel);
            intent.setPackage(getPackageName());
            startActivity(intent);
        } else {
            PalUtils.sendBrc(getApplicationContext(), corpInfoModel, getString(R.string.identity_corp_verify_brc));
        }
    }

    private void submit() {
        final String money = money_money_et.getText().toString().trim();
        // An empty amount stops here with a hint toast, before the dialog is shown.
        if (PalUtils.isEmpty(money)) {
            PalUtils.showShortToast(getApplicationContext(), getString(R.string.identity_money_money_hint));
            return;
        }
        MyAsyncTask.newBuilder()
                .setPreExecute(new IPreExecute() {
                    @Override
                    public void onPreExecute() {
                        progressDialog.show();
                    }
                })
                .setDoInBackground(new IDoInBackground<String, Integer, JSONObject>() {
                    @Override
                    public JSONObject doInBackground(IPublishProgress<Integer> iPublishProgress, String... strings) {
                        try {
                            if (corpInfoModel == null) {
                                return null;
                            }
                            // The inner JSON is URL-encoded by HttpUtil.json_urlencode and then
                            // passed through PalUtils.encrypt. The lowercase value from
                            // SHA256.getHmacMd5Str over that encrypted string becomes macValue.
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("verifyModel", "20001");
                            jsonObj.put("money", money);
                            jsonObj.put("secondVerifyCode", corpInfoModel.getSecondVerifyCode());
                            String data = PalUtils.encrypt(HttpUtil.json_urlencode(jsonObj));
                            String macValue = SHA256.getHmacMd5Str(interface_appMacKey, data).toLowerCase();

                            JSONObject reqObj = new JSONObject();
                            reqObj.put("data", data);
                            reqObj.put("appId", interface_appID);
                            // Fields of the outer envelope posted to interface_url_base; the fixed
                            // codes "20001" and "40001" and HbTxConfig.codeType are sent as given.
                            reqObj.put("interfaceCode", "40001");
                            reqObj.put("codeType", HbTxConfig.codeType);
                            reqObj.put("macValue", macValue);
                            String json = HttpUtil.json_urlencode(reqObj);
                            String result = PalUtils.httpPost(getString(R.string.interface_url_base), json);
                            if (!PalUtils.isEmpty(result)) {
                                JSONObject apiJsonObj = new JSONObject(result);
                                // The response is accepted only if the lowercase value recomputed
                                // over its data field equals its macValue. Otherwise, or on an
                                // empty body or any exception, null is returned.
                                String pData = apiJsonObj.getString("macValue");
                                String macLocal = SHA256.getHmacMd5Str(interface_appMacKey, apiJsonObj.getString("data")).toLowerCase();
                                if (macLocal.equals(pData)) {
                                    // Undoes the request encoding in reverse order:
                                    // PalUtils.decrypt first, then a UTF-8 URL-decode, then JSON
                                    // parsing.
                                    String retData = URLDecoder.decode(PalUtils.decrypt(apiJsonObj.getString("data")),
                                            "utf-8");
                                    JSONObject retJsonObj = new JSONObject(retData);
                                    return retJsonObj;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                })
                .setViewActive(new IIsViewActive() {
                    @Override
                    public boolean isViewActive() {
                        // Gives MyAsyncTask the activity's state through the isDestroyed flag.
                        return !isDestroyed;
                    }
                })
                .setPostExecute(new IPostExecute<JSONObject>() {
                    @Override
                    public void onPostExecute(JSONObject jsonObject) {
                        // The result goes back through the weak-ref handler, so handleMessage runs
                        // on that handler and not in the task callback; a null handler drops the
                        // result.
                        if (getWeakRefHandler() != null) {
                            Message msg = new Message();
                            msg.what = HANDLER_COMMIT;
                            msg.obj = jsonObject;
                            getWeakRefHandler().sendMessage(msg);
                        }
                    }
                })
                .start();
    }

    private boolean isH5(){
        // Compares the resource flag with "1"; any other value makes onClicked use submit.
        if ("1".equals(getResources().getString(R.string.baidu_living_is_used_new))) {
            return true;
        }
        return false;
    }

    /**
     * Called from submitH5 on its background thread. It updates corpInfoModel, reports it with the
     * same two branches as next, and then finishes.
     */
    private void BackToApp(boolean isSuccess,  String data, String returnCode) {
        if (isSuccess) {
            // On success the JSON is read with optString, so missing keys become empty strings and
            // do not throw; fields are copied only when returnCode is "0000". A parse error leaves
            // the return code unchanged, but the model is still reported and the activity
            // finishes.
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject obj = new JSONObject(data);
                    corpInfoModel.setReturnCode(returnCode);
                    if ("0000".equals(returnCode)) {

                        corpInfoModel.setReturnMessage("认证成功");
                        corpInfoModel.setCorpname(obj.optString("coName"));
                        corpInfoModel.setUscc(obj.optString("uscc"));
                        corpInfoModel.setBankaccount(obj.optString("accountNum"));
                        corpInfoModel.setAccountname(obj.optString("accountName"));
                        corpInfoModel.setFullName(obj.optString("name"));
                        corpInfoModel.setCardNumber(obj.optString("idcard"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else {
            // On failure only returnCode is stored on the model; for example, submitH5 passes
            // "1002" for inner status 2 and "" for transport or sign errors.
            corpInfoModel.setReturnCode(returnCode);
        }
        if("0".equals(getString(R.string.identity_result_type)))
        {
            Intent intent = new Intent(getString(R.string.sdk_end_corp));
            intent.putExtra("ITT_MODEL", corpInfoModel);
            intent.setPackage(getPackageName());
            startActivity(intent);
        }
        else {
            PalUtils.sendBrc(getApplicationContext(),corpInfoModel,getString(R.string.identity_corp_verify_brc));
        }
        finish();
    }

    public void submitH5(){
        // Runs off the main thread, so the empty-amount toast and the dialog cancel are posted
        // back with runOnUiThread.
        final String money = money_money_et.getText().toString().trim();
        if (PalUtils.isEmpty(money)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.cancel();
                    PalUtils.showShortToast(getApplicationContext(), getString(R.string.identity_money_money_hint));
                }
            });
            return;
        }
        Map<String, String> params = new HashMap<>();
        try {
            // The amount and secondVerifyCode (as order) are sent with a millisecond timestamp and
            // a random UUID nonce, so each request has a distinct plaintext.
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("order", corpInfoModel.getSecondVerifyCode());
            jsonObj.put("money", money);
            String uuid = UUID.randomUUID().toString();
            String timestamp = Long.toString(new Date().getTime());
            jsonObj.put("timeStamp", timestamp);
            jsonObj.put("nonce",uuid);
            String requestStr = jsonObj.toString();

            // An encoding failure is only printed, which leaves requestStr un-encoded; DES.encrypt
            // then runs with interface_appMacKey.
            try {
                requestStr = URLEncoder.encode(requestStr,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Log.e("hg-com-",interface_appID);
            requestStr = DES.encrypt(requestStr, interface_appMacKey);

            // The sign is MD5Utils.encryption over the encrypted data with the key appended, as
            // UTF-8 bytes; the response sign is checked the same way below.
            String sign = MD5Utils.encryption((requestStr+interface_appMacKey).getBytes(Charset.forName("utf-8")));
            params.put("encrypt", "1");
            params.put("appid", interface_appID);
            params.put("sign", sign);
            params.put("data", requestStr);
            Log.e("h5-check",interface_appID);

            OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(100, TimeUnit.SECONDS).build();
            FormBody.Builder formbody = new FormBody.Builder();
            if (params.size() > 0) {
                for (String str : params.keySet()) {
                    // Empty values are left out of the form and not sent as blank fields.
                    if (!TextUtils.isEmpty(params.get(str)))
                        formbody.add(str, params.get(str));
                }
            }
            // The longer "webService/interfaces" must be removed first; the reverse order would
            // leave a stray "s". Example: "<base>webService/interfaces" becomes "<base>" and then
            // "<base>i/v1/checkMoney".
            String urlStr = getResources().getString(R.string.interface_url_base).replaceAll("webService/interfaces","").replaceAll("webService/interface","") + "i/v1/checkMoney";
            Log.e("h5-check",""+urlStr);
            FormBody body = formbody.build();
            Request request = new Request.Builder().url(urlStr).post(body).build();
            Response retData = okHttpClient.newCall(request).execute();
            // A non-2xx HTTP status skips body parsing and reports failure with an empty return
            // code.
            if (retData.isSuccessful()){
                if (progressDialog.isShowing()){
                    progressDialog.cancel();
                }
                String resultStr = retData.body().string();
                if (!TextUtils.isEmpty(resultStr)){
                    JSONObject resultObj = new JSONObject(resultStr);
                    int status = resultObj.optInt("status");
                    // Outer status 1 means the envelope carries signed data; any other outer
                    // status reports failure with an empty code.
                    if (status == 1){

                        boolean isEncryption = false;

                        if ("1".equals(resultObj.optString("encrypt"))) {
                            isEncryption = true;
                        }
                        String retDatastr = resultObj.getString("data");
                        String ret_sign = resultObj.getString("sign");
                        String signStr = MD5Utils.encryption((retDatastr + interface_appMacKey).getBytes(Charset.forName("utf-8")));
                        // Once the sign matches, the data is decrypted and URL-decoded when
                        // encrypt is "1". The inner status then maps 1 to "0000", 2 to "1002", 3
                        // to "1003", and anything else to "".
                        if (ret_sign.equals(signStr)) {
                            if (isEncryption) {
                                retDatastr = URLDecoder.decode(DES.decrypt(retDatastr, interface_appMacKey),"utf-8");
                                JSONObject retObj = new JSONObject(retDatastr);
                                status = retObj.optInt("status");
                                if (status == 1){
                                    BackToApp(true,retDatastr,"0000");
                                }else if (status == 2){
                                    BackToApp(false,retObj.optString("msg","失败！"),"1002");
                                }else if (status == 3){
                                    BackToApp(false,retObj.optString("msg","待人工审核，等收到打款再试!"),"1003");
                                }else {
                                    BackToApp(false,retObj.optString("msg","认证失败!"),"");
                                }
                            }
                        } else {
                            // A sign mismatch is reported as failure with an empty return code.
                            BackToApp(false,"验签失败!","");
                        }
                    }else {
                        BackToApp(false,resultObj.optString("msg",""),"");
                    }
                }else {
                    BackToApp(false,"请求失败,请稍后再试！","");
                }
            }else {
                if (progressDialog.isShowing()){
                    progressDialog.cancel();
                }
                BackToApp(false,"请求失败,请稍后再试！","");
            }
        } catch (final Exception e) {
            // Any exception, including JSON parse errors and network errors from execute, cancels
            // the dialog and reports failure with an empty return code.
            if (progressDialog.isShowing()){
                progressDialog.cancel();
            }
            Log.e("h5-check",""+e.getMessage());
            BackToApp(false,"请求失败,请稍后再试！","");
        }

    }
}
