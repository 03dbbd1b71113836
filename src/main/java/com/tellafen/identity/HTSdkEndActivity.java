/*
 * Result screen for an identity check. It reads a JSON result string and card data from its
 * launching intent, then shows a success, pending or failure image and text chosen by the JSON's
 * returnCode. On the exit button it forwards everything to the next step. ITT_TYPE picks the flow:
 * 1 starts CorpActivity, 2 starts CorpAuthActivity with the CorpInfoModel it received, and any
 * other value either starts the sdk_end action or sends a broadcast, then calls
 * ActivityCollector.finishAll. httpPost is a standalone static helper that posts a form body and
 * returns the decoded response, or an empty string.
 */
package com.tellafen.identity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tellafen.identity.corp.common.PalUtils;
import com.tellafen.identity.corp.context.CorpActivity;
import com.tellafen.identity.corp.context.CorpAuthActivity;
import com.tellafen.identity.model.CorpInfoModel;
import com.tellafen.identity.util.ActivityCollector;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class HTSdkEndActivity extends BaseActivity {

    /**
     * Values of type that pick the corporate and natural-person flows; any other value, including
     * the default 0, takes the third branch in both the display and the exit handler.
     */
    private final static int FNSX_CORP = 1;
    private final static int FNSX_FACT = 2;

    TextView txt1;
    TextView txt2;
    TextView txt3;
    private TextView txt4;
    String result = "";
    private Button exitapp;
    /**
     * 人身验证结果图片
     */
    private ImageView imageView;
    /**
     * 二次核验码
     */
    String svcStr = "";
    private TextView failReason;
    private LinearLayout layout_2;
    private Button secoenBtn = null;
    /**
     * Null until parsing; after onCreate it holds either the parsed result or an empty object.
     */
    private JSONObject datajson1 = null;
    /**
     * Both stay empty when jbResult yields no returnCode, so the display falls to its failure
     * branch.
     */
    private String returnCode = "";
    private String returnMessage = "";

    /**
     * Read from the intent and forwarded unchanged in every exit branch.
     */
    private String takeimg = "";
    private String takeimgBack = "";
    /**
     * 根据type跳转不同的界面 type=1跳转至CorpActivity；type=2跳转至CorpAuthActivity；
     */
    private int type;
    /**
     * Set only when ITT_TYPE is 2; the type-2 exit branch fills it in further and passes it on.
     */
    private CorpInfoModel corpInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since a window feature cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sdkend);

        Intent intent = getIntent();
        int status = intent.getIntExtra("ITT_TYPE", 0);
        //企业自然人的type=2
        if (status == 2) {
            corpInfoModel = (CorpInfoModel) intent.getSerializableExtra("ITT_MODEL");
        }
        type = status;


        imageView = (ImageView) findViewById(R.id.imageview);
        final String picData = intent.getStringExtra("picData");
        final String idPicHead = intent.getStringExtra("idPicHead");
        final String fullName = intent.getStringExtra("fullName");
        final String cardNumber = intent.getStringExtra("cardNumber");
        final String jbResult = intent.getStringExtra("jbResult");
        takeimg = intent.getStringExtra("takeimg");
        takeimgBack = intent.getStringExtra("takeimgBack");


        txt1 = (TextView) findViewById(R.id.jbname);
        txt2 = (TextView) findViewById(R.id.jbnum);
        txt3 = (TextView) findViewById(R.id.jbresult);
        txt4 = (TextView) findViewById(R.id.secondVerifyCode);
        try {
            // A missing key throws JSONException and skips the remaining reads, but values read
            // before the throw are kept. For example, a result with returnCode and returnMessage
            // but no secondVerifyCode keeps both, leaves svcStr empty and resets result to empty.
            datajson1 = new JSONObject(jbResult);
            returnCode = datajson1.getString("returnCode");
            returnMessage = datajson1.getString("returnMessage");
            // The message shown and forwarded goes through PatchUtils.changeMsg, while result
            // below rebuilds its text from the raw message.
            returnMessage = PatchUtils.changeMsg(getApplicationContext(), returnMessage);
            result = datajson1.getString("returnCode") + "  "
                    + datajson1.getString("returnMessage");
            svcStr = datajson1.getString("secondVerifyCode");
        } catch (JSONException e) {
            result = "";
            // datajson1 stays null only when the text itself fails to parse; a parsed object that
            // lacks a key is kept as is.
            if (datajson1 == null) {
                datajson1 = new JSONObject();
            }
        }

        //首先判断是否为企业/自然人使用
        if (type == FNSX_FACT) {
            if (returnCode.equals("1001")) {
                //设置图片及提示信息
                imageView.setImageResource(R.drawable.identity_ok);
                txt3.setText(returnMessage);
            } else if (returnCode.equals("1002")) {
                imageView.setImageResource(R.drawable.wait);
                txt3.setText(returnMessage);
            } else {
                imageView.setImageResource(R.drawable.identity_fail);
                txt3.setText("认证失败");

                layout_2 = (LinearLayout) findViewById(R.id.shibai);
                layout_2.setVisibility(View.VISIBLE);
                failReason = (TextView) findViewById(R.id.failReason);
                failReason.setText(returnMessage);
            }
        } else {

            if (returnCode.equals("0000")) {
                imageView.setImageResource(R.drawable.identity_ok);
                txt3.setText("认证成功");
            } else if (returnCode.equals("1001")) {
                imageView.setImageResource(R.drawable.wait);
                String str = "自动审核未通过，待人工审核";
                txt3.setText(str);
            } else {
                imageView.setImageResource(R.drawable.identity_fail);
                txt3.setText("认证失败");

                layout_2 = (LinearLayout) findViewById(R.id.shibai);
                layout_2.setVisibility(View.VISIBLE);
                failReason = (TextView) findViewById(R.id.failReason);
                failReason.setText(returnMessage);
            }
        }

        secoenBtn = (Button) findViewById(R.id.secondBtn);

        secoenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject reJson = new JSONObject();

            }
        });


        exitapp = (Button) findViewById(R.id.exitapp);

        // type, returnCode and the takeimg fields are read when the button is clicked; the other
        // card fields are the finals captured in onCreate.
        exitapp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // datajson1 is dereferenced in every branch below; if jbResult was not valid
                // JSON it holds an empty object.
                if (type == FNSX_CORP)
                {
                    //企业使用时跳转至CorpActivity
                    Intent intent = new Intent(HTSdkEndActivity.this, CorpActivity.class);
                    // A fresh model carries the card data and the static values held on
                    // TxSDKActivity. ITT_TYPE below carries the type only when returnCode is 0000
                    // and 0 otherwise, so the target can tell a passed check.
                    CorpInfoModel model = new CorpInfoModel();
                    model.setPicData(picData);
                    model.setIdPicHead(idPicHead);
                    model.setFullName(fullName);
                    model.setCardNumber(cardNumber);
                    model.setJbResult(datajson1.toString());
                    model.setTakeimg(takeimg);
                    model.setTakeimgBack(takeimgBack);
                    model.setCardback("");
                    model.setInterface_appMacKey(TxSDKActivity.interface_appMacKey);
                    model.setInterface_appID(TxSDKActivity.interface_appID);
                    model.setTelno(TxSDKActivity.telno);
                    intent.putExtra("ITT_MODEL", model);
                    //认证成功时传递type，否则传0
                    if (returnCode.equals("0000")) {
                        intent.putExtra("ITT_TYPE", type);
                    } else
                        intent.putExtra("ITT_TYPE", 0);
                    // If CorpActivity is already in the task, CLEAR_TOP closes the activities
                    // above it, and SINGLE_TOP hands the intent to that instance through
                    // onNewIntent instead of recreating it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else if (type == FNSX_FACT) {
                    //自然人使用时跳转至CorpAuthActivity
                    Intent intent = new Intent(HTSdkEndActivity.this, CorpAuthActivity.class);
                    // Reuses the model received in ITT_MODEL, so fields set by earlier steps
                    // travel on, with the person result code, message and second verify code
                    // added.
                    corpInfoModel.setPicData(picData);
                    corpInfoModel.setIdPicHead(idPicHead);
                    corpInfoModel.setFullName(fullName);
                    corpInfoModel.setCardNumber(cardNumber);
                    corpInfoModel.setJbResult(datajson1.toString());
                    corpInfoModel.setTakeimg(takeimg);
                    corpInfoModel.setTakeimgBack(takeimgBack);
                    corpInfoModel.setCardback("");
                    corpInfoModel.setInterface_appMacKey(TxSDKActivity.interface_appMacKey);
                    corpInfoModel.setInterface_appID(TxSDKActivity.interface_appID);
                    corpInfoModel.setTelno(TxSDKActivity.telno);
                    corpInfoModel.setPersonReturnCode(returnCode);
                    corpInfoModel.setPersonReturnMessage(returnMessage);
                    corpInfoModel.setSecondVerifyCode(svcStr);
                    intent.putExtra("ITT_MODEL", corpInfoModel);
                    //认证成功时传递type，否则传0
                    if (returnCode.equals("1001")) {
                        intent.putExtra("ITT_TYPE", type);
                    } else
                        intent.putExtra("ITT_TYPE", 0);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    // The identity_result_type string picks the handoff. "0" starts an activity by
                    // the action named in sdk_end, limited to this app's package by setPackage.
                    // Any other value hands a model to PalUtils.sendBrc with the
                    // identity_person_verify_brc action.
                    if (getString(R.string.identity_result_type).equals("0")) {
                        Intent intent = new Intent(getString(R.string.sdk_end));
                        intent.putExtra("picData", picData);
                        intent.putExtra("idPicHead", idPicHead);
                        intent.putExtra("fullName", fullName);
                        intent.putExtra("cardNumber", cardNumber);
                        intent.putExtra("jbResult", datajson1.toString());
                        intent.putExtra("takeimg", takeimg);
                        intent.putExtra("takeimgBack", takeimgBack);
                        intent.putExtra("cardback", "");
                        intent.putExtra("interface_appMacKey", TxSDKActivity.interface_appMacKey);
                        intent.putExtra("interface_appID", TxSDKActivity.interface_appID);
                        intent.putExtra("telno", TxSDKActivity.telno);
                        intent.setPackage(getPackageName());
                        startActivity(intent);
                    } else {
                        CorpInfoModel model = new CorpInfoModel();
                        model.setPicData(picData);
                        model.setIdPicHead(idPicHead);
                        model.setFullName(fullName);
                        model.setCardNumber(cardNumber);
                        model.setJbResult(datajson1.toString());
                        model.setTakeimg(takeimg);
                        model.setTakeimgBack(takeimgBack);
                        model.setTelno(TxSDKActivity.telno);
                        PalUtils.sendBrc(getApplicationContext(), model, getString(R.string.identity_person_verify_brc));
                    }
                    // The result is handed over: the SDK's screens close, back to the caller.
                    ActivityCollector.finishAll();
                }
            }
        });
    }


    /**
     * 每3秒重复显示toast，cnt毫秒后取消
     */
    public void showMyToast(final Toast toast, final int cnt) {
        // One timer shows the toast at once and then every 3000 ms. A second timer fires after cnt
        // ms and cancels both the toast and the first timer. For example, cnt 10000 shows it at 0,
        // 3, 6 and 9 s before the cancel at 10 s.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 3000);
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
            }
        }, cnt);
    }

    public static String httpPost(String url, String param) throws Exception {
        String response = "";

        // On a String this returns the same object; a null param throws NullPointerException here,
        // before the try, so that exception reaches the caller.
        String data = param.toString();

        StringBuffer resBuffer = new StringBuffer();
        OutputStreamWriter out = null;
        BufferedReader br = null;
        String _url = url;
        try {
            URL _cUrl = new URL(_url);
            HttpURLConnection httpConn = (HttpURLConnection) _cUrl
                    .openConnection();
            httpConn.setRequestProperty("accept", "*/*");
            httpConn.setRequestProperty("connection", "Keep-Alive");
            httpConn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // The body is written as given, so the caller must pass text that is already
            // form-encoded as key=value pairs.
            httpConn.addRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;  charset=UTF-8");
            // 30 s to connect and 30 s per read; a timeout throws inside the try and ends in an
            // empty result.
            httpConn.setConnectTimeout(30000);
            httpConn.setReadTimeout(30000);// 设置等待时间
            // setDoOutput(true) makes HttpURLConnection send the request as a POST, and
            // getOutputStream below opens the connection.
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);
            out = new OutputStreamWriter(httpConn.getOutputStream(), "utf-8");
            out.write(data);
            out.flush();
            out.close();
            // Only status 200 reads the body; any other status returns the empty string without
            // reading the error stream.
            if (httpConn.getResponseCode() == 200) {
                System.out.println("接口对接成功");
                InputStream urlStream = httpConn.getInputStream();
                InputStreamReader isr = new InputStreamReader(urlStream, "utf-8");
                br = new BufferedReader(isr);
                String readLine = "";
                while ((readLine = br.readLine()) != null) {
                    // Each line is URL-decoded on its own and the lines are joined with no
                    // separator. So "a%20b" then "c" gives "a bc", and a '+' also turns into a
                    // space.
                    resBuffer.append(URLDecoder.decode(readLine, "utf-8"));
                }
                br.close();
                isr.close();
                urlStream.close();
                // An empty body leaves response as the empty string it started as.
                if (!resBuffer.toString().equals("")) {
                    response = resBuffer.toString();
                }
            } else {
                System.out.println("接口对接失败");
            }
        } catch (Exception e) {
            // Any failure inside the try, such as a malformed URL or an I/O error, is printed and
            // swallowed, so the caller gets an empty string instead of an exception.
            System.out.println("发送 POST 请求出现异常！" + e);
            e.printStackTrace();
        } finally {
            // On the normal path the writer was already closed in the try, and a second close has
            // no effect; this close matters when writing threw.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        return response;
    }


}
