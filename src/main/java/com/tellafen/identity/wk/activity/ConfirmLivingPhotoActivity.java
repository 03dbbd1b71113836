/*
 * Shows a captured liveness photo and, once confirmed, sends identity data held in
 * PublicStaticData to a remote verification service on a background thread, then opens
 * AuthMsgActivity with a JSON result. isH5 picks the protocol. authCompany and authPerson send an
 * envelope of DES data and an HMAC macValue through HttpUtils callbacks. authPersonByNew and the
 * two company methods post an MD5-signed form through blocking OkHttp calls. For company flows
 * (type 2) on the newer protocol, the person-verification order goes through the handler to the
 * main thread, which starts a second thread for the company step chosen by
 * identity_company_config. The shared progressDialog is shown on the main thread and closed by the
 * request paths.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.idl.face.platform.utils.MD5Utils;
import com.tellafen.identity.R;
import com.tellafen.identity.config.HbTxConfig;
import com.tellafen.identity.model.CorpInfoModel;
import com.tellafen.identity.util.BitmapManager;
import com.tellafen.identity.util.DES;
import com.tellafen.identity.util.LogUtil;
import com.tellafen.identity.util.SHA256;
import com.tellafen.identity.wk.http.HttpUtils;
import com.tellafen.identity.wk.utils.PublicStaticData;
import com.tellafen.identity.wk.utils.WKUtils;

import java.io.IOException;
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
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on its own two buttons: re-capture and confirm. All request work runs on
 * threads it starts itself, and results come back through handler or through finish and
 * startActivity.
 */
public class ConfirmLivingPhotoActivity extends WKBaseActivity implements View.OnClickListener{
    /**
     * Read from the ITT_TYPE extra and defaults to 0 when that extra is absent, so any value other
     * than 2 takes the personal paths.
     */
    private int type;/*传入activity类型，2：企业*/
    /**
     * Set only when type is 2. The company methods read it without a null check, and they are
     * reached only for type 2: directly from onClick, or through NEXT_STEP, which authPersonByNew
     * sends only when type is 2.
     */
    private CorpInfoModel corpInfoModel;/*从上个activity传来的企业信息*/
    private Button btnCollect,btnConfirm;/*重新采集，确定提交*/
    /**
     * Base64 image from the livingPhoto extra, used only for the on-screen preview; every request
     * body reads PublicStaticData.livingPhoto instead.
     */
    private String livingPhoto="";//活体照片
    private ImageView ivLivingPhoto;//活体照片
    private ProgressDialog progressDialog;
    /**
     * Base address for the older protocol, loaded in onCreate. authPerson also checks its suffix
     * to decide whether to encrypt the request.
     */
    private String interface_url_base="";
    /**
     * Root of the confirmation UI, hidden when the identity_is_show_confirm_living_photo resource
     * makes the screen submit on its own.
     */
    private RelativeLayout linearLayout;
    /**
     * Message code that makes handler start the company verification step. The message obj carries
     * the person order.
     */
    private final static int NEXT_STEP = 11001;
    /**
     * A what value that handler treats like every code other than NEXT_STEP: its obj string is
     * shown as a toast.
     */
    private final static int GERENAL = 10001;
    /**
     * Company method picked by the previous screen: "FAREN" runs AuthCompanyByFaRen and "MONEY"
     * runs AuthCompanyByPayMoney. It stays empty when the extra is absent, and then neither runs.
     */
    private String identityComTypeChoose="";
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * main thread. Worker threads reach it through SendMessage.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For NEXT_STEP this is the order string that authPersonByNew got back from the person
            // verification.
            final String message = (String) msg.obj;
            if (msg.what == NEXT_STEP) {
                // authPersonByNew closes the dialog when its response arrives, so it is shown
                // again here for the second request.
                progressDialog.show();
				// AuthCompanyByFaRen and AuthCompanyByPayMoney block on call.execute(), so they
				// must not run on the main thread where this handler runs.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// equals is called on the field, which is never null here because it
						// starts as "" and is overwritten only with the extra when hasExtra
						// reports it present.
						if (identityComTypeChoose.equals("FAREN")) {
							AuthCompanyByFaRen(message);
						} else if (identityComTypeChoose.equals("MONEY")) {
							AuthCompanyByPayMoney(message);
						}
					}
				}).start();
            } else {
                // Any message code other than NEXT_STEP is treated as text for the user.
                Toast.makeText(ConfirmLivingPhotoActivity.this, message, Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up right after setContentView, and the dialog is built before any click
        // can be simulated further down.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_living_photo);
        linearLayout=findViewById(R.id.ll_confirm_living_photo);
        ivLivingPhoto=findViewById(R.id.iv_confirm_living_photo_img);
        btnCollect=findViewById(R.id.btn_confirm_living_photo_collect);
        btnConfirm=findViewById(R.id.btn_confirm_living_photo_confirm);
        btnCollect.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // Must run before the automatic performClick below, because the confirm branch of onClick
        // calls progressDialog.show() at once.
        initProgressDialog();
        // The extra is expected to be a Base64 image; BitmapManager turns it into the preview
        // bitmap.
        livingPhoto=getIntent().getStringExtra("livingPhoto");
        ivLivingPhoto.setImageBitmap(BitmapManager.base64ToBitmap(livingPhoto));
        // Example: an intent with ITT_TYPE 2 loads the company model and company config, while a
        // missing extra gives 0 and the personal flows.
        type=getIntent().getIntExtra("ITT_TYPE"	,0);
        if(type==2){
            // Both company extras are read only in the company case, so for personal flows
            // corpInfoModel stays null and identityComTypeChoose stays "".
            corpInfoModel=(CorpInfoModel)getIntent().getSerializableExtra("ITT_MODEL");
            // hasExtra guards the read so that the field keeps its "" default when the caller
            // passed no company method.
            if (getIntent().hasExtra("identity_company_config")) {
                identityComTypeChoose = getIntent().getStringExtra("identity_company_config");
            }
        }
        //获取接口地址
        interface_url_base=getResources().getString(R.string.interface_url_base);
        // When the resource is "1", the preview is never shown to the user and submission starts
        // straight from onCreate, as if confirm had been tapped.
        if(getResources().getString(R.string.identity_is_show_confirm_living_photo).equals("1")){
            // INVISIBLE keeps the layout's size and only hides it while the request runs behind
            // the progress dialog.
            linearLayout.setVisibility(View.INVISIBLE);
            //如果不显示就直接点击
            btnConfirm.performClick();
        }else {
            // Any resource value other than "1" shows the preview and waits for one of the two
            // buttons.
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; only the two buttons registered in onCreate lead
        // here.
        int id = view.getId();
        if (id == R.id.btn_confirm_living_photo_collect) {
                // Re-capture goes back to the liveness screen with the same type and config
                // extras, so the next capture returns here with the same settings.
                Intent intent=new Intent(ConfirmLivingPhotoActivity.this, FaceLivenessExpActivity.class);
                intent.putExtra("ITT_TYPE",type);
                // identity_config is forwarded only when present, so FaceLivenessExpActivity sees
                // the same extras this screen received.
                if (getIntent().hasExtra("identity_config")) {
                    intent.putExtra("identity_config", getIntent().getStringExtra("identity_config"));
                }
                // The company model and company config are forwarded only for type 2, matching
                // what onCreate read.
                if(type==2){
                    intent.putExtra("ITT_MODEL",corpInfoModel);
                    if (getIntent().hasExtra("identity_company_config")) {
                        intent.putExtra("identity_company_config", getIntent().getStringExtra("identity_company_config"));
                    }
                }
                startActivity(intent);
                // finish removes this confirmation screen, so the new capture starts a fresh
                // instance of it.
                finish();
        } else if (id == R.id.btn_confirm_living_photo_confirm) {
                // Shown on the main thread before the worker starts. Each request path closes it,
                // and authPersonByNew closes it before handing a company flow to NEXT_STEP.
                progressDialog.show();
                // Network work runs off the main thread: authPersonByNew and the company methods
                // make blocking OkHttp calls.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Routing: with isH5 true, both company and personal start with
                        // authPersonByNew, which chains to the company step for type 2. With isH5
                        // false, type 2 uses authCompany and every other type uses authPerson.
                        if(type==2){
                            if (isH5()) {
                                authPersonByNew();
                            } else {
                                authCompany();
                            }

                        }else{
                            if (isH5()) {
                                authPersonByNew();
                            } else {
                                authPerson();
                            }

                        }
                    }
                }).start();
        }
    }

    /**
     * 初始化等待框
     */
    private void initProgressDialog() {
        // Not cancelable, so the user cannot dismiss the dialog while a request is in flight; only
        // the code closes it.
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCancelable(false);
    }

    /**
     * 进行企业实名认证
     * interfaceCode : 50001
     */
    public void authCompany(){
        // Any exception while building or sending the request lands in the outer catch, which
        // closes the dialog and finishes the activity.
        try{
            //封装数据data
            final JSONObject jo = new JSONObject();
            // verifyModel matches the interfaceCode 50001 that is put in the envelope below.
            jo.put("verifyModel", "50001");
            // Person fields come from the static PublicStaticData, which earlier steps must have
            // filled; missing values are put as JSON null or dropped by JSONObject.
            jo.put("fullName", PublicStaticData.idcardName);  //姓名
            jo.put("cardNumber", PublicStaticData.idcardNumber);  //身份证号
            jo.put("idCardStartDate", PublicStaticData.idcardSignDate); //签发日期
            jo.put("idCardEndDate", PublicStaticData.idcardExpiryDate);  //到期日期
            jo.put("zjPicData", PublicStaticData.idcardFront);   //证件照
            jo.put("idPicTail", PublicStaticData.idcardBack);   //证件照反面
            jo.put("picData", PublicStaticData.livingPhoto);    //活体照片

            // corpInfoModel must be non-null here, which holds because this method is reached only
            // when type is 2.
            jo.put("corpname", corpInfoModel.getCorpname());    //单位名称
            jo.put("uscc", corpInfoModel.getUscc());    //统一社会信用号
            jo.put("occ", corpInfoModel.getOcc());  //机构代码
            jo.put("bankaccount", corpInfoModel.getBankaccount());  //银行对公账号
            jo.put("accountname", corpInfoModel.getAccountname());  //银行对公开户名
            jo.put("bankType", corpInfoModel.getBanktype());  //银行对公开户行
            // When a license exists, the inner data only gets the marker value "50001" under
            // license; the license itself goes into the outer envelope further down.
            if(!TextUtils.isEmpty(corpInfoModel.getLicense())) {
                jo.put("license", "50001"); //单位营业执照
            }
            //data进行URL编码
            String encodeData= WKUtils.urlEncoderEncodeJson(jo);
            //DES加密
            String data= DES.encrypt(encodeData,"aGViY2E=");
            //取得appId和appMacKey
            final String appId= getString(R.string.interface_appID);
            // Final because the success callback uses the same key to check the macValue on the
            // response.
            final String appMacKey= getString(R.string.interface_appMacKey);
            //macKey计算
            String macKey= SHA256.getHmacMd5Str(appMacKey, data).toLowerCase();
            //进行进一步封装提交
            JSONObject postData=new JSONObject();
            // Order of steps: JSON, then URL-encoded, then DES-encrypted with the fixed key
            // string, then HMAC over that ciphertext. Data must not change after macKey is
            // computed, or the MAC no longer matches.
            postData.put("data",data);
            postData.put("appId",appId);
            postData.put("interfaceCode","50001");
            // codeType comes from the shared HbTxConfig, so every request from this class sends
            // the same value.
            postData.put("codeType", HbTxConfig.codeType);
            postData.put("macValue",macKey);
            // The license value sits beside data in the envelope, so it is not part of the input
            // to macValue, which covers only data.
            if(!TextUtils.isEmpty(corpInfoModel.getLicense())) {
                postData.put("license",corpInfoModel.getLicense()); //单位营业执照
            }
            //转成字符串
            String  finalData=WKUtils.urlEncoderEncodeJson(postData);
            // The whole envelope is URL-encoded as one string and posted to interface_url_base;
            // results arrive in one of the two callbacks below.
            HttpUtils.doPost(
                    interface_url_base,
                    finalData,
                    new HttpUtils.SuccessCallback() {
                        @Override
                        public void onSuccess(String result) {
                            // The dialog is closed first, whatever the response holds.
                            progressDialog.cancel();
                            Log.e("wk","onSuccess=="+result);
                            //JSON解析
                            try{
                                JSONObject jb=new JSONObject(result);
                                // getString throws when macValue or data is missing, and the outer
                                // catch then finishes the activity.
                                String macValue=jb.getString("macValue");
                                // The MAC is recomputed over the returned data with the same
                                // appMacKey and lower-cased, to match the format of the request.
                                String returnMacValue=SHA256.getHmacMd5Str(appMacKey, jb.getString("data")).toLowerCase();
                                // When the MACs differ, the callback does nothing more: no toast,
                                // no navigation and no finish.
                                if(returnMacValue.equals(macValue)) {
                                    try {
                                        // Reverses the request encoding: DES decrypt with the same
                                        // fixed key, then URL-decode as UTF-8.
                                        String decodeData=URLDecoder.decode(DES.decrypt(jb.getString("data"), "aGViY2E="),"utf-8");
                                        Log.e("wk","decodeData=="+decodeData);
                                        JSONObject jbResult=new JSONObject(decodeData);
                                        // Only returnCode 1003 and 1004 count as failures.
                                        // Example: "0000" or any unknown code opens
                                        // AuthMsgActivity, while "1004" shows returnMessage as a
                                        // toast and finishes.
                                        if(!jbResult.getString("returnCode").equals("1003")&&!jbResult.getString("returnCode").equals("1004")) {
                                            //解析正确则跳转
                                            Intent intent = new Intent(ConfirmLivingPhotoActivity.this, AuthMsgActivity.class);
                                            // The whole decoded response goes on as a string for
                                            // the result screen to parse.
                                            intent.putExtra("jbResult", jbResult.toString());
                                            intent.putExtra("ITT_TYPE", type);
                                            // The company model and both config extras are
                                            // forwarded so the result screen can continue the
                                            // company flow.
                                            intent.putExtra("ITT_MODEL", corpInfoModel);
                                            // Tags the result with the fixed PERSON_IDENTITY_TYPE
                                            // value that every result intent in this class
                                            // carries.
                                            intent.putExtra("PERSON_IDENTITY_TYPE", "BAIDU");
                                            if (getIntent().hasExtra("identity_config")) {
                                                intent.putExtra("identity_config", getIntent().getStringExtra("identity_config"));
                                            }
                                            if (getIntent().hasExtra("identity_company_config")) {
                                                intent.putExtra("identity_company_config", getIntent().getStringExtra("identity_company_config"));
                                            }
                                            startActivity(intent);
                                            finish();
                                        }else{
                                            // getString throws when returnMessage is missing, so
                                            // the catch below then finishes without a toast.
                                            Toast.makeText(ConfirmLivingPhotoActivity.this, jbResult.getString("returnMessage"), Toast.LENGTH_LONG).show();
                                            finish();
                                        }
                                    }catch(Exception e){
                                        // Decryption or JSON errors are only logged before
                                        // finishing.
                                        Log.e("wkException",e.toString());
                                        finish();
                                    }
                                }
                            }catch(Exception e){
                                Log.e("wkException",e.toString());
                                finish();
                            }
                        }
                    }, new HttpUtils.FailCallback() {
                        @Override
                        public void onFail(String result) {
                            // A transport failure closes the dialog and finishes without telling
                            // the user.
                            progressDialog.cancel();
                            Log.e("wk","onFail=="+result);
                            finish();
                        }
                    });
        }catch (Exception e){
            // Reached for JSON, encoding or encryption errors raised before the request is sent.
            progressDialog.cancel();
            Log.e("wkException",e.toString());
            finish();
        }
    }

    /**
     * 进行个人实名认证
     */
    public void authPerson(){
        // Same overall shape as authCompany, but without company fields, and with a request
        // encoding that depends on the URL suffix.
        try{
            //封装数据data
            JSONObject jo = new JSONObject();
            // verifyModel 10100 with the service type from PublicStaticData.type. Both branches
            // below send interfaceCode 0000.
            jo.put("verifyModel", "10100");
            jo.put("type", PublicStaticData.type); //服务类型
            jo.put("fullName", PublicStaticData.idcardName);  //姓名
            jo.put("cardNumber", PublicStaticData.idcardNumber);  //身份证号
            jo.put("zjPicData", PublicStaticData.idcardFront);   //证件照
            jo.put("idPicTail", PublicStaticData.idcardBack);   //证件照反面
            jo.put("picData", PublicStaticData.livingPhoto);    //活体照片
            // Example: a base ending in "webService/interfaces" sends the JSON as plain text,
            // while one ending in "webService/interface" takes the encrypted branch.
            if(interface_url_base.endsWith("interfaces")){
                //此类型的接口不加密，直接使用原始JSON
                String data=jo.toString();
                //取得appId和appMacKey
                final String appId= getString(R.string.interface_appID);
                // Final so the callback can verify the response MAC with it.
                final String appMacKey= getString(R.string.interface_appMacKey);
                //macKey计算
                String macKey= SHA256.getHmacMd5Str(appMacKey, data).toLowerCase();
                //进行进一步封装提交
                JSONObject postData=new JSONObject();
                // Same envelope fields as the encrypted branch; only the data value differs.
                postData.put("interfaceCode","0000");
                postData.put("data",data);
                postData.put("appId",appId);
                postData.put("codeType", HbTxConfig.codeType);
                postData.put("macValue",macKey);
                //转成字符串
                String  finalData=WKUtils.urlEncoderEncodeJson(postData);
                // Even in this branch the response is DES-decrypted and URL-decoded, so only the
                // request encoding changes with the suffix.
                HttpUtils.doPost(
                        interface_url_base,
                        finalData,
                        new HttpUtils.SuccessCallback() {
                            @Override
                            public void onSuccess(String result) {
                                // The dialog closes before parsing, so every outcome below leaves
                                // it hidden.
                                progressDialog.cancel();
                                Log.e("wk","onSuccess=="+result);
                                //JSON解析
                                try{
                                    JSONObject jb=new JSONObject(result);
                                    // A missing macValue or data makes getString throw; the outer
                                    // catch then finishes.
                                    String macValue=jb.getString("macValue");
                                    String returnMacValue=SHA256.getHmacMd5Str(appMacKey, jb.getString("data")).toLowerCase();
                                    // When the MACs differ, nothing further happens and the
                                    // activity stays open.
                                    if(returnMacValue.equals(macValue)) {
                                        try {
                                            // Same decoding as authCompany: fixed-key DES decrypt,
                                            // then UTF-8 URL decode.
                                            String decodeData=URLDecoder.decode(DES.decrypt(jb.getString("data"), "aGViY2E="),"utf-8");
                                            Log.e("wk","decodeData=="+decodeData);
                                            JSONObject jbResult=new JSONObject(decodeData);
                                            // 1003 and 1004 produce a toast; any other returnCode
                                            // moves on to the result screen.
                                            if(!jbResult.getString("returnCode").equals("1003")&&!jbResult.getString("returnCode").equals("1004")) {
                                                //解析正确则跳转
                                                Intent intent = new Intent(ConfirmLivingPhotoActivity.this, AuthMsgActivity.class);
                                                intent.putExtra("jbResult", jbResult.toString());
                                                intent.putExtra("ITT_TYPE", type);
                                                // Personal results carry no ITT_MODEL or company
                                                // config, unlike authCompany.
                                                intent.putExtra("PERSON_IDENTITY_TYPE", "BAIDU");
                                                if (getIntent().hasExtra("identity_config")) {
                                                    intent.putExtra("identity_config", getIntent().getStringExtra("identity_config"));
                                                }
                                                startActivity(intent);
                                                finish();
                                            }else{
                                                Toast.makeText(ConfirmLivingPhotoActivity.this, jbResult.getString("returnMessage"), Toast.LENGTH_LONG).show();
                                                finish();
                                            }
                                        }catch(Exception e){
                                            // Any decode failure ends the screen, with a log entry
                                            // only.
                                            Log.e("wkException",e.toString());
                                            finish();
                                        }
                                    }
                                }catch(Exception e){
                                    Log.e("wkException",e.toString());
                                    finish();
                                }
                            }
                        }, new HttpUtils.FailCallback() {
                            @Override
                            public void onFail(String result) {
                                // Transport failure: dialog closed, activity finished, no message.
                                progressDialog.cancel();
                                Log.e("wk","onFail=="+result);
                                finish();
                            }
                        });
            }else{
                //data进行URL编码
                String encodeData= WKUtils.urlEncoderEncodeJson(jo);
                //DES加密
                String data= DES.encrypt(encodeData,"aGViY2E=");
                //取得appId和appMacKey
                final String appId= getString(R.string.interface_appID);
                // The encrypted branch has the same steps as authCompany: URL-encode, DES with the
                // fixed key, then HMAC with appMacKey over the ciphertext.
                final String appMacKey= getString(R.string.interface_appMacKey);
                //macKey计算
                String macKey= SHA256.getHmacMd5Str(appMacKey, data).toLowerCase();
                //进行进一步封装提交
                JSONObject postData=new JSONObject();
                // Envelope identical to the plain branch, so the server tells the two apart only
                // by the form of data.
                postData.put("interfaceCode","0000");
                postData.put("data",data);
                postData.put("appId",appId);
                postData.put("codeType", HbTxConfig.codeType);
                postData.put("macValue",macKey);
                //转成字符串
                String  finalData=WKUtils.urlEncoderEncodeJson(postData);
                // Posted to the same interface_url_base, which must not end in "interfaces" for
                // this branch to run.
                HttpUtils.doPost(
                        interface_url_base,
                        finalData,
                        new HttpUtils.SuccessCallback() {
                            @Override
                            public void onSuccess(String result) {
                                // The dialog closes whatever comes back.
                                progressDialog.cancel();
                                Log.e("wk","onSuccess=="+result);
                                //JSON解析
                                try{
                                    JSONObject jb=new JSONObject(result);
                                    String macValue=jb.getString("macValue");
                                    String returnMacValue=SHA256.getHmacMd5Str(appMacKey, jb.getString("data")).toLowerCase();
                                    // A MAC mismatch stops processing without navigation.
                                    if(returnMacValue.equals(macValue)) {
                                        try {
                                            String decodeData=URLDecoder.decode(DES.decrypt(jb.getString("data"), "aGViY2E="),"utf-8");
                                            Log.e("wk","decodeData=="+decodeData);
                                            JSONObject jbResult=new JSONObject(decodeData);
                                            // Same 1003 and 1004 failure rule as the other
                                            // older-protocol callbacks.
                                            if(!jbResult.getString("returnCode").equals("1003")&&!jbResult.getString("returnCode").equals("1004")) {
                                                //解析正确则跳转
                                                Intent intent = new Intent(ConfirmLivingPhotoActivity.this, AuthMsgActivity.class);
                                                intent.putExtra("jbResult", jbResult.toString());
                                                intent.putExtra("ITT_TYPE", type);
                                                intent.putExtra("PERSON_IDENTITY_TYPE", "BAIDU");
                                                if (getIntent().hasExtra("identity_config")) {
                                                    intent.putExtra("identity_config", getIntent().getStringExtra("identity_config"));
                                                }
                                                startActivity(intent);
                                                finish();
                                            }else{
                                                // Shows the server's returnMessage before finishing.
                                                Toast.makeText(ConfirmLivingPhotoActivity.this, jbResult.getString("returnMessage"), Toast.LENGTH_LONG).show();
                                                finish();
                                            }
                                        }catch(Exception e){
                                            Log.e("wkException",e.toString());
                                            finish();
                                        }
                                    }
                                }catch(Exception e){
                                    Log.e("wkException",e.toString());
                                    finish();
                                }
                            }
                        }, new HttpUtils.FailCallback() {
                            @Override
                            public void onFail(String result) {
                                // Fail callback: close, log and finish.
                                progressDialog.cancel();
                                Log.e("wk","onFail=="+result);
                                finish();
                            }
                        });
            }
        }catch (Exception e){
            progressDialog.cancel();
            Log.e("wkException",e.toString());
            finish();
        }
    }

    /**
     * Newer protocol with one blocking OkHttp call, run from the onClick worker thread. For type 2
     * a successful person check only sends NEXT_STEP; for all other outcomes it opens the result
     * through GoToResult.
     */
    public void authPersonByNew() {
        JSONObject jo = new JSONObject();
        try {
            //封装数据data
            jo.put("verifyType", "102");
            jo.put("name", PublicStaticData.idcardName);  //姓名
            jo.put("idcard", PublicStaticData.idcardNumber);  //身份证号
            // TextUtils.isEmpty is true for null and "", so an absent image is left out of the
            // JSON.
            if(!TextUtils.isEmpty(PublicStaticData.idcardFront)) {
                jo.put("idcardInfoB64", PublicStaticData.idcardFront);   //证件照
            }
            if(!TextUtils.isEmpty(PublicStaticData.idcardBack)) {
                jo.put("idcardEmblemB64", PublicStaticData.idcardBack);   //证件照反面
            }
            // A fresh nonce and a millisecond timestamp make each plaintext different, even for
            // identical identity data.
            String nonce = UUID.randomUUID().toString();
            jo.put("timeStamp", Long.toString(new Date().getTime()));
            jo.put("nonce", nonce);
            jo.put("liveB64", PublicStaticData.livingPhoto);    //活体照片
            // plain is reused through each stage: JSON text, then URL-encoded, then DES
            // ciphertext. If a stage throws, its catch only prints and plain keeps the previous
            // stage's value.
            String plain = jo.toString();
            LogUtil.e("h-活-dt", plain);

            try {
                // The JSON is URL-encoded as UTF-8 before encryption; the response is decoded in
                // the reverse order.
                plain = URLEncoder.encode(plain, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            LogUtil.e("h-活-dt-en", plain);
            String appID = getString(R.string.interface_appID);
            // Here the app key resource is both the DES key and the signing salt, unlike the older
            // protocol, which encrypts with a fixed key string.
            String secret = getString(R.string.interface_appMacKey);

            try {
                plain = DES.encrypt(plain,secret);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.e("h-活-dt-en", plain);

            // The signature is an MD5 of the ciphertext followed by the secret, as UTF-8 bytes.
            // Example: data "abc" and secret "k" give MD5 of "abck".
            String sign = MD5Utils.encryption((plain + secret).getBytes(Charset.forName("utf-8")));
            LogUtil.e("h-活-dt-en", plain);

            Map<String, String> paramsMap = new HashMap<String, String>();
            // encrypt "1" marks data as DES ciphertext; the response uses the same flag.
            paramsMap.put("encrypt", "1");
            paramsMap.put("appid", appID);
            paramsMap.put("sign", sign);
            paramsMap.put("data", plain);

            // A new client per call with a 100-second read timeout, since the server may take long
            // to verify.
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(100, TimeUnit.SECONDS)
                    .build();

            final FormBody.Builder formBuilder = new FormBody.Builder();
            // Empty values are skipped so the form never sends blank fields. HashMap gives no
            // fixed key order, so the field order in the form may vary.
            if (paramsMap.size() > 0) {
                for (String key : paramsMap.keySet()) {
                    if(TextUtils.isEmpty(paramsMap.get(key))){
                        continue;
                    }
                    formBuilder.add(key, paramsMap.get(key));
                }
            }
            // replaceAll takes a regex, and these patterns hold no special characters. The longer
            // suffix must go first. Example: "base/webService/interfaces" becomes "base/" and then
            // "base/i/v1/verify"; the reverse order would leave "base/s".
            String url = getResources().getString(R.string.interface_url_base).
                    replaceAll("webService/interfaces", "").replaceAll("webService/interface", "") + "i/v1/verify";
            LogUtil.e("h-活-url", "" + url);
            FormBody body = formBuilder.build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            Call call = client.newCall(request);
            try {
                // execute blocks until the response or an IOException arrives, which is why this
                // runs off the main thread.
                Response response = call.execute();
                // A non-2xx response only closes the dialog; no result screen opens.
                if (response.isSuccessful()) {
                    // Closed before parsing; for type 2 the handler shows it again for the company
                    // step.
                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    // string() reads the whole body once; the body cannot be read again
                    // afterwards.
                    String res = response.body().string();
                    LogUtil.e("h-活-res", "" + res);
                    if (!TextUtils.isEmpty(res)) {
                        try {
                            JSONObject jobj = new JSONObject(res);
                            // optInt gives 0 when status is missing, so only an explicit 1 passes
                            // the outer check.
                            int status = jobj.optInt("status");
                            if( status == 1){
                                // Only "1" counts as encrypted; any other value or a missing flag
                                // skips the decrypt block.
                                boolean encrypt = "1".equals(jobj.optString("encrypt")) ;
                                plain = jobj.getString("data");
                                String sign2 = jobj.getString("sign");
                                // The signature on the response is checked with the same formula
                                // as the request: MD5 over data plus secret.
                                String localSign = MD5Utils.encryption((plain + secret).getBytes(Charset.forName("utf-8")));
                                if(sign2.equals(localSign)){
                                    // With encrypt false nothing further happens: no result screen
                                    // and no message.
                                    if(encrypt) {
                                        try {
                                            // Reverses the request: DES decrypt with the secret,
                                            // then URL-decode as UTF-8 to get JSON.
                                            plain = DES.decrypt(plain, secret);
                                            plain = URLDecoder.decode(plain, "utf-8");
                                            LogUtil.e("h-活-res", "" + plain);
                                            JSONObject ret = new JSONObject(plain);
                                            // The inner status is the verification result,
                                            // separate from the outer status that only reports the
                                            // call.
                                            int result = ret.optInt("status");

                                            JSONObject object = new JSONObject();
                                            // An order is required. Example: status 1 with order
                                            // "A1" is a success, while a missing order gives
                                            // returnCode 0111 with the server msg or a default
                                            // text.
                                            String re = ret.optString("order", "");
                                            if (!TextUtils.isEmpty(re)) {
                                                // The order goes on as secondVerifyCode, so the
                                                // result screen receives it.
                                                object.put("secondVerifyCode", re);
                                                if (result == 1) { //成功
                                                    // Company flows do not open the result yet: the
                                                    // order goes to the main thread, which runs the
                                                    // chosen company step with it.
                                                    if (type == 2) {
                                                        SendMessage(NEXT_STEP, re);
                                                    } else {
                                                        // For personal flows, returnCode 0000 with a fixed
                                                        // success message is what the result screen
                                                        // receives.
                                                        object.put("returnCode", "0000");
                                                        object.put("returnMessage", "认证成功");

                                                        GoToResult(object.toString());
                                                    }
                                                } else {
                                                    // optString with "" means a missing msg gives an
                                                    // empty returnMessage instead of throwing.
                                                    String msg = ret.optString("msg", "");

                                                    // Code 0111 is the failure code for every
                                                    // newer-protocol failure built in this class.
                                                    object.put("returnCode", "0111");
                                                    object.put("returnMessage", msg);
                                                    GoToResult(object.toString());
                                                }
                                            } else {
                                                String msg = ret.optString("msg", "认证失败，订单号order为空");
                                                // GetResultJson builds the same two-field result
                                                // used for the other failures.
                                                GoToResult(GetResultJson("0111", msg));
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }else{
                                    // A signature mismatch becomes a failure result instead of
                                    // being ignored.
                                    GoToResult(GetResultJson("0111","验签失败!"));
                                }

                            }else{
                                // An outer status other than 1: the top-level msg is passed on, or
                                // "" when absent.
                                String message = jobj.optString("msg", "");
                                GoToResult(GetResultJson("0111", message));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty body is reported as a failed request.
                        GoToResult(GetResultJson("0111","请求失败!"));
                    }
                } else {
                    // HTTP error status: the dialog closes and the activity stays on screen.
                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                }
            } catch (IOException e) {
                // Network errors and read timeouts only close the dialog, leaving the activity
                // open.
                e.printStackTrace();
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }
        } catch (JSONException e) {
            // JSON errors while building the request only close the dialog.
            e.printStackTrace();
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }

    /**
     * Wraps a code and a string into a Message. sendMessage queues it on handler's main-thread
     * looper, so it is safe to call from worker threads.
     */
    private void SendMessage(int what, String plain) {
        Message message = new Message();
        message.obj = plain;
        message.what = what;
        handler.sendMessage(message);
    }

    /**
     * Builds {"returnCode":code,"returnMessage":msg}. Example: ("0111","x") gives
     * {"returnCode":"0111","returnMessage":"x"}. A JSONException is only printed, and the object
     * so far is returned.
     */
    private String GetResultJson( String code,  String msg)
    {
        JSONObject ret = new JSONObject();
        try {
            ret.put("returnCode", code);
            ret.put("returnMessage", msg);
        } catch(JSONException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    /**
     * Opens AuthMsgActivity with the result JSON and the same extras the other result paths use,
     * then finishes. It is called from worker threads in the newer-protocol methods.
     */
    private void GoToResult(String json) {
        // Checks the identity_is_zzq_used resource flag; each branch builds its own result intent.
        if("1".equals(getResources().getString(R.string.identity_is_zzq_used))) {
            // json is the full result string, which the result screen reads from the jbResult
            // extra.
            Intent intent = new Intent(this, AuthMsgActivity.class);
            intent.putExtra("jbResult", json);
            intent.putExtra("ITT_TYPE", type);
            if (getIntent().hasExtra("identity_config")) {
                intent.putExtra("identity_config", getIntent().getStringExtra("identity_config"));
            }
            // Company results also carry the model and company config so the next screen can go on
            // with the company flow.
            if (type == 2) {
                intent.putExtra("ITT_MODEL", corpInfoModel);
                if (getIntent().hasExtra("identity_company_config")) {
                    intent.putExtra("identity_company_config", getIntent().getStringExtra("identity_company_config"));
                }
            }
            intent.putExtra("PERSON_IDENTITY_TYPE", "BAIDU");
            startActivity(intent);
            finish();
        } else {
            // This branch sets the same extras in the same order as the branch above.
            Intent intent = new Intent(this, AuthMsgActivity.class);
            intent.putExtra("jbResult", json);
            intent.putExtra("ITT_TYPE", type);
            if (getIntent().hasExtra("identity_config")) {
                intent.putExtra("identity_config", getIntent().getStringExtra("identity_config"));
            }
            // The company extras are added only for type 2, as in the other branch.
            if (type == 2) {
                intent.putExtra("ITT_MODEL", corpInfoModel);
                if (getIntent().hasExtra("identity_company_config")) {
                    intent.putExtra("identity_company_config", getIntent().getStringExtra("identity_company_config"));
                }
            }
            intent.putExtra("PERSON_IDENTITY_TYPE", "BAIDU");
            startActivity(intent);
            finish();
        }
    }
    //300
    public void AuthCompanyByFaRen(String percOrder){
        // verifyType 300 company check, tied to the person check by personOrder. It runs on the
        // thread started by handler and uses the same encoding, signature and URL as
        // authPersonByNew, so a protocol change must be made in all three methods.
        Map<String, String> paramsMap = new HashMap<String, String>();
        try {
            //封装数据data
            JSONObject jo = new JSONObject();
            // Only company name, USCC, order and an optional license go in; person data is linked
            // through the order.
            jo.put("verifyType", "300");

            jo.put("coName", corpInfoModel.getCorpname());    //单位名称
            jo.put("uscc", corpInfoModel.getUscc());    //统一社会信用号
            jo.put("personOrder", percOrder);
            // The smaller license image is sent only when present; an empty one leaves licenseB64
            // out.
            if(!TextUtils.isEmpty(corpInfoModel.getLicenseSmall())) {
                jo.put("licenseB64", corpInfoModel.getLicenseSmall()); //单位营业执照
            }

            // A fresh nonce and timestamp make each company request unique, as in the person
            // request.
            String nonce = UUID.randomUUID().toString();
            jo.put("timeStamp", Long.toString(new Date().getTime()));
            jo.put("nonce", nonce);
            String plain = jo.toString();
            LogUtil.e("h-fa-dt", plain);

            try {
                // URL-encode, then DES-encrypt with the app secret: the same stages as
                // authPersonByNew.
                plain = URLEncoder.encode(plain, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            LogUtil.e("h-fa-dt-en", plain);
            String appID = getString(R.string.interface_appID);
            String secret = getString(R.string.interface_appMacKey);

            try {
                plain = DES.encrypt(plain,secret);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.e("h-fa-dt-en", plain);

            // Same signature rule: MD5 over the ciphertext followed by the secret.
            String sign = MD5Utils.encryption((plain + secret).getBytes(Charset.forName("utf-8")));
            LogUtil.e("h-fa-dt-sign", plain);

            paramsMap.put("encrypt", "1");
            paramsMap.put("appid", appID);
            paramsMap.put("sign", sign);
            paramsMap.put("data", plain);

            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(100, TimeUnit.SECONDS)
                    .build();

            // Blank parameters are dropped, as in the other newer-protocol methods.
            final FormBody.Builder formBuilder = new FormBody.Builder();
            if (paramsMap.size() > 0) {
                for (String key : paramsMap.keySet()) {
                    if (TextUtils.isEmpty(paramsMap.get(key))) {
                        continue;
                    }
                    formBuilder.add(key, paramsMap.get(key));
                }
            }
            // Same URL derivation, so both the person and company checks hit the same verify
            // endpoint.
            String url = getResources().getString(R.string.interface_url_base).
                    replaceAll("webService/interfaces", "").replaceAll("webService/interface", "") + "i/v1/verify";
            Log.e("h-fa-url", "" + url);
            FormBody body = formBuilder.build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            Call call = client.newCall(request);
            //同步请求
            try {
                // Blocking call on the handler-started thread.
                okhttp3.Response response = call.execute();
                if (response.isSuccessful()) {
                    // The dialog closes before parsing; every later outcome leaves it hidden.
                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    String res = response.body().string();
                    LogUtil.e("h-fa-res", res);
                    if (!TextUtils.isEmpty(res)) {
                        try {
                            JSONObject jobj = new JSONObject(res);
                            int status = jobj.optInt("status");
                            if( status == 1){
                                // The response is handled like authPersonByNew: outer status,
                                // signature check, then decryption when encrypt is "1".
                                boolean encrypt = "1".equals(jobj.optString("encrypt")) ;
                                plain = jobj.getString("data");
                                String sign2 = jobj.getString("sign");
                                String localSign = MD5Utils.encryption((plain + secret).getBytes(Charset.forName("utf-8")));
                                if(sign2.equals(localSign)){
                                    if(encrypt) {
                                        try {
                                            plain = DES.decrypt(plain, secret);
                                            plain = URLDecoder.decode(plain, "utf-8");
                                            LogUtil.e("h-fa-res", "" + plain);
                                            JSONObject ret = new JSONObject(plain);
                                            int result = ret.optInt("status");

                                            JSONObject object = new JSONObject();
                                            String re = ret.optString("order", "");
                                            if (!TextUtils.isEmpty(re)) {
                                                object.put("secondVerifyCode", re);
                                                // Success gives 0000. On failure, msg is read with
                                                // getString, so a missing msg throws into the catch
                                                // below, which only prints.
                                                if (result == 1) { //成功
                                                    object.put("returnCode", "0000");
                                                    object.put("returnMessage", "认证成功");
                                                } else {
                                                    String msg = ret.getString("msg");
                                                    object.put("returnCode", "0111");
                                                    object.put("returnMessage", msg);
                                                }
                                                // Unlike the person step, both outcomes end on the
                                                // result screen here.
                                                GoToResult(object.toString());
                                            } else {
                                                // An empty order is a failure, with the server msg
                                                // or a default text.
                                                String msg = ret.optString("msg", "订单号order为空");
                                                GoToResult(GetResultJson("0111", msg));
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }else{
                                    // A signature mismatch gives a 0111 result.
                                    GoToResult(GetResultJson("0111","验签失败!"));
                                }

                            }else{
                                // An outer status other than 1 passes the server msg, or "" when
                                // absent.
                                String message = jobj.optString("msg", "");
                                GoToResult(GetResultJson("0111", message));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        GoToResult(GetResultJson("0111","请求失败!"));
                    }
                } else {
                    // HTTP error: only the dialog is closed.
                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }
        }catch (Exception e){
            // Any other exception while building or sending only closes the dialog.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }

    //301
    public void AuthCompanyByPayMoney(String percOrder){
        // verifyType 301 company check by bank account, tied to the person check by personOrder.
        // It shares the newer protocol with the other two methods.
        Map<String, String> paramsMap = new HashMap<String, String>();
        try {
            //封装数据data
            JSONObject jo = new JSONObject();
            jo.put("verifyType", "301");
            jo.put("personOrder", percOrder);
            // The unique ID is created once and kept in the shared static field, so later calls in
            // the same process send the same uniqueId.
            if(TextUtils.isEmpty(PublicStaticData.UUID)){
                PublicStaticData.UUID = WKUtils.getUUId();
            }
            jo.put("uniqueId", PublicStaticData.UUID); //唯一ID
            jo.put("coName", corpInfoModel.getCorpname());    //单位名称
            jo.put("uscc", corpInfoModel.getUscc());    //统一社会信用号
            if(!TextUtils.isEmpty(corpInfoModel.getLicenseSmall())) {
                jo.put("licenseB64", corpInfoModel.getLicenseSmall()); //单位营业执照
            }

            // Bank account name, number and opening bank are always sent, as given by the company
            // model.
            jo.put("accountName", corpInfoModel.getAccountname());  //银行对公开户名
            jo.put("accountNum", corpInfoModel.getBankaccount());  //银行对公账号
            jo.put("bankCreate", corpInfoModel.getBanktype());  //开户行名稱

            // Only bank list type "2" adds the legal person's name and the bank's province and
            // city; other types leave these fields out.
            if("2".equals(corpInfoModel.getBankListType())) {
                jo.put("name", corpInfoModel.getFaRenName()); // 法人名称
                jo.put("bankProvince", corpInfoModel.getBankProvince()); // 开户行省
                jo.put("bankCity", corpInfoModel.getBankCity()); // 开户行市
            }

            String nonce = UUID.randomUUID().toString();
            jo.put("timeStamp", Long.toString(new Date().getTime()));
            jo.put("nonce", nonce);
            // Plaintext JSON before the same URL-encode, encrypt and sign steps as
            // AuthCompanyByFaRen.
            String plain = jo.toString();

            LogUtil.e("h-mo-dt", plain);

            try {
                plain = URLEncoder.encode(plain, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            LogUtil.e("h-mo-dt-en", plain);
            String appID = getString(R.string.interface_appID);
            String secret = getString(R.string.interface_appMacKey);

            try {
                plain = DES.encrypt(plain, secret);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.e("h-mo-dt-enen", plain);

            // Same signature formula, over the ciphertext followed by the secret.
            String sign = MD5Utils.encryption((plain + secret).getBytes(Charset.forName("utf-8")));
            LogUtil.e("h-mo-sign", sign);
            paramsMap.put("encrypt", "1");
            paramsMap.put("appid", appID);
            paramsMap.put("sign", sign);
            paramsMap.put("data", plain);

            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(100, TimeUnit.SECONDS)
                    .build();

            final FormBody.Builder formBuilder = new FormBody.Builder();
            if (paramsMap.size() > 0) {
                for (String key : paramsMap.keySet()) {
                    if (TextUtils.isEmpty(paramsMap.get(key))) {
                        continue;
                    }
                    formBuilder.add(key, paramsMap.get(key));
                }
            }
            // Same endpoint as the other newer-protocol calls.
            String url = getResources().getString(R.string.interface_url_base).
                    replaceAll("webService/interfaces", "").replaceAll("webService/interface", "") + "i/v1/verify";
            LogUtil.e("h-mo-url", "" + url);
            FormBody body = formBuilder.build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            Call call = client.newCall(request);
            //同步请求
            try {
                // Blocking call; it runs on the thread started by handler.
                okhttp3.Response response = call.execute();
                if (response.isSuccessful()) {
                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    String res = response.body().string();
                    LogUtil.e("h-mo-res", res);
                    if (!TextUtils.isEmpty(res)) {
                        try {
                            JSONObject jobj = new JSONObject(res);
                            // An outer status other than 1, or a missing one, goes to the failure
                            // branch at the end.
                            int status = jobj.optInt("status");
                            if( status == 1){
                                boolean encrypt = "1".equals(jobj.optString("encrypt")) ;
                                plain = jobj.getString("data");
                                String sign2 = jobj.getString("sign");
                                // The signature on the response must match MD5 over the returned
                                // data plus the secret.
                                String localSign = MD5Utils.encryption((plain + secret).getBytes(Charset.forName("utf-8")));
                                if(sign2.equals(localSign)){
                                    if(encrypt) {
                                        try {
                                            plain = DES.decrypt(plain, secret);
                                            plain = URLDecoder.decode(plain, "utf-8");
                                            LogUtil.e("h-mo-res", "" + plain);
                                            JSONObject ret = new JSONObject(plain);
                                            int result = ret.optInt("status");

                                            JSONObject object = new JSONObject();
                                            String re = ret.optString("order", "");
                                            if (!TextUtils.isEmpty(re)) {
                                                object.put("secondVerifyCode", re);
                                                if (result == 1) { //成功
                                                    // Success returns 1001, not 0000, with the server
                                                    // msg or a default text saying the transfer was made
                                                    // and the amount still needs checking.
                                                    object.put("returnCode", "1001");
                                                    object.put("returnMessage", ret.optString("msg", "打款成功，待进行金额验证"));
                                                } else {
                                                    // getString requires msg; if it is absent the catch
                                                    // below only prints and no result opens.
                                                    String msg = ret.getString("msg");
                                                    object.put("returnCode", "0111");
                                                    object.put("returnMessage", msg);
                                                }
                                                // The result screen gets secondVerifyCode together
                                                // with the code and message.
                                                GoToResult(object.toString());
                                            } else {
                                                String msg = ret.optString("msg", "订单号order为空");
                                                GoToResult(GetResultJson("0111", msg));
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }else{
                                    GoToResult(GetResultJson("0111","验签失败!"));
                                }

                            }else{
                                String message = jobj.optString("msg", "");
                                GoToResult(GetResultJson("0111", message));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty body is reported as a failed request.
                        GoToResult(GetResultJson("0111","请求失败!"));
                    }
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }
        }catch (Exception e){
            // Any other exception only closes the dialog.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        }
    }
    //是否h5活体认证
    private boolean isH5() {
        // Resource baidu_living_is_used_new set to "1" selects authPersonByNew; any other value
        // keeps the older protocol.
        if ("1".equals(getResources().getString(R.string.baidu_living_is_used_new))) {
            return true;
        }
        return false;
    }
}
