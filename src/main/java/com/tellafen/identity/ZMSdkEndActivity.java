/*
 * Shows the result of an identity verification for a check named by the bizNo, certName and certNo
 * parameters in the launching intent's data URI. onCreate starts a worker thread that builds an
 * encrypted, MAC-signed query, posts it, checks the reply's MAC, decrypts the reply into datajson1
 * and passes it to the handler. The handler shows success or failure and then reveals the exit
 * button. The second-verify button sends the code kept in svcStr through jsonHttpJson and shows
 * the reply in a repeated toast. The exit button starts an in-app activity carrying the names and
 * the raw result.
 */
package com.tellafen.identity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tellafen.identity.config.HbTxConfig;
import com.tellafen.identity.util.DES;
import com.tellafen.identity.util.HttpUtil;
import com.tellafen.identity.util.SHA256;

import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ZMSdkEndActivity extends BaseActivity {
    TextView txt1;
    TextView txt2;
    TextView txt3;
    TextView txt4;
    private TextView failReason;
    private ImageView imageView;
    private LinearLayout layout_2;
    /**
     * Holds secondVerifyCode from the handled reply; it stays empty until the query result
     * arrives, so pressing the second-verify button earlier sends it empty.
     */
    String svcStr = "";
    Button secoenBtn;
    /**
     * Decrypted reply shared between threads: the onCreate worker and jsonHttpJson write it, and
     * the exit button and jsonHttpJson read it; it is null until a reply passes the MAC check.
     */
    JSONObject datajson1 = null;
    private Button exitapp;
    private String interface_url_base = "";
    private String interface_appID = "";
    private String mackey = "";
    private String certNo = "";
    private String certName = "";
    private String bizno = "";
    /**
     * Both values are copied from TxSDKActivity statics when this instance is constructed, so
     * later changes to those statics are not seen here.
     */
    private String rzleixing = TxSDKActivity.rzleixing;
    private String telno = TxSDKActivity.telno;
    /**
     * A no-argument Handler created in a field initializer binds to the looper of the constructing
     * thread, which is the main thread for an activity, so the view updates below run on the UI
     * thread; what 1 carries the decoded reply, and any other value means the MAC check or the
     * request failed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    JSONObject datajson = new JSONObject(msg.obj.toString());
                    Log.i("ppp", datajson.toString());
                    // Only returnCode "0000" counts as success, and any other code shows
                    // returnMessage in the failure panel; getString throws when a key is missing,
                    // and the catch below then leaves the exit button hidden.
                    if (datajson.getString("returnCode").equals("0000")) {
                        imageView.setImageResource(R.drawable.identity_ok);
                        txt3.setText("认证成功");
                        svcStr = datajson.optString("secondVerifyCode");
                        exitapp.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setImageResource(R.drawable.identity_fail);
                        txt3.setText("认证失败");
                        layout_2 = (LinearLayout) findViewById(R.id.shibai);
                        layout_2.setVisibility(View.VISIBLE);
                        failReason = (TextView) findViewById(R.id.failReason);
                        failReason.setText(datajson.getString("returnMessage"));
                        svcStr = datajson.optString("secondVerifyCode");
                        exitapp.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                imageView.setImageResource(R.drawable.identity_fail);
                txt3.setText("认证失败");
                exitapp.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sdkend);
        Uri uri = getIntent().getData();
        bizno = uri.getQueryParameter("bizNo");
        certName = uri.getQueryParameter("certName");
        certNo = uri.getQueryParameter("certNo");
        interface_url_base = getResources().getString(R.string.interface_url_base);
        interface_appID = TxSDKActivity.interface_appID;
        mackey = TxSDKActivity.interface_appMacKey;
        txt1 = (TextView) findViewById(R.id.jbname);
        txt2 = (TextView) findViewById(R.id.jbnum);
        txt3 = (TextView) findViewById(R.id.jbresult);
        txt4 = (TextView) findViewById(R.id.secondVerifyCode);
        imageView = (ImageView) findViewById(R.id.imageview);

        // 结束SDK按钮
        exitapp = (Button) findViewById(R.id.exitapp);
        // Kept hidden until the handler runs, so the user can only leave once the query has
        // finished or failed.
        exitapp.setVisibility(View.GONE);
        exitapp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The action comes from the sdk_end string resource, and setPackage limits
                // delivery to this app; String.valueOf puts the text "null" in jbResult when no
                // reply was decoded.
                Intent in1 = new Intent(getString(R.string.sdk_end));
                in1.putExtra("picData", "");
                in1.putExtra("idPicHead", "");
                in1.putExtra("fullName", certName);
                in1.putExtra("cardNumber", certNo);
                in1.putExtra("jbResult", String.valueOf(datajson1));
                in1.putExtra("takeimg", "");
                in1.putExtra("cardback", "");
                in1.putExtra("interface_appMacKey", mackey);
                in1.putExtra("interface_appID", interface_appID);
                in1.putExtra("telno", telno);
                in1.setPackage(getPackageName());
                startActivity(in1);
            }
        });

        // 查询认证结果
        new Thread(new Runnable() {

            @Override
            public void run() {
                JSONObject datajson = new JSONObject();
                try {
                    datajson.put("bizNo", bizno);
                    datajson.put("verifyModel", "10010");
                    datajson.put("fullName", certName);
                    datajson.put("cardNumber", certNo);
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
                try {
                    // The payload is URL-encoded JSON encrypted with the fixed key literal; the
                    // MAC covers the encrypted string, is keyed by mackey and is lowercased so it
                    // can match the server's value.
                    String data = DES.encrypt(HttpUtil.json_urlencode(datajson), "aGViY2E=");
                    JSONObject json = new JSONObject();
                    json.put("data", data);
                    json.put("appId", interface_appID);
                    json.put("interfaceCode", "1002");
                    json.put("codeType", HbTxConfig.codeType);
                    json.put("macValue", SHA256.getHmacMd5Str(mackey, data).toLowerCase());
                    String interfaceData = HttpUtil.json_urlencode(json);
                    String JsonRes = HttpUtil.httpPost(interface_url_base, interfaceData);
                    Log.i("aa", "aa1   " + JsonRes);
                    JSONObject json1 = new JSONObject(JsonRes);
                    String mac = json1.getString("macValue");
                    Log.i("aa", "aa2   " + mac);
                    // The MAC is recomputed over the reply's data field, and decryption happens
                    // only if it equals macValue; the steps then undo the request encoding in
                    // reverse: decrypt, URL-decode as UTF-8, parse.
                    String sign = SHA256.getHmacMd5Str(mackey, json1.getString("data")).toLowerCase();
                    if (sign.equals(mac)) {
                        String jsondata1 = DES.decrypt(json1.getString("data"), "aGViY2E=");
                        String jsondata = URLDecoder.decode(jsondata1, "utf-8");
                        datajson1 = new JSONObject(jsondata);
                        Log.i("aa", "aa3 " + datajson1.toString());
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = datajson1;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();

        // 二次验证按钮效果
        secoenBtn = (Button) findViewById(R.id.secondBtn);
        secoenBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request runs off the main thread, and runOnUiThread returns the result to
                // the UI thread for the toast.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("secondVerifyCode", svcStr);
                            // This worker blocks until jsonHttpJson's own thread finishes; if
                            // datajson1 is still null, toString throws and the generic catch
                            // swallows it, so no toast appears.
                            final String ccc = jsonHttpJson(json).toString();
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Toast toa = Toast.makeText(ZMSdkEndActivity.this.getBaseContext(), ccc, Toast.LENGTH_LONG);
                                    showMyToast(toa, 10000);
                                }
                            });
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * The toast is shown at once and then every 3000 ms, and a second timer cancels both after cnt
     * ms; with cnt 10000 it is shown at 0, 3000, 6000 and 9000 ms and dismissed at 10000 ms.
     */
    public void showMyToast(final Toast toast, final int cnt) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 3000);
        Timer timerNew = new Timer();
        timerNew.schedule(new TimerTask() {

            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
            }
        }, cnt);
    }

    /**
     * Uses the same envelope as the onCreate query, but with interfaceCode "0001" and a fixed
     * codeType; the call blocks its caller while the post runs, so it must not be called on the
     * main thread.
     */
    private JSONObject jsonHttpJson(JSONObject json) throws Exception {
        String data = DES.encrypt(HttpUtil.json_urlencode(json), "aGViY2E=");
        JSONObject json1 = new JSONObject();
        json1.put("data", data);
        json1.put("appId", interface_appID);
        json1.put("interfaceCode", "0001");
        json1.put("codeType", "SHA256");
        json1.put("macValue", SHA256.getHmacMd5Str(mackey, data).toLowerCase());
        final String interfaceData = HttpUtil.json_urlencode(json1);
        Thread mThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String JsonRes = HttpUtil.httpPost(interface_url_base, interfaceData);
                    JSONObject json1 = new JSONObject(JsonRes);
                    String mac = json1.getString("macValue");
                    String sign = SHA256.getHmacMd5Str(mackey, json1.getString("data")).toLowerCase();
                    if (sign.equals(mac)) {
                        String jsondata1 = DES.decrypt(json1.getString("data"), "aGViY2E=");
                        String jsondata = URLDecoder.decode(jsondata1, "utf-8");
                        // The reply overwrites the shared field; on a MAC mismatch or an exception
                        // the field keeps its earlier value, and that value is returned.
                        datajson1 = new JSONObject(jsondata);
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mThread.start();
        // join waits for the request thread, so datajson1 is read only after that thread has
        // written it or given up.
        mThread.join();
        return datajson1;
    }
}
