/*
 * Plays a recorded video on a loop, then on submit uploads it with the id from the intent and
 * takes secondVerifyCode from the server reply. For type 2, a background thread then sends a
 * verification request. That request is built from PublicStaticData and the CorpInfoModel, then
 * encrypted and MAC-signed, and only a reply with returnCode "1002" moves on. Both paths end in
 * nextActivity, which forwards the type, the model and the latest secondVerifyCode to
 * ManualAuditMsgActivity and closes this screen. The progressDialog is shown before each network
 * step and cancelled in their callbacks.
 */
package com.tellafen.identity.wk.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.VideoView;

import com.tellafen.identity.R;
import com.tellafen.identity.config.HbTxConfig;
import com.tellafen.identity.model.CorpInfoModel;
import com.tellafen.identity.util.DES;
import com.tellafen.identity.util.SHA256;
import com.tellafen.identity.wk.http.HttpUtils;
import com.tellafen.identity.wk.utils.PublicStaticData;
import com.tellafen.identity.wk.utils.WKUtils;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CheckVideoActivity extends WKBaseActivity implements View.OnClickListener {

    private VideoView videoView;
    private Button btnRecord;
    private Button btnSubmit;
    private String videoFilePath = "";
    /**
     * Record id from the "id" extra, sent as the "id" form field of the upload.
     */
    private String id_2 = "";

    /**
     * Set from the upload reply and, for type 2, replaced by the one in the decrypted verification
     * reply before it is forwarded.
     */
    private String secondVerifyCode = "";

    private ProgressDialog progressDialog;

    private int type;
    /**
     * Read only when type is 2; on other paths it stays null, and authCompany and nextActivity
     * touch it only for type 2.
     */
    private CorpInfoModel corpInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_video);
        videoView = findViewById(R.id.vv_check_video);
        btnRecord = findViewById(R.id.btn_check_video_record);
        btnSubmit = findViewById(R.id.btn_check_video_submit);
        btnRecord.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        type = getIntent().getIntExtra("ITT_TYPE", 0);
        if (type == 2) {
            corpInfoModel = (CorpInfoModel) getIntent().getSerializableExtra("ITT_MODEL");
        }
        initProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extras are re-read and playback restarted on every resume.
        videoFilePath = getIntent().getStringExtra("videoFilePath");
        id_2 = getIntent().getStringExtra("id");
        videoView.setVideoPath(videoFilePath);
        videoView.start();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarts playback after the first completion and turns on looping, so later
                // passes repeat without this callback.
                mp.start();
                mp.setLooping(true);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(CheckVideoActivity.this, "视频播放失败", Toast.LENGTH_LONG).show();
                // A playback error closes the screen after the toast, so nothing can be submitted.
                finish();
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_check_video_record) {
            // The record button only closes this screen, without uploading.
            finish();
        } else if (viewId == R.id.btn_check_video_submit) {
            // The dialog cannot be cancelled by the user, so it blocks further taps until an
            // upload callback cancels it.
            progressDialog.show();
            uploadVideo();
        }
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCancelable(false);
    }

    private void uploadVideo() {
        String url = getResources().getString(R.string.interface_url_base);
        // Drops everything from the last "interface" onward, so a base ending in
        // "svc/interface/api" becomes "svc/rgAuth/uploadVideo". A base without "interface" makes
        // lastIndexOf return -1, and substring throws.
        url = url.substring(0, url.lastIndexOf("interface"));
        url += "rgAuth/uploadVideo";
        Map<String, String> params = new HashMap<>();
        params.put("id", id_2);
        Map<String, File> fileParams = new HashMap<>();
        fileParams.put("video", new File(videoFilePath));
        HttpUtils.doPostWithFile(url, params, fileParams, new HttpUtils.SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                progressDialog.cancel();
                Log.e("wk", "onSuccess==" + response);
                try {
                    JSONObject responseObj = new JSONObject(response);
                    // A reply that is not JSON or lacks secondVerifyCode lands in the catch below,
                    // which shows the exception text and keeps the screen open for another try.
                    secondVerifyCode = responseObj.getString("secondVerifyCode");
                    if (type == 2) {
                        // Shown again for the verification request; authCompany cancels it on each
                        // of its outcomes.
                        progressDialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                authCompany();
                            }
                        }).start();
                    } else {
                        nextActivity();
                    }
                } catch (Exception e) {
                    Log.e("wkException", e.toString());
                    Toast.makeText(CheckVideoActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        }, new HttpUtils.FailCallback() {
            @Override
            public void onFail(String extra) {
                progressDialog.cancel();
                Log.e("wk", "onFail==" + extra);
                Toast.makeText(CheckVideoActivity.this, extra, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void authCompany() {
        try {
            String url = getResources().getString(R.string.interface_url_base);
            JSONObject dataJson = new JSONObject();
            dataJson.put("verifyModel", "50001");
            dataJson.put("fullName", PublicStaticData.idcardName);
            dataJson.put("cardNumber", PublicStaticData.idcardNumber);
            dataJson.put("idCardStartDate", PublicStaticData.idcardSignDate);
            dataJson.put("idCardEndDate", PublicStaticData.idcardExpiryDate);
            dataJson.put("zjPicData", PublicStaticData.idcardFront);
            dataJson.put("idPicTail", PublicStaticData.idcardBack);
            dataJson.put("picData", PublicStaticData.livingPhoto);
            dataJson.put("corpname", corpInfoModel.getCorpname());
            dataJson.put("uscc", corpInfoModel.getUscc());
            dataJson.put("occ", corpInfoModel.getOcc());
            dataJson.put("bankaccount", corpInfoModel.getBankaccount());
            dataJson.put("accountname", corpInfoModel.getAccountname());
            dataJson.put("bankType", corpInfoModel.getBanktype());
            if (!TextUtils.isEmpty(corpInfoModel.getLicense())) {
                dataJson.put("license", "50001");
            }
            dataJson.put("secondVerifyCode", secondVerifyCode);
            // The JSON is URL-encoded, then DES-encrypted with a fixed key; the resulting string
            // is both what the MAC covers and what goes in the "data" field.
            String data = DES.encrypt(WKUtils.urlEncoderEncodeJson(dataJson),
                    "aGViY2E=");
            String appId = getString(R.string.interface_appID);
            final String macKey = getString(R.string.interface_appMacKey);
            // The MAC over the encrypted data is lowercased, so it matches the lowercase form
            // recomputed for the reply.
            String macValue = SHA256.getHmacMd5Str(macKey, data);
            macValue = macValue.toLowerCase();
            final JSONObject object = new JSONObject();
            object.put("data", data);
            object.put("appId", appId);
            object.put("interfaceCode", "50001");
            object.put("codeType", HbTxConfig.codeType);
            object.put("macValue", macValue);
            if (!TextUtils.isEmpty(corpInfoModel.getLicense())) {
                object.put("license", corpInfoModel.getLicense());
            }
            HttpUtils.doPost(url, WKUtils.urlEncoderEncodeJson(object), new HttpUtils.SuccessCallback() {
                @Override
                public void onSuccess(String response) {
                    progressDialog.cancel();
                    Log.e("wk", "onSuccess==" + response);
                    try {
                        JSONObject responseObj = new JSONObject(response);
                        final String macValue = responseObj.getString("macValue");
                        String data = responseObj.getString("data");
                        // The reply is accepted only if a MAC recomputed over its "data" with the
                        // same key equals its "macValue". On a mismatch nothing further happens,
                        // and the screen stays open with the dialog closed.
                        String newMac = SHA256.getHmacMd5Str(macKey, data).toLowerCase();
                        if (newMac.equals(macValue)) {
                            String decodeData = "";
                            try {
                                // Reverses the request steps: DES-decrypt with the same key, then
                                // URL-decode as UTF-8.
                                decodeData = URLDecoder.decode(DES.decrypt(responseObj.getString("data"), "aGViY2E="), "utf-8");
                                Log.e("wk", "decodeData==" + decodeData);
                                JSONObject decodeDataObj = new JSONObject(decodeData);
                                // Only returnCode "1002" moves on, after taking the fresh
                                // secondVerifyCode; any other code shows returnMessage and closes
                                // the screen.
                                if (decodeDataObj.getString("returnCode").equals("1002")) {
                                    secondVerifyCode = decodeDataObj.getString("secondVerifyCode");
                                    nextActivity();
                                } else {
                                    Toast.makeText(CheckVideoActivity.this, decodeDataObj.getString("returnMessage"), Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            } catch (Exception e) {
                                Log.e("wkException", e.toString());
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        Log.e("wkException", e.toString());
                        finish();
                    }
                }
            }, new HttpUtils.FailCallback() {
                @Override
                public void onFail(String extra) {
                    progressDialog.cancel();
                    Log.e("wk", "onFail==" + extra);
                    finish();
                }
            });
        } catch (Exception e) {
            // Any failure while building or sending the request cancels the dialog and closes the
            // screen.
            progressDialog.cancel();
            Log.e("wkException", e.toString());
            finish();
        }
    }

    private void nextActivity() {
        Intent intent = new Intent(this, ManualAuditMsgActivity.class);
        intent.putExtra("ITT_TYPE", type);
        // The model extra is added only for type 2, matching how it was received.
        if (type == 2) {
            intent.putExtra("ITT_MODEL", corpInfoModel);
        }
        intent.putExtra("secondVerifyCode", secondVerifyCode);
        startActivity(intent);
        // This screen finishes after starting the next one, so back navigation skips it.
        finish();
    }
}
