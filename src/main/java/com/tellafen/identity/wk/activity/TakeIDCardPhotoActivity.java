/*
 * Collects a person's ID-card photos, name, ID number, validity period and, depending on the
 * chosen verification method, a phone number or bank card number, then opens the next verification
 * screen. Capture runs either through the Baidu OCR camera with cloud recognition or through a
 * local TRECAPIImpl engine with the TRCardScan screen, chosen once in onCreate from a string
 * resource; both paths save a JPEG to a path held in a field and come back through
 * onActivityResult. Recognized values and base64 thumbnails go into static fields of
 * PublicStaticData, which the submit checks read and which outlive this screen. On submit, onClick
 * validates the inputs in a fixed order, then CheckCardUsed either asks LBUtils whether the card
 * is already in use and waits for a broadcast, or goes straight to OcrNext.
 */
package com.tellafen.identity.wk.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.tellafen.identity.R;
import com.tellafen.identity.model.CorpInfoModel;
import com.tellafen.identity.util.BitmapManager;
import com.tellafen.identity.util.DialogUtils;
import com.tellafen.identity.util.LBUtils;
import com.tellafen.identity.wk.utils.PublicStaticData;
import com.tellafen.identity.wk.utils.view.CustomDialog;
import com.syrirex.CardInfo;
import com.syrirex.TRECAPIImpl;
import com.syrirex.TStatus;
import com.syrirex.TengineID;
import com.ui.card.TRCardScan;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Screen for identity verification. Its layout holds the photo rows, the text inputs and a method
 * chooser, and it handles clicks for the front row, the back row and the next button itself.
 */
public class TakeIDCardPhotoActivity extends WKBaseActivity implements View.OnClickListener {

    private LinearLayout llIDCardFront, llIDCardBack;
    private ImageView ivIDCardFront, ivIDCardBack, ivCollectZheng, ivCollectFan;
    private TextView tvIDCardFront, tvIDCardBack, tvTitle, perName, perCardNum, perCardTime, perBankCardNum;
    private EditText etName, etNumber, etTime;
    private Button btnNext;
    private CorpInfoModel corpInfoModel;
    /**
     * Value of the ITT_TYPE extra. A value of 2 marks the company case, where corpInfoModel and
     * the company config are read and passed on to the next screen.
     */
    private int type;
    /**
     * True when the identity_ocr_type resource is "1". It then selects the Baidu camera and cloud
     * recognition; otherwise the local engine in engineDemo is used.
     */
    private boolean useBaiduOcr = false;

    /**
     * Output paths for the front, back and bank-card images. The start methods set them before
     * launching the camera, and onActivityResult reads them, so each result uses the path from its
     * own launch.
     */
    private String takeImgFrontUrl;
    private String takeImgBackUrl;
    private String takeImgBankUrl;
    /**
     * Request codes that tell the two local-engine scans apart from the Baidu camera request in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_LOCAL_FRONT = 1994;
    private static final int REQUEST_CODE_LOCAL_BACK = 1995;
    private static final int REQUEST_CODE_CAMERA = 1999;
    private LinearLayout llTime;
    private ProgressDialog progressDialog;
    /**
     * Local recognition engine. It stays null when useBaiduOcr is true or when startup fails, and
     * startLocalOCR refuses to run while it is null.
     */
    private TRECAPIImpl engineDemo;

    private TextView tvPhone, tvChoose;
    private EditText etPhone, etBank, etPhoneBank;
    private ImageView ivScanIdCard, ivScanBank;
    /**
     * Taken from the launching intent. When it is "2" and photos are required, the back-side photo
     * and the validity period are also shown and checked.
     */
    private String idcardPic = "";
    /**
     * Expected name and ID number from the launching intent. When set, the submit step compares
     * the entered values against them, ignoring case.
     */
    private String realName = "";
    private String realIdcard = "";
    /**
     * Current verification method: "BAIDU", "PHONE" or "BANK". AddNewIdentity sets it from
     * identityConfig, and the chooser dialog can change it later.
     */
    private String identityTypeChoose = "";
    /**
     * Comma-separated list of the allowed methods, for example "BAIDU,PHONE". It is passed on
     * unchanged to the next screen.
     */
    private String identityConfig = "";
    /**
     * "1" means ID-card photos must be uploaded. It starts as "0" and gets its real value only in
     * AddNewIdentity.
     */
    private String isNeedIdCardPhoto = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_idcard_photo);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        perName = (TextView) findViewById(R.id.perName);
        perCardNum = (TextView) findViewById(R.id.perCardNum);
        perCardTime = (TextView) findViewById(R.id.perCardTime);
        perBankCardNum = (TextView) findViewById(R.id.tv_identity_bank);

        ivCollectZheng = (ImageView) findViewById(R.id.iv_caiji_zheng);
        ivCollectFan = (ImageView) findViewById(R.id.iv_caiji_fan);

        llIDCardFront = (LinearLayout) findViewById(R.id.ll_take_idcard_photo_front);
        ivIDCardFront = (ImageView) findViewById(R.id.iv_take_idcard_photo_front);
        tvIDCardFront = (TextView) findViewById(R.id.tv_take_idcard_photo_front);
        llIDCardBack = (LinearLayout) findViewById(R.id.ll_take_idcard_photo_back);
        ivIDCardBack = (ImageView) findViewById(R.id.iv_take_idcard_photo_back);
        tvIDCardBack = (TextView) findViewById(R.id.tv_take_idcard_photo_back);

        etName = (EditText) findViewById(R.id.et_take_idcard_photo_name);
        etNumber = (EditText) findViewById(R.id.et_take_idcard_photo_number);

        llTime = (LinearLayout) findViewById(R.id.ll_take_idcard_photo_time);
        etTime = (EditText) findViewById(R.id.et_take_idcard_photo_time);

        btnNext = (Button) findViewById(R.id.btn_take_idcard_photo_next);
        llIDCardFront.setOnClickListener(this);
        llIDCardBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        initProgressDialog();

        // The OCR backend is fixed here for the life of the screen. Any later change to the
        // resource has no effect until the activity is created again.
        useBaiduOcr = "1".equals(getString(R.string.identity_ocr_type));
        if (!useBaiduOcr) {
            engineDemo = new TRECAPIImpl();
            // Starts the local engine with its own time key. A timeout or failure leaves
            // engineDemo null, so a later front or back scan only shows the engine-failure toast.
            TStatus status = engineDemo.TR_StartUP(this, engineDemo.TR_GetEngineTimeKey());
            if (status == TStatus.TR_TIME_OUT) {
                Toast.makeText(getApplicationContext(), "引擎过期", Toast.LENGTH_SHORT).show();
                engineDemo = null;
            } else if (status == TStatus.TR_FAIL) {
                Toast.makeText(getApplicationContext(), "引擎初始化失败", Toast.LENGTH_SHORT).show();
                engineDemo = null;
            }
        }

        type = getIntent().getIntExtra("ITT_TYPE", 0);
        // Type 2 is the company flow; the title then depends on whether the company config is
        // MONEY (operator) or FAREN (legal person). Any other type gets the personal title.
        if (type == 2) {
            corpInfoModel = (CorpInfoModel) getIntent().getSerializableExtra("ITT_MODEL");
            if (getIntent().hasExtra("identity_company_config")) {
                String companystr = getIntent().getStringExtra("identity_company_config");
                if ("MONEY".equals(companystr)) {
                    tvTitle.setText("经办人认证");
                } else if ("FAREN".equals(companystr)) {
                    tvTitle.setText("法人认证");
                }
            }
        } else {
            tvTitle.setText("个人认证");
        }

        if (getIntent().hasExtra("idcardPic")) {
            idcardPic = getIntent().getStringExtra("idcardPic");
        }
        if (getIntent().hasExtra("realName")) {
            realName = getIntent().getStringExtra("realName");
        }
        if (getIntent().hasExtra("realIdcard")) {
            realIdcard = getIntent().getStringExtra("realIdcard");
        }
        // At this point isNeedIdCardPhoto still holds its initial "0", so this test is false and
        // both rows are hidden. AddNewIdentity, called below, sets the visibility that actually
        // applies.
        if (idcardPic.equals("2") && "1".equals(this.isNeedIdCardPhoto)) {
            llIDCardBack.setVisibility(View.VISIBLE);
            llTime.setVisibility(View.VISIBLE);
        } else {
            llIDCardBack.setVisibility(View.GONE);
            llTime.setVisibility(View.GONE);
        }

        // 监听身份证是否已被使用的查询结果
        if ("1".equals(getResources().getString(R.string.check_card_is_used))) {
            IntentFilter intentFilter = new IntentFilter(CHECK_CARD_USED_RESULT);
            LBUtils.getInstance(this).registerReceiver(receiver, intentFilter);
        }

        // Must run after the views above are bound and the intent extras are read, because it
        // reads idcardPic and shows or hides the rows bound earlier.
        AddNewIdentity();

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The front and back rows start a capture with whichever backend onCreate selected. The
        // next button runs all validation before moving on.
        if (id == R.id.ll_take_idcard_photo_front) {
            if (this.useBaiduOcr) {
                startBaiduOCR("IDCardFront");
            } else {
                startLocalOCR(REQUEST_CODE_LOCAL_FRONT);
            }
        } else if (id == R.id.ll_take_idcard_photo_back) {
            if (this.useBaiduOcr) {
                startBaiduOCR("IDCardBack");
            } else {
                startLocalOCR(REQUEST_CODE_LOCAL_BACK);
            }
        } else if (id == R.id.btn_take_idcard_photo_next) {
            String name = etName.getText().toString().trim();
            String number = etNumber.getText().toString().trim();
            String time = etTime.getText().toString().trim();

            // The checks run in a fixed order: front photo, back photo, name, name match, number,
            // number match, validity, then the phone and bank fields. The first failing check
            // shows a toast or dialog and returns, so only one problem is reported per tap.
            if (TextUtils.isEmpty(PublicStaticData.idcardFront) && "1".equals(this.isNeedIdCardPhoto)) {
                Toast.makeText(this, "请上传身份证头像面", Toast.LENGTH_LONG).show();
                return;
            } else if (idcardPic.equals("2") && "1".equals(this.isNeedIdCardPhoto) && TextUtils.isEmpty(PublicStaticData.idcardBack)) {
                Toast.makeText(this, "请上传身份证国徽面", Toast.LENGTH_LONG).show();
                return;
            }
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_LONG).show();
                return;
            }
            // The match ignores case only. For example, with realName "abc", the input "ABC"
            // passes, while "AB C" fails and the dialog shows the entered value.
            if (!TextUtils.isEmpty(realName) && !TextUtils.equals(realName.toUpperCase(), name.toUpperCase())) {
                final CustomDialog dialog = new CustomDialog(this);
                dialog.setCancelable(false);
                dialog.setTitle("提示");
                dialog.setMessage(("识别出的姓名验证不一致，可能识别有误，请重新拍摄身份证正面，识别结果为：\n姓名：" + name));
                dialog.setCancel("取消", new CustomDialog.IOnCancelListener() {
                    @Override
                    public void onCancel(CustomDialog dialog) {

                    }
                });
                dialog.setConfirm("确认", new CustomDialog.IOnConfirmListener() {
                    @Override
                    public void onConfirm(CustomDialog dialog) {
                    }
                });
                dialog.show();
                // Returning here stops the submission. Both dialog buttons have empty handlers, so
                // nothing moves forward from the dialog itself.
                return;
            }

            if (TextUtils.isEmpty(number)) {
                Toast.makeText(this, "请输入身份证号", Toast.LENGTH_LONG).show();
                return;
            }
            // Same case-insensitive comparison as for the name. This lets an ID number typed with
            // a lowercase check letter match one stored in uppercase.
            if (!TextUtils.isEmpty(realIdcard) && !TextUtils.equals(realIdcard.toUpperCase(), number.toUpperCase())) {
                final CustomDialog dialog = new CustomDialog(this);
                dialog.setCancelable(false);
                dialog.setTitle("提示");
                dialog.setMessage(("识别出的身份证号验证不一致，可能识别有误，请重新拍摄身份证正面，识别结果为：\n身份证号：" + number));
                dialog.setCancel("取消", new CustomDialog.IOnCancelListener() {
                    @Override
                    public void onCancel(CustomDialog dialog) {

                    }
                });
                dialog.setConfirm("确认", new CustomDialog.IOnConfirmListener() {
                    @Override
                    public void onConfirm(CustomDialog dialog) {
                    }
                });
                dialog.show();
                return;
            }
            if (idcardPic.equals("2") && "1".equals(this.isNeedIdCardPhoto)) {
                if (TextUtils.isEmpty(time)) {
                    Toast.makeText(this, "请输入身份证有效期", Toast.LENGTH_LONG).show();
                    return;
                }

                // When OCR fills the field, recIDCard has already stored the sign and expiry
                // dates, so parsing runs only for text the user typed. A value written by
                // recIDCard uses the long dash "—", which contains neither "-" nor "_".
                if (!isUseOcrIdCard()) {
                    String startTime = "";
                    String endTime = "";
                    if (time.contains("-") || time.contains("_")) {
                        if (time.contains("-")) {
                            // A limit of 2 keeps any further separators in the second part, where
                            // the replace calls strip them. Example: "2017.05.20-2027.05.20"
                            // splits into "2017.05.20" and "2027.05.20", which become "20170520"
                            // and "20270520".
                            String[] times = time.split("-", 2);
                            if (times.length < 2) {
                                Toast.makeText(this, "请输入正确格式的身份证有效期", Toast.LENGTH_LONG).show();
                                return;
                            }

                            if (!TextUtils.isEmpty(times[0])) {
                                times[0] = times[0].replace("-", "").replace("_", "").replace(".", "");
                            }
                            startTime = times[0];
                            PublicStaticData.idcardSignDate = startTime;

                            if (!TextUtils.isEmpty(times[1])) {
                                times[1] = times[1].replace("-", "").replace("_", "").replace(".", "");
                            }
                            endTime = times[1];
                            PublicStaticData.idcardExpiryDate = endTime;
                        } else if (time.contains("_")) {
                            // Same handling as the dash branch, for input such as
                            // "2017.05.20_2027.05.20". This branch runs only when the text has no
                            // "-".
                            String[] times = time.split("_", 2);
                            if (times.length < 2) {
                                Toast.makeText(this, "请输入正确格式的身份证有效期", Toast.LENGTH_LONG).show();
                                return;
                            }

                            if (!TextUtils.isEmpty(times[0])) {
                                times[0] = times[0].replace("-", "").replace("_", "").replace(".", "");
                            }
                            startTime = times[0];
                            PublicStaticData.idcardSignDate = startTime;

                            if (!TextUtils.isEmpty(times[1])) {
                                times[1] = times[1].replace("-", "").replace("_", "").replace(".", "");
                            }
                            endTime = times[1];
                            PublicStaticData.idcardExpiryDate = endTime;
                        }

                    } else {
                        Toast.makeText(this, "请输入正确格式的身份证有效期", Toast.LENGTH_LONG).show();
                        return;
                    }

                }
            }
            // The name and number are stored before the phone and bank checks. A later failing
            // check therefore still leaves these two values updated.
            PublicStaticData.idcardName = name;
            PublicStaticData.idcardNumber = number;

            if (identityTypeChoose.equals("PHONE")) {
                // The empty check uses the raw text but the length check trims it. So "   " passes
                // the first test and then fails as a bad format, while a value with padding spaces
                // around 11 digits is accepted.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
                    return;
                } else if (etPhone.getText().toString().trim().length() != 11) {
                    Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
                    return;
                }

            } else if (identityTypeChoose.equals("BANK")) {
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    Toast.makeText(this, "请输入银行卡预留手机号码", Toast.LENGTH_LONG).show();
                    return;
                } else if (etPhone.getText().toString().trim().length() != 11) {
                    Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
                    return;
                } else if (TextUtils.isEmpty(etBank.getText().toString())) {
                    Toast.makeText(this, "请输入银行卡号", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // Everything has passed validation. Moving on now depends on the card-use check, or
            // happens at once when that check is turned off.
            CheckCardUsed(name, number);
        }
    }

    /**
     * 本地身份证识别引擎
     */
    private void startLocalOCR(int flag){
        // engineDemo is null when the Baidu backend is active or when engine startup failed. Both
        // cases end here.
        if (engineDemo == null) {
            Toast.makeText(getApplicationContext(), "引擎初始化失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The directory sits under the app's private files dir and is created on demand. mkdirs
        // also creates any missing parent folders.
        String photoPath= getFilesDir().getAbsolutePath()+ "/hebtx/identity";
        File file = new File(photoPath);
        if(!file.exists()){
            file.mkdirs();
        }
        // Both paths are regenerated on every launch with a millisecond timestamp, so each capture
        // writes a new file. onActivityResult writes into whichever path matches the request code.
        takeImgFrontUrl = photoPath+"/" + System.currentTimeMillis() + "idcardFront.jpg";
        takeImgBackUrl = photoPath+"/" + System.currentTimeMillis() + "idcardBack.jpg";
        switch(flag){
            case REQUEST_CODE_LOCAL_FRONT:
                // The two cases set up the scan the same way and differ only in the request code.
                // That code is what tells onActivityResult which side it received.
                TRCardScan.SetEngineType(TengineID.TIDCARD2);
                TRCardScan.isOpenProgress = true;
                TRCardScan.ShowCopyRightTxt = "";
                Intent mTRscan = new Intent(this, TRCardScan.class);
                mTRscan.putExtra("engine", engineDemo);
                startActivityForResult(mTRscan, flag);
                break;
            case REQUEST_CODE_LOCAL_BACK:
                TRCardScan.SetEngineType(TengineID.TIDCARD2);
                TRCardScan.isOpenProgress = true;
                TRCardScan.ShowCopyRightTxt = "";
                Intent mTRscan2 = new Intent(this, TRCardScan.class);
                mTRscan2.putExtra("engine", engineDemo);
                startActivityForResult(mTRscan2, flag);
                break;
        }
    }

    /**
     * 百度OCR
     */
    private void startBaiduOCR(String flag){
        String photoPath= getFilesDir().getAbsolutePath()+ "/hebtx/identity";
        File file = new File(photoPath);
        if(!file.exists()){
            file.mkdirs();
        }
        takeImgFrontUrl = photoPath+"/" + System.currentTimeMillis() + "idcardFront.jpg";
        takeImgBackUrl = photoPath+"/" + System.currentTimeMillis() + "idcardBack.jpg";
        takeImgBankUrl = photoPath+"/" + System.currentTimeMillis() + "bank.jpg";

        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("nativeEnable", true);
        // nativeEnableManual follows the identity_ocr_auto resource flag ("1" gives true).
        intent.putExtra("nativeEnableManual", "1".equals(getString(R.string.identity_ocr_auto)));
        // contentType is the value the camera result carries back in its extras. onActivityResult
        // uses it to pick the side and the stored output path. Any flag other than IDCardFront or
        // bankCard is treated as the back side.
        if("IDCardFront".equals(flag)){
            intent.putExtra("outputFilePath", takeImgFrontUrl);
            intent.putExtra("contentType", "IDCardFront");
        }else if("bankCard".equals(flag)){
            intent.putExtra("outputFilePath", takeImgBankUrl);
            intent.putExtra("contentType", "bankCard");
        }else{
            intent.putExtra("outputFilePath", takeImgBackUrl);
            intent.putExtra("contentType", "IDCardBack");
        }
        // All three capture kinds share one request code. They are told apart only by the
        // contentType in the result.
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Baidu camera result is handled first. Any other result carrying "cardinfo" is taken
        // as a local-engine scan and is further filtered by request code and
        // TRCardScan.RESULT_GET_CARD_OK.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        // With ID-card OCR on, the saved image is sent for recognition. Otherwise
                        // it is only shown and stored as a photo, and the user types the details
                        // by hand.
                        if (isUseOcrIdCard()) {
                            recIDCard("front", takeImgFrontUrl);
                        } else {
                            setIdCardImage("front", takeImgFrontUrl);
                        }
                    } else if ("IDCardBack".equals(contentType)) {
                        if (isUseOcrIdCard()) {
                            recIDCard("back", takeImgBackUrl);
                        } else {
                            setIdCardImage("back", takeImgBackUrl);
                        }
                    } else if("bankCard".equals(contentType)){
                        recBank(takeImgBankUrl);
                    }
                }
            }
        } else if (null != data && data.hasExtra("cardinfo")) {
            try {
                CardInfo cardinfo = (CardInfo) data.getSerializableExtra("cardinfo");
                if (requestCode == REQUEST_CODE_LOCAL_FRONT && resultCode == TRCardScan.RESULT_GET_CARD_OK) {
                    // The scan screen leaves its captured bitmap in a static field of TRCardScan.
                    // It is saved as a full-quality JPEG before parsing, because the confirm
                    // handler below reads the thumbnail back from takeImgFrontUrl.
                    Bitmap bmpcard = TRCardScan.TakeBitmap;
                    File f = new File(takeImgFrontUrl);
                    FileOutputStream out = new FileOutputStream(f);
                    bmpcard.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    String msg = "拍照识别结果" + "\n";
                    msg += cardinfo.getAllinfo();
                    if (cardinfo.GetError() != null) {
                        msg += "error=" + cardinfo.GetError();
                    }
                    String perName2 = "";
                    String perNum = "";
                    String perAdd = "";
                    String perSex = "";
                    String perNation = "";
                    String perBirth = "";
                    // Each field is the text between its label and the next label, so the parsing
                    // relies on the labels appearing in the order 姓名, 性别, 民族, 出生, 地址, 号码, 签发.
                    // Example: ":ABC\r\n" between 姓名 and 性别 loses its spaces, drops everything up
                    // to the colon, then loses CRLF pairs, giving "ABC". If a label is missing,
                    // indexOf returns -1, substring throws, and the catch below drops the result.
                    perName2 = msg.substring(msg.indexOf("姓名")+2,msg.indexOf("性别"));
                    perName2=perName2.replace(" ", "");
                    perName2 = perName2.substring(perName2.indexOf(":")+1).replaceAll("\\r\\n","");
                    perNum = msg.substring(msg.indexOf("号码")+2,msg.indexOf("签发"));
                    perNum=perNum.replace(" ", "");
                    perNum = perNum.substring(perNum.indexOf(":")+1).replaceAll("\\r\\n","");
                    perAdd = msg.substring(msg.indexOf("地址")+2,msg.indexOf("号码"));
                    perAdd=perAdd.replace(" ", "");
                    perAdd = perAdd.substring(perAdd.indexOf(":")+1).replaceAll("\\r\\n","");
                    perSex = msg.substring(msg.indexOf("性别")+2,msg.indexOf("民族"));
                    perSex=perSex.replace(" ", "");
                    perSex = perSex.substring(perSex.indexOf(":")+1).replaceAll("\\r\\n","");
                    perNation = msg.substring(msg.indexOf("民族")+2,msg.indexOf("出生"));
                    perNation=perNation.replace(" ", "");
                    perNation = perNation.substring(perNation.indexOf(":")+1).replaceAll("\\r\\n","");
                    perBirth = msg.substring(msg.indexOf("出生")+2,msg.indexOf("地址"));
                    perBirth=perBirth.replace(" ", "");
                    perBirth = perBirth.substring(perBirth.indexOf(":")+1).replaceAll("\\r\\n","");
                    final String name = perName2;
                    final String num = perNum;
                    // 姓名或身份证号未识别出时提示重新拍摄
                    if(perName2.replace(" ", "").equals("") || perNum.replace(" ", "").equals("")){
                        Toast.makeText(this, "请重新拍摄身份证头像面", Toast.LENGTH_LONG).show();
                    } else {
                        AlertDialog.Builder alert = new AlertDialog.Builder(TakeIDCardPhotoActivity.this);
                        alert.setTitle("请确认以下识别信息是否正确");
                        alert.setMessage("姓名:"+perName2+"\n\n身份证号:"+perNum);
                        alert.setCancelable(true);
                        alert.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                Bitmap cardphoto;
                                // The image is loaded again from the saved file as a thumbnail.
                                // The preview and the base64 in PublicStaticData.idcardFront both
                                // come from that thumbnail, not from the full scan bitmap.
                                cardphoto = BitmapManager.createImageThumbnail(takeImgFrontUrl);
                                ivIDCardFront.setImageBitmap(cardphoto);
                                tvIDCardFront.setText("点击更换身份证头像面图片");
                                etName.setText(name);
                                etNumber.setText(num);
                                String base64Photo  = BitmapManager.bitmapToBase64(cardphoto);
                                PublicStaticData.idcardFront = base64Photo;
                                PublicStaticData.idcardName = name;
                                PublicStaticData.idcardNumber = num;
                                dialog.dismiss();
                            }
                        });
                        alert.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog dia = alert.create();
                        dia.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                            }
                        });
                        dia.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        });
                        dia.show();
                    }
                } else if (requestCode == REQUEST_CODE_LOCAL_BACK && resultCode == TRCardScan.RESULT_GET_CARD_OK) {
                    // For the back side, the full captured bitmap is base64-encoded, not a
                    // thumbnail. The dates are reset here, so on submit they come from the typed
                    // validity text.
                    Bitmap bmpcard = TRCardScan.TakeBitmap;
                    File f = new File(takeImgBackUrl);
                    FileOutputStream out = new FileOutputStream(f);
                    bmpcard.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    String base64Photo  = BitmapManager.bitmapToBase64(bmpcard);
                    PublicStaticData.idcardBack = base64Photo;
                    PublicStaticData.idcardSignDate = "";
                    PublicStaticData.idcardExpiryDate = "";
                }
            } catch (Exception e) {
                // Any failure while saving or parsing, including the index errors from the label
                // search above, ends here, and the screen stays unchanged.
                e.printStackTrace();
            }
        }
    }

    private void initProgressDialog() {
        // A single non-cancelable dialog is shared by both recognition calls. Each callback
        // cancels it before doing anything else.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCancelable(false);
    }

    /**
     * Turns a missing recognized field into "", so the blank checks in recIDCard can run without
     * null tests.
     */
    private String getWord(Word word) {
        if (word == null) {
            return "";
        }
        return word.getWords();
    }

    /**
     * 身份证识别
     */
    private void recIDCard(final String idCardSide, String filePath) {
        // Sends the saved image to Baidu OCR for the given side. The front needs both a name and a
        // number, and the back needs both dates; otherwise a retake toast is shown. Only the front
        // result waits for user confirmation.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量0-100
        param.setImageQuality(20);
        progressDialog.show();
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                progressDialog.cancel();
                if (result != null) {
                    if ("front".equals(idCardSide)) {
                        final String name = getWord(result.getName());
                        final String number = getWord(result.getIdNumber());
                        if(name.replace(" ", "").equals("") || number.replace(" ", "").equals("")){
                            Toast.makeText(TakeIDCardPhotoActivity.this, "请重新拍摄身份证头像面", Toast.LENGTH_LONG).show();
                        } else {
                            final CustomDialog dialog = new CustomDialog(TakeIDCardPhotoActivity.this);
                            dialog.setCancelable(false);
                            dialog.setTitle("请确认以下识别信息是否正确");
                            dialog.setMessage("姓名:" + name + "\n\n身份证号:" + number);
                            dialog.setCancel("取消", new CustomDialog.IOnCancelListener() {
                                @Override
                                public void onCancel(CustomDialog dialog) {

                                }
                            });
                            // The confirm handler is the only place the front result is stored.
                            // Cancelling keeps the earlier photo and fields as they were.
                            dialog.setConfirm("确认", new CustomDialog.IOnConfirmListener() {
                                @Override
                                public void onConfirm(CustomDialog dialog) {
                                    Bitmap cardphoto;
                                    cardphoto = BitmapManager.createImageThumbnail(takeImgFrontUrl);
                                    ivIDCardFront.setImageBitmap(cardphoto);
                                    tvIDCardFront.setText("点击更换身份证头像面图片");
                                    ivCollectZheng.setVisibility(View.GONE);
                                    etName.setText(name);
                                    etNumber.setText(number);
                                    String base64Photo = BitmapManager.bitmapToBase64(cardphoto);
                                    PublicStaticData.idcardFront = base64Photo;
                                    PublicStaticData.idcardName = name;
                                    PublicStaticData.idcardNumber = number;
                                }
                            });
                            dialog.show();
                        }

                    } else {
                        String idcardStartTime = getWord(result.getSignDate());
                        String idcardEndTime = getWord(result.getExpiryDate());
                        if(idcardStartTime.replace(" ", "").equals("") || idcardEndTime.replace(" ", "").equals("")){
                            Toast.makeText(TakeIDCardPhotoActivity.this, "请重新拍摄身份证国徽面", Toast.LENGTH_LONG).show();
                        } else {
                            Bitmap cardphoto;
                            cardphoto = BitmapManager.createImageThumbnail(takeImgBackUrl);
                            ivIDCardBack.setImageBitmap(cardphoto);
                            tvIDCardBack.setText("点击更换身份证国徽面图片");
                            ivCollectFan.setVisibility(View.GONE);
                            String time = "";
                            if (idcardEndTime.contains("长期")) {
                                // Expects both dates as yyyyMMdd strings of at least eight
                                // characters. Example: "20170520" and "20270520" become
                                // "2017.05.20—2027.05.20". When the expiry contains 长期
                                // (long-term), it is appended as recognized, for example
                                // "2017.05.20—长期".
                                time = idcardStartTime.substring(0, 4) + "." + idcardStartTime.substring(4, 6) + "." + idcardStartTime.substring(6, 8)+ "—" + idcardEndTime;
                            } else {
                                time = idcardStartTime.substring(0, 4) + "." + idcardStartTime.substring(4, 6) + "." + idcardStartTime.substring(6, 8)+
                                        "—" + idcardEndTime.substring(0, 4) + "." + idcardEndTime.substring(4, 6) + "." + idcardEndTime.substring(6, 8);
                            }
                            etTime.setText(time);
                            String base64Photo = BitmapManager.bitmapToBase64(cardphoto);
                            PublicStaticData.idcardBack = base64Photo;
                            // The raw yyyyMMdd values are stored, not the dotted display text.
                            // This is why onClick skips parsing etTime when OCR is in use.
                            PublicStaticData.idcardSignDate = idcardStartTime;
                            PublicStaticData.idcardExpiryDate = idcardEndTime;
                        }
                    }
                } else {
                    if("front".equals(idCardSide)){
                        Toast.makeText(TakeIDCardPhotoActivity.this, "请拍摄身份证头像面", Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(TakeIDCardPhotoActivity.this, "请拍摄身份证国徽面", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                progressDialog.cancel();
                // The message goes through SendMessage and the handler instead of a direct Toast,
                // so it is shown on the thread that created the activity.
                SendMessage("请检查网络状态或拍摄身份证角度");
            }
        });
    }

    /**
     * Runs the card-use check only when check_card_is_used is "1". The answer then arrives later
     * through receiver, which calls OcrNext or showIdentityDialog; otherwise OcrNext runs at once.
     */
    private void CheckCardUsed(String name, String number) {
        if ("1".equals(getResources().getString(R.string.check_card_is_used))) {
            LBUtils.getInstance(this).sendCheckCardOperation(number, name);
        } else {
            OcrNext();
        }
    }

    /**
     * Opens the next screen for the chosen method, passing the type, the method list and, for type
     * 2, the company model and config. PHONE adds the phone number, and BANK adds both the phone
     * and the card number. Any other method value starts nothing.
     */
    private void OcrNext() {
        if (identityTypeChoose.equals("BAIDU")) {
            Intent intent = new Intent(TakeIDCardPhotoActivity.this, AuthTips2Activity.class);
            intent.putExtra("ITT_TYPE", type);
            intent.putExtra("identity_config", identityConfig);
            if (type == 2) {
                intent.putExtra("ITT_MODEL", corpInfoModel);
                if (getIntent().hasExtra("identity_company_config")) {
                    intent.putExtra("identity_company_config", getIntent().getStringExtra("identity_company_config"));
                }
            }
            intent.putExtra("PERSON_IDENTITY_TYPE", identityTypeChoose);
            startActivity(intent);
        } else if (identityTypeChoose.equals("PHONE")) {
            Intent intent = new Intent(TakeIDCardPhotoActivity.this, IdentityOkActivity.class);
            intent.putExtra("ITT_TYPE", type);
            intent.putExtra("identity_config", identityConfig);
            if (type == 2) {
                intent.putExtra("ITT_MODEL", corpInfoModel);
                if (getIntent().hasExtra("identity_company_config")) {
                    intent.putExtra("identity_company_config", getIntent().getStringExtra("identity_company_config"));
                }
            }
            intent.putExtra("PERSON_IDENTITY_TYPE", identityTypeChoose);
            intent.putExtra("smsPhoneNumber", etPhone.getText().toString());
            startActivity(intent);
        } else if (identityTypeChoose.equals("BANK")) {
            Intent intent = new Intent(TakeIDCardPhotoActivity.this, IdentityOkActivity.class);
            intent.putExtra("ITT_TYPE", type);
            intent.putExtra("identity_config", identityConfig);
            if (type == 2) {
                intent.putExtra("ITT_MODEL", corpInfoModel);
                if (getIntent().hasExtra("identity_company_config")) {
                    intent.putExtra("identity_company_config", getIntent().getStringExtra("identity_company_config"));
                }
            }
            intent.putExtra("PERSON_IDENTITY_TYPE", identityTypeChoose);
            intent.putExtra("smsPhoneNumber", etPhone.getText().toString());
            intent.putExtra("accountNo", etBank.getText().toString());
            startActivity(intent);
        }
    }

    /**
     * Action of the broadcast that carries the card-use check result. It must match the action
     * LBUtils sends after sendCheckCardOperation.
     */
    private static final String CHECK_CARD_USED_RESULT = "com.tellafen.identity.util.checkCardUseResult";
    /**
     * Result code sent back to the calling screen when the user stops after being told the card is
     * already in use.
     */
    private static final int CHECK_CARD_FINISH = 10001;

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extras default to "not used" when missing, so a bare broadcast with this action
            // just continues to OcrNext.
            if (intent != null && intent.getAction().equals(CHECK_CARD_USED_RESULT)) {
                boolean isCardUsed = intent.getBooleanExtra("lb_isCardUsed", false);
                String usedAccount = intent.getStringExtra("lb_used_account");
                if (isCardUsed) {
                    showIdentityDialog(usedAccount);
                } else {
                    OcrNext();
                }
            }
        }
    };

    /**
     * Shows the account that already uses the card, or the stock notice when no account is given.
     * OK continues with OcrNext; Cancel finishes this screen with CHECK_CARD_FINISH.
     */
    private void showIdentityDialog(String account) {
        AlertDialog.Builder builder = new AlertDialog.Builder(TakeIDCardPhotoActivity.this);
        View layout = LayoutInflater.from(TakeIDCardPhotoActivity.this).inflate(R.layout.item_check_card_, null);
        builder.setView(layout);
        final AlertDialog dialog = builder.create();
        TextView tvNotice = (TextView) layout.findViewById(R.id.tvCheckNotice);
        if (!TextUtils.isEmpty(account)) {
            tvNotice.setText(account);
        } else {
            tvNotice.setText(getResources().getString(R.string.check_card_notice));
        }
        dialog.show();
        // Made non-cancelable right after showing, so the user must leave through one of the two
        // buttons.
        dialog.setCancelable(false);

        layout.findViewById(R.id.tvCheckOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                OcrNext();
            }
        });
        layout.findViewById(R.id.tvCheckCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                Intent intent = new Intent();
                setResult(CHECK_CARD_FINISH, intent);
                finish();
            }
        });
    }

    /**
     * Built without an explicit Looper, it binds to the thread that creates the activity. Each
     * message's obj is shown as a long toast.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            String show = (String) message.obj;
            Toast.makeText(TakeIDCardPhotoActivity.this, show, Toast.LENGTH_LONG).show();
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration condition in onCreate. Unregistering without a matching
        // register is avoided by reading the same resource flag.
        if ("1".equals(getResources().getString(R.string.check_card_is_used))) {
            LBUtils.getInstance(this).unregisterReceiver(receiver);
        }
    }

    /**
     * 选择认证方式
     */
    private void setChoose(boolean isFrist) {
        // Refreshes the required-field labels, then sets the chooser text and shows only the input
        // rows the method needs. BAIDU hides all of them, PHONE shows the phone row, and BANK
        // shows the phone and bank rows.
        HandleTextShow();
        if (identityTypeChoose.equals("BAIDU")) {
            tvChoose.setText("人脸识别");
            findViewById(R.id.ll_identity_phone).setVisibility(View.GONE);
            findViewById(R.id.ll_identity_bank).setVisibility(View.GONE);
            findViewById(R.id.ll_identity_bank_sms).setVisibility(View.GONE);

        } else if (identityTypeChoose.equals("PHONE")) {
            tvChoose.setText("手机号认证");

            // xing is wrapped in bold red markup so it shows as a required-field marker in front
            // of the label.
            tvPhone.setText(Html.fromHtml("<strong><font color=#ff0000>" + xing + "</font></strong>" + "手机号"));
            etPhone.setHint("请输入手机号");

            findViewById(R.id.ll_identity_phone).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_identity_bank).setVisibility(View.GONE);
            findViewById(R.id.ll_identity_bank_sms).setVisibility(View.GONE);

        } else if (identityTypeChoose.equals("BANK")) {
            tvChoose.setText("银行卡认证");
            tvPhone.setText(Html.fromHtml("<strong><font color=#ff0000>" + xing + "</font></strong>" + "预留手机号"));
            etPhone.setHint("请输入开户时预留手机号");
            findViewById(R.id.ll_identity_phone).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_identity_bank).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_identity_bank_sms).setVisibility(View.GONE);
        }
    }

    /**
     * Binds the method views, settles identityConfig and isNeedIdCardPhoto, decides which photo
     * and scan controls are visible, and picks the starting method. It must run after onCreate has
     * read idcardPic, which the visibility choice depends on.
     */
    private void AddNewIdentity() {
        tvPhone = (TextView) findViewById(R.id.tv_identity_phone);
        tvChoose = (TextView) findViewById(R.id.tv_choosed);
        etPhone = (EditText) findViewById(R.id.et_identity_phone);
        etPhoneBank = (EditText) findViewById(R.id.et_identity_bank_sms);
        etBank = (EditText) findViewById(R.id.et_identity_bank);
        ivScanIdCard = (ImageView) findViewById(R.id.iv_scan_idcard);
        ivScanBank = (ImageView) findViewById(R.id.iv_scan_bank);

        if (getIntent().hasExtra("identity_config")) {
            identityConfig = getIntent().getStringExtra("identity_config");
        }
        // An empty or lone-comma config falls back to the identity_type resource, which is
        // uppercased. Only if that is also empty or a lone comma does it fall back to "BAIDU". A
        // config from the intent is not uppercased.
        if (TextUtils.isEmpty(identityConfig) || identityConfig.equals(",")) {
            identityConfig = getResources().getString(R.string.identity_type);
            identityConfig = identityConfig.toUpperCase();
            if (TextUtils.isEmpty(identityConfig) || identityConfig.equals(",")) {
                identityConfig = "BAIDU";
            }
        }
        if (getIntent().hasExtra("isNeedIdCardPhoto")) {
            isNeedIdCardPhoto = getIntent().getStringExtra("isNeedIdCardPhoto");
        } else {
            isNeedIdCardPhoto = getResources().getString(R.string.identity_is_show_card_photo);
        }
        // When photos are required, the front row is always shown, and the back and validity rows
        // only when idcardPic is "2". Without photos, every photo row is hidden and only the scan
        // icon may appear, which fills the name and number by OCR.
        if (isNeedIdCardPhoto != null && isNeedIdCardPhoto.equals("1")) {
            llIDCardFront.setVisibility(View.VISIBLE);
            if (idcardPic.equals("2")) {
                llIDCardBack.setVisibility(View.VISIBLE);
                llTime.setVisibility(View.VISIBLE);
                findViewById(R.id.view_fenge).setVisibility(View.VISIBLE);
            } else {
                llIDCardBack.setVisibility(View.GONE);
                llTime.setVisibility(View.GONE);
                findViewById(R.id.view_fenge).setVisibility(View.GONE);
            }
            findViewById(R.id.view_fenge_choose).setVisibility(View.VISIBLE);
            ivScanIdCard.setVisibility(View.GONE);
        } else {
            llIDCardFront.setVisibility(View.GONE);
            llIDCardBack.setVisibility(View.GONE);
            llTime.setVisibility(View.GONE);
            findViewById(R.id.view_fenge).setVisibility(View.GONE);
            findViewById(R.id.view_fenge_choose).setVisibility(View.GONE);
            if (isUseOcrIdCard()) {
                ivScanIdCard.setVisibility(View.VISIBLE);
            } else {
                ivScanIdCard.setVisibility(View.GONE);
            }
        }
        // The scan icon uses the same backend choice as the front row in onClick.
        ivScanIdCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (useBaiduOcr) {
                    startBaiduOCR("IDCardFront");
                } else {
                    startLocalOCR(REQUEST_CODE_LOCAL_FRONT);
                }
            }
        });
        if (isUseOcrIdCard()) {
            etTime.setHint("请输入身份证有效期");
        } else {
            etTime.setHint("格式：（2017.05.20-2027.05.20）");
        }
        if (isUseOcrBankCard()) {
            ivScanBank.setVisibility(View.VISIBLE);
        } else {
            ivScanBank.setVisibility(View.GONE);
        }
        ivScanBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bank cards are always read with Baidu OCR, even when the local engine handles ID
                // cards.
                startBaiduOCR("bankCard");
            }
        });

        //个人身份认证
        findViewById(R.id.ll_identity).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.ShowIdentity(TakeIDCardPhotoActivity.this, identityTypeChoose, tvChoose, identityConfig, new DialogUtils.ItemClickListener() {
                    @Override
                    public void onItemChoose(String type) {
                        // The dialog reports the picked method here. The screen is then rebuilt
                        // for it, and later submits and OcrNext use the new value.
                        identityTypeChoose = type;
                        setChoose(false);
                    }
                });
            }
        });
        findViewById(R.id.ll_identity_phone_inner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.ShowPhone(TakeIDCardPhotoActivity.this, identityTypeChoose);
            }
        });
        // Removes one trailing comma and one leading comma. Example: ",BAIDU,PHONE," becomes
        // "BAIDU,PHONE", so the first method is "BAIDU" and the chooser stays visible.
        if (identityConfig.endsWith(",")) {
            identityConfig = identityConfig.substring(0, identityConfig.lastIndexOf(","));
        }
        if (identityConfig.startsWith(",")) {
            identityConfig = identityConfig.substring(1);
        }
        if (identityConfig.contains(",")) {
            identityTypeChoose = identityConfig.split(",")[0];
            findViewById(R.id.ll_choose).setVisibility(View.VISIBLE);
            tvChoose.setVisibility(View.VISIBLE);
        } else {
            // A single method, for example "PHONE", becomes the fixed choice, and the chooser row
            // is hidden.
            identityTypeChoose = identityConfig;
            findViewById(R.id.ll_choose).setVisibility(View.GONE);
            tvChoose.setVisibility(View.VISIBLE);
        }
        setChoose(true);
    }

    //银行卡识别
    private void recBank(String filePath) {
        progressDialog.show();
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(this).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                progressDialog.cancel();
                String number = result.getBankCardNumber().replace(" ", "");
                if (!TextUtils.isEmpty(number)) {
                    etBank.setText(number);
                } else {
                    Toast.makeText(TakeIDCardPhotoActivity.this, "没有识别到内容!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(OCRError error) {
                progressDialog.cancel();
                Toast.makeText(TakeIDCardPhotoActivity.this, "未识别到内容,请检查网络状态或识别照片是否为银行卡", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Marker placed before required-field labels by HandleTextShow and setChoose.
     */
    private String xing = "* ";

    /**
     * Sets the four fixed input labels, each with the red required marker in front.
     */
    private void HandleTextShow() {
        Spanned textSpine1 = Html.fromHtml("<strong><font color=#ff0000>" + xing + "</font></strong>" + "真实姓名");
        perName.setText(textSpine1);
        Spanned textSpine2 = Html.fromHtml("<strong><font color=#ff0000>" + xing + "</font></strong>" + "身份证号");
        perCardNum.setText(textSpine2);
        Spanned textSpine3 = Html.fromHtml("<strong><font color=#ff0000>" + xing + "</font></strong>" + "身份证有效期");
        perCardTime.setText(textSpine3);
        perBankCardNum.setText(Html.fromHtml("<strong><font color=#ff0000>" + xing + "</font></strong>" + "银行卡号"));
    }

    /**
     * Lets recognition callbacks show a toast through handler instead of calling Toast directly.
     */
    private void SendMessage(String msg) {
        Message message = new Message();
        message.obj = msg;
        handler.sendMessage(message);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An "again" option resets the screen for a new attempt. It clears the text inputs and the
        // stored front and back photos, and puts back the placeholder images and capture icons.
        String option = intent.getStringExtra("option");
        if ("again".equals(option)) {
            etName.getText().clear();
            etNumber.getText().clear();
            etPhone.getText().clear();
            etBank.getText().clear();
            etTime.getText().clear();
            PublicStaticData.idcardFront = "";
            ivIDCardFront.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.zheng));
            ivCollectZheng.setVisibility(View.VISIBLE);

            PublicStaticData.idcardBack = "";
            ivIDCardBack.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.fan));
            ivCollectFan.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reads the resource flag on every call. A true result means captured ID images are sent for
     * recognition instead of being stored as plain photos.
     */
    private boolean isUseOcrIdCard() {
        if ("1".equals(getResources().getString(R.string.is_use_ocr_identity_idcard))) {
            return true;
        }
        return false;
    }

    private boolean isUseOcrBankCard() {
        if ("1".equals(getResources().getString(R.string.is_use_ocr_identity_bankcard))) {
            return true;
        }
        return false;
    }

    /**
     * Used when ID-card OCR is off. It stores a thumbnail of the captured side as base64 in
     * PublicStaticData and updates the preview, without filling any text fields. A type other than
     * "front" or "back" does nothing.
     */
    private void setIdCardImage(String type, String filePath) {
        if (type.equals("front")) {
            Bitmap cardphoto;
            cardphoto = BitmapManager.createImageThumbnail(filePath);
            ivIDCardFront.setImageBitmap(cardphoto);
            tvIDCardFront.setText("点击更换身份证头像面图片");
            ivCollectZheng.setVisibility(View.GONE);
            String base64Photo = BitmapManager.bitmapToBase64(cardphoto);
            PublicStaticData.idcardFront = base64Photo;
        } else if (type.equals("back")) {
            Bitmap cardphotofan;
            cardphotofan = BitmapManager.createImageThumbnail(filePath);
            ivIDCardBack.setImageBitmap(cardphotofan);
            tvIDCardBack.setText("点击更换身份证国徽面图片");
            ivCollectFan.setVisibility(View.GONE);
            String base64Photo = BitmapManager.bitmapToBase64(cardphotofan);
            PublicStaticData.idcardBack = base64Photo;
        }
    }

}
