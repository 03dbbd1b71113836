/*
 * Shows the identity-card fields recognized by an earlier OCR step, lets the user correct the name
 * and ID number, validates them and continues the verification. onCreate fills the views from
 * intent extras and, when idcardPic is "2", starts a capture of the card's back side through one
 * of three camera paths; their results arrive in onActivityResult and set takeimgBack. The next
 * button validates the input, asks for confirmation, queries VerifyStateManager, and on a valid
 * answer calls next(). next() either forwards every field plus the compressed back image to the
 * next activity or, when iszmrz is not "1", sends an encrypted, MAC-signed request on a worker
 * thread and hands the returned URL to Alipay through doVerify. The worker thread reports progress
 * and errors through handler, which maps message codes onto managed dialogs built in
 * onCreateDialog.
 */
package com.tellafen.identity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.content.FileProvider;

import com.tellafen.identity.Interface.VerifyStateManager;
import com.tellafen.identity.cam.camera.CameraActivity;
import com.tellafen.identity.cam.utils.ScreenUtils;
import com.tellafen.identity.config.HbTxConfig;
import com.tellafen.identity.model.CorpInfoModel;
import com.tellafen.identity.util.BitmapManager;
import com.tellafen.identity.util.DES;
import com.tellafen.identity.util.HttpUtil;
import com.tellafen.identity.util.SHA256;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OCRMessageActivity extends BaseActivity {

    /**
     * Views filled from the intent extras in onCreate; only the name and number fields are
     * editable, and they are read again each time the next button is pressed.
     */
    private EditText nametext = null;
    private EditText numtext = null;
    private TextView addresstext = null;
    private TextView sextext = null;
    private TextView nationtext = null;
    private TextView birthtext = null;
    private ImageView headimage = null;
    /**
     * Expected name and ID number passed by the caller; when they are non-empty, the entered
     * values must match them, ignoring case, or the next step is refused.
     */
    private String realName = "";
    private String realIdcard = "";
    private Button returnBtn = null;
    private Button nextBtn = null;
    /**
     * Start as the recognized values and are overwritten with the trimmed field contents on each
     * click of the next button; next() and its worker thread read these fields, not the views.
     */
    private String name;
    private String num;
    /**
     * Body text of dialog 5; the worker thread assigns it before posting message 5, so it must be
     * set before the message is sent.
     */
    private String messagestr = "";
    private String headimgbase64;
    /**
     * Endpoint from resources, plus the app ID and MAC key copied from TxSDKActivity statics in
     * onCreate; the key signs the request and checks the response.
     */
    private String interface_url_base = "";
    private String interface_appID = "";
    private String interface_appMacKey = "";
    /**
     * Raw response from HttpUtil.httpPost; the values "1" and "2" are treated as error codes
     * before any JSON parsing is attempted.
     */
    private String deCodeData = null;
    /**
     * "1" selects the local flow in next() and relabels the next button; any other value selects
     * the remote request flow.
     */
    private String iszmrz;
    /**
     * Path of the front image, passed on unchanged to the next activity.
     */
    private String takeimg;
    /**
     * Set only once a back-side capture is accepted in onActivityResult; if it stays empty, next()
     * forwards an empty "cardback".
     */
    private String takeimgBack;
    /**
     * Output path chosen before a camera is launched; it is saved in onSaveInstanceState so that
     * the result can still be matched to the file if the activity is recreated while the camera
     * runs.
     */
    private String takeimgBacktemp;
    /**
     * ITT_TYPE extra; when it is 2, a CorpInfoModel is read here and forwarded by next().
     */
    private int type;
    private CorpInfoModel corpInfoModel;
    AlertDialog.Builder builder = null;
    /**
     * Progress dialog created by onCreateDialog case 1; the other dialogs and onResume dismiss it
     * through this field.
     */
    ProgressDialog dialog = null;
    /**
     * Both are handed back to TxSDKActivity by the return button; an idcardPic value of "2" also
     * triggers the back-side capture in onCreate.
     */
    private String idcardPic;
    private String hideConfirm;
    /**
     * When true, the back side is captured with the com.baidu.ocr camera instead of the system or
     * bundled camera.
     */
    private boolean bd = false;
    /**
     * Request codes that tell onActivityResult whether the com.baidu.ocr camera (1999) or the
     * system camera (1998) produced the result.
     */
    private static final int REQUEST_CODE_CAMERA = 1999;
    private static final int REQUEST_CODE_CAMERA_ORGIN = 1998;
    /**
     * Created lazily by showProgress and reused on later calls; hideProgress only dismisses it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ocr_message);
        // Restores the pending output path so that a camera result arriving after recreation can
        // still locate the photo file.
        if (savedInstanceState != null) {
            takeimgBacktemp = savedInstanceState.getString("takeimgBacktemp");
        }
        interface_url_base = getResources().getString(R.string.interface_url_base);
        // These TxSDKActivity statics must already be set; iszmrz is dereferenced with equals
        // further down, so it must be non-null.
        iszmrz = TxSDKActivity.rzleixing;
        interface_appID = TxSDKActivity.interface_appID;
        interface_appMacKey = TxSDKActivity.interface_appMacKey;

        Intent intent = getIntent();
        type = intent.getIntExtra("ITT_TYPE", 0);
        if (type == 2) {
            corpInfoModel = (CorpInfoModel) intent.getSerializableExtra("ITT_MODEL");
        }
        Bundle cardData = intent.getExtras();
        realName = intent.getStringExtra("realName");
        realIdcard = intent.getStringExtra("realIdcard");
        name = cardData.getString("name");
        num = cardData.getString("num");

        String address = cardData.getString("address");
        String sex = cardData.getString("sex");
        String nation = cardData.getString("nation");
        String birth = cardData.getString("birth");
        // The base64 head image is decoded only for display, while the raw string is kept in
        // headimgbase64 for forwarding.
        Bitmap headimg = BitmapManager.base64ToBitmap(cardData.getString("cardhead"));
        headimgbase64 = cardData.getString("cardhead");
        takeimg = cardData.getString("takeimg");
        idcardPic = cardData.getString("idcardPic");
        hideConfirm = intent.getStringExtra("hideConfirm");
        bd = intent.getBooleanExtra("bd", false);

        nametext = findViewById(R.id.peoplename);
        numtext = findViewById(R.id.peoplecardnum);
        addresstext = findViewById(R.id.address);
        sextext = findViewById(R.id.sex);
        nationtext = findViewById(R.id.nation);
        birthtext = findViewById(R.id.birth);
        headimage = findViewById(R.id.peopleheadimg);

        nametext.setText(name);
        numtext.setText(num);
        addresstext.setText(address);
        nationtext.setText(nation);
        sextext.setText(sex);
        birthtext.setText(birth);

        // Nothing is shown when the extra is missing or cannot be decoded into a bitmap.
        if (headimg != null) {
            headimage.setImageBitmap(headimg);
        }

        returnBtn = findViewById(R.id.return_firsh);
        // Starts TxSDKActivity again with the same idcardPic, hideConfirm, telno and bd values, so
        // the capture can be repeated; this activity is not finished.
        returnBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(OCRMessageActivity.this, TxSDKActivity.class);
                intent.putExtra("idcardPic", idcardPic);
                intent.putExtra("hideConfirm", hideConfirm);
                intent.putExtra("telno", TxSDKActivity.telno);
                intent.putExtra("bd", bd);
                startActivity(intent);
            }
        });

        nextBtn = findViewById(R.id.next_message);
        if (iszmrz.equals("1")) {
            // Relabels the button to "next step" for the local flow.
            nextBtn.setText("下一步");
        }

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = nametext.getText().toString().trim();
                num = numtext.getText().toString().trim();
                String msg = "";
                // Checks run in a fixed order and only the first failure is reported: empty name,
                // empty number, name pattern, number pattern, then a mismatch with the expected
                // values. The name must be 2 to 32 CJK characters or middle dots; the number must
                // be 15 digits, 18 digits, or 17 digits followed by X or x. For example, a
                // 16-digit number fails the pattern check, and "…123x" matches an expected "…123X"
                // because both sides are upper-cased.
                if (name.replace(" ", "").equals("") || TextUtils.isEmpty(name)) {
                    msg = "请输入姓名";
                } else if (num.replace(" ", "").equals("") || TextUtils.isEmpty(num)) {
                    msg = "请输入身份证号";
                } else if (!PatchUtils.match("^[\\u4e00-\\u9fa5\\·\\•]{2,32}$", name)) {
                    msg = "姓名可能输入有误";
                } else if (!PatchUtils.match("(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)", num)) {
                    msg = "身份证号可能输入有误";
                } else if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(realName) &&
                        !TextUtils.equals(realName.toUpperCase(), name.toUpperCase())) {
                    // The text comes from a resource when identity_yunchuangbanzhao is "1";
                    // otherwise a built-in message that includes the recognized name and number is
                    // used.
                    msg = "1".equals(getString(R.string.identity_yunchuangbanzhao)) ? getString(R.string.identity_yunchuangbanzhao_ocr_check_tip) : "识别出的身份证号验证不一致，可能识别有误，请重新拍摄身份证正面（识别结果：姓名 " + name + " 身份证号 " + num + "）";
                } else if (!TextUtils.isEmpty(num) && !TextUtils.isEmpty(realIdcard) &&
                        !TextUtils.equals(realIdcard.toUpperCase(), num.toUpperCase())) {
                    msg = "1".equals(getString(R.string.identity_yunchuangbanzhao)) ? getString(R.string.identity_yunchuangbanzhao_ocr_check_tip) : "识别出的身份证号验证不一致，可能识别有误，请重新拍摄身份证正面（识别结果：姓名 " + name + " 身份证号 " + num + "）";
                }
                // Any failure shows an alert and returns before the button is disabled, so the
                // user can edit the fields and try again.
                if (!TextUtils.isEmpty(msg)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(OCRMessageActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage(msg);
                    builder.setPositiveButton("确定", null);
                    builder.create().show();
                    return;
                }

                // Disabled while the confirmation is open and the check runs; it is re-enabled on
                // cancel, on an exception and on a valid result, while the invalid paths finish
                // the activity.
                nextBtn.setEnabled(false);
                AlertDialog.Builder builder = new AlertDialog.Builder(OCRMessageActivity.this);
                builder.setTitle("请确认信息");
                builder.setMessage("姓名：" + name + "\n" + "身份证号：" + num);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Only the ID number is sent to the second verification.
                            JSONObject object = new JSONObject();
                            object.put("idcard", num);

                            //请求核身接口
                            JSONObject jsonObject = new VerifyStateManager(getApplicationContext()).getSecondVerifyResult(object, interface_appMacKey, interface_appID);
                            // getString and getInt throw JSONException when a key is absent, which
                            // lands in the catch below and is reported as a connection failure.
                            String returnState = jsonObject.getString("returnCode");
                            String returnMessage = jsonObject.getString("returnMessage");
                            // The presence of "valid" decides the path: true continues with
                            // next(); false rewrites the message through PatchUtils.changeMsg and
                            // ends in VerifyStateActivity.
                            if (jsonObject.has("valid")) {
                                boolean valid = jsonObject.getBoolean("valid");
                                String message = jsonObject.getString("message");
                                int mcode = jsonObject.getInt("mcode");


                                if (valid) {
                                    nextBtn.setEnabled(true);
                                    //验证通过
                                    next();
                                } else {
                                    //验证不通过
                                    message = PatchUtils.changeMsg(getApplicationContext(),message);
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                                    Intent intent = new Intent(OCRMessageActivity.this, VerifyStateActivity.class);
                                    intent.putExtra("message", message);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                // Without a "valid" field, the server's returnMessage is shown and
                                // passed to VerifyStateActivity, and this activity closes.
                                Toast.makeText(getApplicationContext(), returnMessage, Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent(OCRMessageActivity.this, VerifyStateActivity.class);
                                intent.putExtra("message", returnMessage);
                                startActivity(intent);
                                finish();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Re-enables the button so that the user can retry after a failure.
                            nextBtn.setEnabled(true);
                            Toast.makeText(getApplicationContext(), "连接不到服务器，请检查网络或者联系服务商", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only restores the button; no request is made.
                        nextBtn.setEnabled(true);
                    }
                });
                builder.create().show();
            }
        });


        // Back-side capture starts automatically only when idcardPic is "2". bd selects the
        // com.baidu.ocr camera. Otherwise a prompt is shown first when identity_cam_back is "1",
        // the screen is large, or the screen ratio exceeds 1.8; in all remaining cases
        // CameraActivity is opened directly.
        if (!TextUtils.isEmpty(idcardPic) && "2".equals(idcardPic)) {
            if (bd) {
                startBaiduOCR();
            } else {
                String device = Build.DEVICE;
                String product = Build.PRODUCT;
                if ("1".equals(getString(R.string.identity_cam_back)) || isTabletDevice(getApplicationContext()) || isLongDevice(getApplicationContext())) {

                    android.support.v7.app.AlertDialog.Builder builder2 = new android.support.v7.app.AlertDialog.Builder(OCRMessageActivity.this);
                    builder2.setTitle("操作提示");
                    builder2.setMessage("请继续拍摄身份证国徽面");
                    builder2.setPositiveButton("拍摄国徽面", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Tries the system camera first and falls back to the bundled
                            // CameraActivity if cam() throws, for example when no FileProvider is
                            // configured.
                            try {
                                cam();
                            } catch (Exception e) {
                                e.printStackTrace();
                                CameraActivity.toCameraActivity(OCRMessageActivity.this, 2);
                            }
                        }
                    });
                    builder2.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling closes the activity, since the flow needs the back-side
                            // photo.
                            Toast.makeText(getApplicationContext(), "请拍摄身份证照片", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                    // Not cancelable, so the user must pick one of the two buttons.
                    builder2.setCancelable(false);
                    builder2.show();

                } else {
                    CameraActivity.toCameraActivity(OCRMessageActivity.this, 2);
                }

            }
        }
    }

    /**
     * 判断当前设备是否是平板
     */
    private boolean isTabletDevice(Context context) {
        // Masks out the size bits of screenLayout; LARGE and XLARGE both compare greater than or
        // equal to LARGE and count as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private boolean isLongDevice(Context context) {
        int screenHeight = ScreenUtils.getScreenHeight(this);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // The float cast avoids integer division: 2340 by 1080 gives 2.17, which counts as long,
        // while 1920 by 1080 gives 1.78, which does not.
        float radio = screenHeight / (float) screenWidth;
        return radio > 1.8;
    }

    private void cam() {
        Intent goCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without mounted external storage, a toast is shown and no camera is launched, so
        // takeimgBack stays unset.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getApplicationContext(), getString(R.string.crop_fail), Toast.LENGTH_SHORT).show();
            return;
        }
        //存放照片的文件夹
        String fileName = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/hebtx/identity";
        File f = new File(fileName);
        if (!f.exists()) {
            f.mkdirs();
        }
        //照片的名称
        takeimgBacktemp = fileName + "/" + System.currentTimeMillis() + "idcardBack.jpg";
        Uri uri = Uri.fromFile(new File(takeimgBacktemp));

        // The file URI is turned into a content URI whose authority is the process name plus
        // ".identity.provider"; that authority must match a FileProvider declared by the app, or
        // getUriForFile throws.
        uri = getContentUriFromUri(getApplicationInfo().processName + ".identity.provider", OCRMessageActivity.this.getApplicationContext(), uri);
        goCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        goCamera.putExtra("return-data", true);
        // The result is handled under REQUEST_CODE_CAMERA_ORGIN, where the file's existence
        // decides success.
        startActivityForResult(goCamera, REQUEST_CODE_CAMERA_ORGIN);
    }

    /**
     * Returns null for a null input and converts only file-scheme URIs; content or other URIs are
     * returned unchanged.
     */
    public static Uri getContentUriFromUri(String name, Context context, Uri fileUri) {
        if (fileUri == null) {
            return null;
        }
        Uri result;
        if (ContentResolver.SCHEME_FILE.equals(fileUri.getScheme())) {
            result = getContentUriFromFile(name, context, new File(fileUri.getPath()));
        } else {
            result = fileUri;
        }
        return result;
    }

    public static Uri getContentUriFromFile(String name, Context context, File imageFile) {
        // FileProvider throws IllegalArgumentException when the file lies outside the paths
        // configured for that authority.
        return FileProvider.getUriForFile(context, name, imageFile);
    }

    private void startBaiduOCR() {
        String fileName = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/hebtx/identity";
        File f = new File(fileName);
        if (!f.exists()) {
            f.mkdirs();
        }

        // The com.baidu.ocr camera writes the back image to this path; onActivityResult copies the
        // path into takeimgBack only when the returned content type is the back side.
        takeimgBacktemp = fileName + "/" + System.currentTimeMillis() + "idcardBack.jpg";


        Intent intent = new Intent(this, com.baidu.ocr.ui.camera.CameraActivity.class);
        intent.putExtra(com.baidu.ocr.ui.camera.CameraActivity.KEY_OUTPUT_FILE_PATH,
                takeimgBacktemp);
        intent.putExtra(com.baidu.ocr.ui.camera.CameraActivity.KEY_NATIVE_ENABLE,
                true);
        // Manual mode is enabled when identity_ocr_auto is "1".
        intent.putExtra(com.baidu.ocr.ui.camera.CameraActivity.KEY_NATIVE_MANUAL,
                "1".equals(getString(R.string.identity_ocr_auto)));
        intent.putExtra(com.baidu.ocr.ui.camera.CameraActivity.KEY_CONTENT_TYPE,
                com.baidu.ocr.ui.camera.CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }


    private void showProgress(String title, String msg, int themeResId) {
        if (mProgressDialog == null) {
            // Built once: a positive theme ID selects a themed dialog, otherwise the default theme
            // is used. The window feature must be requested before the dialog is first shown,
            // which is why it is set here during creation.
            if (themeResId > 0) {
                mProgressDialog = new ProgressDialog(this, themeResId);
            } else {
                mProgressDialog = new ProgressDialog(this);
            }

            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
        }

        // The title is changed only when a non-empty one is given, so an earlier title stays in
        // place otherwise.
        if (!TextUtils.isEmpty(title)) {
            mProgressDialog.setTitle(title);
        }

        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    private void hideProgress() {
        if (mProgressDialog != null) {
            // Dismisses the dialog but keeps the instance, so showProgress can reuse it.
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the pending camera output path, the only state restored in onCreate.
        outState.putString("takeimgBacktemp", takeimgBacktemp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Separate if blocks rather than else branches; each handles one request code. Code 17
        // with result 18 is the bundled CameraActivity reporting a picture, and any other result
        // for code 17 closes the activity.
        if (requestCode == 17 && resultCode == 18) {
            String path = CameraActivity.getImagePath(data);
            if (!TextUtils.isEmpty(path)) {
                takeimgBack = path;
            } else {
                Toast.makeText(getApplicationContext(), "请拍摄身份证照片", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        if (requestCode == 17 && resultCode != 18) {
            Toast.makeText(getApplicationContext(), "请拍摄身份证照片", Toast.LENGTH_SHORT).show();
            finish();
        }
        if (requestCode == REQUEST_CODE_CAMERA) {
            // For the com.baidu.ocr camera, missing data, a missing content type or a front-side
            // result all end the activity; only a back-side type accepts the file at
            // takeimgBacktemp.
            if (data != null) {
                String type = data.getStringExtra(com.baidu.ocr.ui.camera.CameraActivity.KEY_CONTENT_TYPE);
                if (!TextUtils.isEmpty(type)) {
                    if (com.baidu.ocr.ui.camera.CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(type)) {
                        Toast.makeText(getApplicationContext(), "请拍摄身份证照片", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (com.baidu.ocr.ui.camera.CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(type)) {
                        takeimgBack = takeimgBacktemp;
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "请拍摄身份证照片", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Toast.makeText(getApplicationContext(), "请拍摄身份证照片", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        if (requestCode == REQUEST_CODE_CAMERA_ORGIN) {
            // RESULT_OK alone is not trusted: the photo is accepted only if the file exists. A
            // missing file shows a toast but keeps the activity open, while cancellation closes
            // it.
            if (resultCode == Activity.RESULT_OK) {
                File file = new File(takeimgBacktemp);
                if (file.exists()) {
                    takeimgBack = takeimgBacktemp;
                } else {
                    Toast.makeText(getApplicationContext(), "请拍摄身份证照片", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "请拍摄身份证照片", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void next() {
        String address = addresstext.getText().toString();
        String sex = "0";
        // Sex is encoded as "1" for the text for male and "0" for anything else, including empty
        // text.
        if (sextext.getText().toString().equals("男")) {
            sex = "1";
        }
        String nation = nationtext.getText().toString();
        String birth = birthtext.getText().toString();
        if (iszmrz.equals("1")) {
            Intent intent;
            // When the cardback resource is "1", the back side is collected by
            // IdCardBackgroundActivity; otherwise the flow goes straight to FaceLiveActivity. This
            // activity stays open.
            if (getApplication().getString(R.string.cardback).equals("1")) {
                //需要采集背面信息
                intent = new Intent(OCRMessageActivity.this, IdCardBackgroundActivity.class);
            } else {
                intent = new Intent(OCRMessageActivity.this, FaceLiveActivity.class);
            }
            intent.putExtra("name", name);
            intent.putExtra("num", num);
            intent.putExtra("address", address);
            intent.putExtra("sex", sex);
            intent.putExtra("nation", nation);
            intent.putExtra("birth", birth);
            intent.putExtra("cardhead", headimgbase64);
            intent.putExtra("takeimg", takeimg);
            intent.putExtra("takeimgBack", takeimgBack);
            if(!TextUtils.isEmpty(takeimgBack)){
                //压缩图片
                Bitmap bitmap = BitmapManager.createImageThumbnail(takeimgBack);
                String base64 = BitmapManager.bitmapToBase64(bitmap);
                intent.putExtra("cardback", base64);
            } else{
                intent.putExtra("cardback", "");
            }
            intent.putExtra("ITT_TYPE", type);
            if (type == 2) {
                intent.putExtra("ITT_MODEL", corpInfoModel);
            }
            startActivity(intent);
        } else {
            // Network work runs on a separate thread; all UI feedback goes through handler
            // messages. Message 4 opens progress dialog 1 before the request is sent.
            new Thread(new Runnable() {
                public void run() {
                    Message message = new Message();
                    message.what = 4;
                    handler.sendMessage(message);
                    JSONObject newjson = new JSONObject();
                    try {
                        newjson.put("cert_name", name);
                        newjson.put("cert_no", num);
                        newjson.put("verifyModel", "10010");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    try {
                        // The URL-encoded payload is DES-encrypted with a fixed key, and macValue
                        // is the lower-cased getHmacMd5Str digest of the encrypted text under the
                        // app MAC key.
                        String newjsondata = DES.encrypt(HttpUtil.json_urlencode(newjson), "aGViY2E=");
                        JSONObject paramJson = new JSONObject();
                        paramJson.put("data", newjsondata);
                        paramJson.put("appId", interface_appID);
                        paramJson.put("interfaceCode", "0002");

                        paramJson.put("codeType", HbTxConfig.codeType);
                        paramJson.put("macValue", SHA256.getHmacMd5Str(interface_appMacKey, newjsondata).toLowerCase());
                        String paramStr = HttpUtil.json_urlencode(paramJson);
                        deCodeData = HttpUtil.httpPost(interface_url_base, paramStr);
                        // "1" posts message 3 and "2" posts message 2; both end in the same
                        // server-unreachable dialog, through dialogs 3 and 4.
                        if (deCodeData.equals("1")) {
                            Message message1 = new Message();
                            message1.what = 3;
                            handler.sendMessage(message1);
                        } else if (deCodeData.equals("2")) {
                            Message message1 = new Message();
                            message1.what = 2;
                            handler.sendMessage(message1);
                        } else {
                            JSONObject returnJson = new JSONObject(deCodeData);
                            JSONObject dates = null;
                            String datestr = returnJson.getString("data");
                            String macValue = returnJson.getString("macValue");
                            // The response MAC is recomputed over the encrypted data and compared
                            // with macValue before anything is decrypted; a mismatch shows a
                            // failed security check through dialog 5.
                            if (SHA256.getHmacMd5Str(interface_appMacKey, datestr).toLowerCase().equals(macValue)) {
                                // The data is decrypted with the same fixed key, URL-decoded as
                                // UTF-8 and parsed as JSON.
                                dates = new JSONObject(URLDecoder.decode(DES.decrypt(returnJson.getString("data"), "aGViY2E="), "utf-8"));
                            } else {
                                Message message1 = new Message();
                                message1.what = 5;
                                messagestr = "安全性检验失败";
                                handler.sendMessage(message1);
                                return;
                            }

                            // Any returnCode other than "0000" shows the server's returnMessage in
                            // dialog 5; on success, returnUrl is handed to doVerify.
                            if (!dates.getString("returnCode").equals("0000")) {
                                Message message1 = new Message();
                                message1.what = 5;
                                messagestr = dates.getString("returnMessage");
                                handler.sendMessage(message1);
                            } else {
                                String urls = dates.getString("returnUrl");
                                doVerify(urls);
                            }
                        }

                    } catch (Exception e) {
                        // Parsing, crypto and network errors are only printed; no handler message
                        // is posted for them.
                        e.printStackTrace();
                    }
                }
            }).start();
        }

    }

    /**
     * Appends the label of each empty argument, then a shared suffix. For example, an empty
     * address and delser give the two labels joined, followed by "is empty, please shoot again"; a
     * result of "" means every argument was present.
     */
    private String parameterNotEmpty(String username, String idcardnum, String address, String nation, String sex, String delser) {
        String msg = "";
        if (username.equals("")) {
            msg += "用户名";
        }
        if (idcardnum.equals("")) {
            msg += "身份证号";
        }
        if (address.equals("")) {
            msg += "住址";
        }
        if (nation.equals("")) {
            msg += "民族";
        }
        if (sex.equals("")) {
            msg += "出生日期";
        }
        if (delser.equals("")) {
            msg += "证件照";
        }
        if (!msg.equals("")) {
            msg += "为空，请重新拍摄";
        }
        return msg;
    }

    /**
     * Created while the activity is constructed, so it runs on the main thread and lets the worker
     * thread in next() trigger dialogs. Codes map as follows: 1 offers the Alipay download page, 2
     * and 3 show the server-unreachable dialogs, 4 shows the progress dialog and 5 shows
     * messagestr.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    new AlertDialog.Builder(OCRMessageActivity.this).setMessage("是否下载并安装支付宝完成认证?").setPositiveButton("好的",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface,
                                                    int i) {
                                    Intent intent = new Intent(
                                            "android.intent.action.VIEW");
                                    intent.setData(Uri.parse("https://m.alipay.com"));
                                    startActivity(intent);
                                }

                            }).setNegativeButton("算了",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface,
                                                    int i) {
                                    // Declining the download closes the progress dialog left open
                                    // by the request.
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }

                            }).show();
                    break;
                case 2:
                    showDialog(4);
                    break;
                case 3:
                    showDialog(3);
                    break;
                case 4:
                    showDialog(1);
                    break;
                case 5:
                    showDialog(5);
            }
        }
    };

    private void doVerify(String urls) {

        // When an app handles the alipays scheme, the returned URL is URL-encoded into the url
        // parameter and opened there; otherwise message 1 asks the user to install the app.
        if (hasApplication()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067"
                    + "&url=" + URLEncoder.encode(urls) + ""));
            startActivity(intent);
        } else {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    private boolean hasApplication() {
        PackageManager manager = getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Any open progress dialog is dismissed before a new managed dialog is built, so an error
        // dialog replaces the spinner.
        if (dialog != null) {
            dialog.dismiss();
        }
        switch (id) {
            case 1:
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Replaces the field with a new progress dialog, which the user can cancel with
                // back.
                dialog = new ProgressDialog(this);
                dialog.setTitle("请稍候");
                dialog.setIndeterminate(true);
                dialog.setMessage("认证中，请稍候···");
                dialog.setCancelable(true);
                return dialog;
            case 2:
                if (dialog != null) {
                    dialog.dismiss();
                }
                builder = new AlertDialog.Builder(OCRMessageActivity.this);
                builder.setMessage("请求超时，请重新认证");
                builder.setTitle("错误信息");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // These OK buttons dismiss the stored progress dialog, not the
                                // alert itself; the alert closes on its own after the click.
                                OCRMessageActivity.this.dialog.dismiss();
                            }
                        });
                return builder.create();
            case 3:
            case 4:
                if (dialog != null) {
                    dialog.dismiss();
                }
                builder = new AlertDialog.Builder(OCRMessageActivity.this);
                builder.setMessage("连接不到服务器，请检查网络或者联系服务商");
                builder.setTitle("错误信息");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                OCRMessageActivity.this.dialog.dismiss();
                            }
                        });
                return builder.create();
            case 5:
                if (dialog != null) {
                    dialog.dismiss();
                }
                builder = new AlertDialog.Builder(OCRMessageActivity.this);
                builder.setMessage(messagestr);
                builder.setTitle("友情提示");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                OCRMessageActivity.this.dialog.dismiss();
                            }
                        });
                return builder.create();
        }
        // Unknown IDs return null, so no dialog is shown.
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any leftover progress dialog when the user returns, for example after switching
        // to Alipay.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
