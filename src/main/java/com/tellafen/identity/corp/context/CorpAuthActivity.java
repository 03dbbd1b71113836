/*
 * Collects a company's registration and bank account details and a photo of its business license,
 * checks them, and sends them on to TxSDKActivity. The license photo comes from the camera or the
 * gallery through a bottom popup. The popup opens only while storage and camera permissions are
 * held, and the photo path survives recreation through the saved instance state. auth reads and
 * trims every input, stops at the first empty one, runs the format checks in judgeValue, then
 * packs the values and a Base64 license into a CorpInfoModel. When a model comes back through
 * onNewIntent with return code 1001 or 1002, MoneyAuthActivity is started and this screen
 * finishes.
 */
package com.tellafen.identity.corp.context;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tellafen.identity.R;
import com.tellafen.identity.TxSDKActivity;
import com.tellafen.identity.corp.common.PalUtils;
import com.tellafen.identity.model.CorpInfoModel;
import com.tellafen.identity.permission.AfterPermissionGranted;
import com.tellafen.identity.permission.AppSettingsDialog;
import com.tellafen.identity.permission.EasyPermissions;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

/**
 * @class CorpAuthActivity
 * @brief identity_activity_corpauth的管理类
 *
 */
public class CorpAuthActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, PopupWindow.OnDismissListener {
    /**
     * 相机请求码
     */
    private static final int CAM_ITT = 0;
    /**
     * 相册请求码
     */
    private static final int PIC_ITT = 1;
    /**
     * 存储权限和相机权限请求码
     */
    private static final int PERMISSION_CODE_INIT = 1;
    /**
     * Request code for the permission prompt raised when the popup is opened. Activity results and
     * permission results arrive through separate callbacks, so sharing the value 1 between PIC_ITT
     * and PERMISSION_CODE_INIT causes no clash.
     */
    private static final int PERMISSION_CODE_POP = 2;
    /**
     * 存储权限和相机权限
     */
    private static final String[] PERMISSION_ARRAY = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Input fields read by auth, which copies their trimmed text into the string fields below
     * before any check.
     */
    private EditText corp_corpname_et;
    private EditText corp_uscc_et;
    private EditText corp_occ_et;
    private EditText corp_bankaccount_et;
    private EditText corp_accountname_et;
    private EditText corp_bankname_et;
    private EditText corp_bankbranch_et;
    private EditText corp_bankcode_et;
    private EditText corp_banktype_et;
    private ImageView corp_license_im;

    /**
     * Photo source popup, built once in initPop; pop_corp_ll is its panel, which is animated on
     * show and has its animation cleared on each button path.
     */
    private PopupWindow pop;
    private LinearLayout pop_corp_ll;

    /**
     * Trimmed snapshots of the inputs, refreshed on each auth call and used by judgeValue and the
     * model.
     */
    private String corpname;
    private String uscc;
    private String occ;
    private String bankaccount;
    private String accountname;
    private String bankname;
    private String bankbranch;
    private String bankcode;
    private String banktype;

    /**
     * Cache subdirectory named "license" that cam writes photos into; set in initData.
     */
    private String mRootPath;
    /**
     * 相机照片名称
     */
    private String mCamImgName = "license.jpg";
    /**
     * 营业执照路径
     */
    private String mLicensePath;
    /**
     * 营业执照图片
     */
    private Bitmap mLicenseBitmap;
    /**
     * 用户信息实体类
     */
    private CorpInfoModel corpInfoModel = new CorpInfoModel();

    /**
     * Values passed through from the launching intent to the next screens; app ID and MAC key fall
     * back to string resources when absent or empty, and useBaiduOcr is false when the "bd" extra
     * is missing.
     */
    private String interface_appID;
    private String interface_appMacKey;
    private String idcardPic;
    private String hideConfirm;
    private boolean useBaiduOcr = false;

    @Override
    protected int setContentViewId() {
        return R.layout.identity_activity_corpauth;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected boolean initData(Intent intent, Bundle savedInstanceState) {
        // Restores the path of a photo requested before recreation, so the camera result can still
        // find the file it asked the camera app to write.
        if (savedInstanceState != null) {
            mLicensePath = savedInstanceState.getString("mLicensePath");
        }
        // Asks for both permissions at startup; showPop asks again under its own code if they are
        // still missing.
        if (!hasPermission()) {
            EasyPermissions.requestPermissions(this, getString(R.string.identity_perm_request), PERMISSION_CODE_INIT, PERMISSION_ARRAY);
        }
        mRootPath = PalUtils.getCachePath(getApplicationContext()) + File.separator + "license";

        interface_appMacKey = intent.getStringExtra("interface_appMacKey");
        interface_appID = intent.getStringExtra("interface_appID");
        idcardPic = intent.getStringExtra("idcardPic");
        hideConfirm = intent.getStringExtra("hideConfirm");
        useBaiduOcr = intent.getBooleanExtra("bd", false);
        if (TextUtils.isEmpty(interface_appMacKey))
            interface_appMacKey = getString(R.string.interface_appMacKey);
        if (TextUtils.isEmpty(interface_appID))
            interface_appID = getString(R.string.interface_appID);

        return true;
    }

    @Override
    protected void handleMessage(BaseActivity instance, Message msg) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reads the model handed back to this existing instance; the app ID and MAC key keep the
        // values set in initData.
        CorpInfoModel corpInfoModel = (CorpInfoModel) intent.getSerializableExtra("ITT_MODEL");
        idcardPic = intent.getStringExtra("idcardPic");
        hideConfirm = intent.getStringExtra("hideConfirm");
        useBaiduOcr = intent.getBooleanExtra("bd", false);
        // Only return codes 1001 and 1002 move on; any other code, or none, leaves this screen as
        // it is.
        if (!TextUtils.isEmpty(corpInfoModel.getPersonReturnCode())) {
            if ("1001".equals(corpInfoModel.getPersonReturnCode()) || "1002".equals(corpInfoModel.getPersonReturnCode())) {
                next(corpInfoModel);
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        corp_corpname_et = (EditText) findViewById(R.id.corp_corpname_et);
        corp_uscc_et = (EditText) findViewById(R.id.corp_uscc_et);
        corp_occ_et = (EditText) findViewById(R.id.corp_occ_et);
        corp_bankaccount_et = (EditText) findViewById(R.id.corp_bankaccount_et);
        corp_accountname_et = (EditText) findViewById(R.id.corp_accountname_et);
        corp_bankname_et = (EditText) findViewById(R.id.corp_bankname_et);
        corp_bankbranch_et = (EditText) findViewById(R.id.corp_bankbranch_et);
        corp_bankcode_et = (EditText) findViewById(R.id.corp_bankcode_et);
        corp_banktype_et = (EditText) findViewById(R.id.corp_banktype_et);
        corp_license_im = (ImageView) findViewById(R.id.corp_license_im);
        corp_license_im.setOnClickListener(this);

        // 企业名称提示默认不展示
        findViewById(R.id.corp_corpname_tv).setOnClickListener(this);
        findViewById(R.id.corp_corpname_tv).setVisibility(View.GONE);
        // The auth label submits the form, and the legal-auth section is made visible whatever the
        // layout default is.
        findViewById(R.id.corp_auth_tv).setOnClickListener(this);
        findViewById(R.id.corp_auth_tv).setVisibility(View.VISIBLE);
        findViewById(R.id.corp_legalauth_ll).setVisibility(View.VISIBLE);

        // Must run before the license image can be tapped, because showPop uses pop and
        // pop_corp_ll directly.
        initPop();
    }

    @Override
    protected void onClicked(View v) {
        // Routes clicks by view id: the image opens the popup, the hint shows a toast, the auth
        // label submits.
        if (v.getId() == R.id.corp_license_im) {
            showPop();
        } else if (v.getId() == R.id.corp_corpname_tv) {
            PalUtils.showShortToast(getApplicationContext(), getString(R.string.identity_test));
        } else if (v.getId() == R.id.corp_auth_tv) {
            auth();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera file name chosen in cam, since the camera result can arrive after the
        // activity is recreated.
        outState.putString("mLicensePath", mLicensePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, leaving any earlier image and path in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAM_ITT) {
                // The camera app writes to the path chosen in cam and returns no image data, so
                // the file's existence is the only sign a photo was taken.
                File f = new File(mLicensePath);
                if (!f.exists()) {
                    PalUtils.showShortToast(getApplicationContext(), getString(R.string.identity_no_pic));
                    return;
                }
                mLicenseBitmap = PalUtils.decodeBitmap(mLicensePath, getApplicationContext());
                corp_license_im.setImageBitmap(mLicenseBitmap);
            } else if (requestCode == PIC_ITT) {
                try {
                    // PalUtils.getPicPath turns the gallery result into a file path that replaces
                    // the field; any exception here is shown as a toast with its message.
                    mLicensePath = PalUtils.getPicPath(getApplicationContext(), data);
                    File f = new File(mLicensePath);
                    if (!f.exists()) {
                        PalUtils.showShortToast(getApplicationContext(), getString(R.string.identity_no_pic));
                        return;
                    }

                    mLicenseBitmap = PalUtils.decodeBitmap(mLicensePath, getApplicationContext());
                    corp_license_im.setImageBitmap(mLicenseBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    PalUtils.showShortToast(getApplicationContext(), e.getMessage());
                }
            }
        }
    }

    /**
     * 判断是否有权限
     *
     * @return boolean
     */
    private boolean hasPermission() {
        // True only when both storage and camera permissions are held.
        return EasyPermissions.hasPermissions(CorpAuthActivity.this, PERMISSION_ARRAY);
    }

    /**
     * 存储权限和相机权限请求后回调方法一
     */
    @AfterPermissionGranted(PERMISSION_CODE_INIT)
    private void afterPermissionGrantedInit() {
    }

    /**
     * 照片弹框
     */
    @AfterPermissionGranted(PERMISSION_CODE_POP)
    private void showPop() {
        // Drops window opacity to 0.5 to dim the screen behind the popup; onDismiss sets it back
        // to 1. Without permission it requests them under PERMISSION_CODE_POP, the code the
        // annotation ties to this method.
        if (hasPermission()) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.5f;
            getWindow().setAttributes(lp);
            pop_corp_ll.startAnimation(AnimationUtils.loadAnimation(this, R.anim.identity_pop_bottom_on));
            View v = getWindow().getDecorView();
            pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else {
            EasyPermissions.requestPermissions(CorpAuthActivity.this, getString(R.string.identity_perm_request), PERMISSION_CODE_POP, PERMISSION_ARRAY);
        }
    }

    /**
     * 权限请求后回调方法二
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands results to EasyPermissions, which reports them to onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 权限请求后回调方法三
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    /**
     * 权限请求后回调方法四
     *
     * @param requestCode
     * @param perms
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial leads to the settings dialog; an ordinary denial does nothing,
        // and the next tap on the image asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale(R.string.identity_perm_denied).build().show();
        }
    }

    private void initPop() {
        pop = new PopupWindow(this);
        View v = getLayoutInflater().inflate(R.layout.identity_pop_corp, null);

        pop_corp_ll = (LinearLayout) v.findViewById(R.id.pop_corp_ll);

        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A non-null background with focusable and outside-touchable set lets outside taps and the
        // back key close the popup; each close reaches onDismiss through the listener set below.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(v);
        pop.setAnimationStyle(R.style.identity_anim_pop_bottom);

        pop.setOnDismissListener(this);

        // A tap on the area around the panel closes the popup without choosing a source.
        v.findViewById(R.id.pop_corp_root_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                pop_corp_ll.clearAnimation();
            }
        });

        v.findViewById(R.id.pop_corp_cam_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The source screen is launched before the popup closes; the gallery button
                // follows the same order.
                cam();
                pop.dismiss();
                pop_corp_ll.clearAnimation();
            }
        });

        v.findViewById(R.id.pop_corp_pic_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pic();
                pop.dismiss();
                pop_corp_ll.clearAnimation();
            }
        });
    }

    private void cam() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Creates the cache directory on first use so the camera app has somewhere to write.
        File f = new File(mRootPath);
        if (!f.exists()) {
            f.mkdirs();
        }
        // A millisecond timestamp prefix gives names such as <root>/1234567890123license.jpg,
        // keeping each shot's file name apart from earlier ones.
        mLicensePath = mRootPath + File.separator + System.currentTimeMillis() + mCamImgName;
        Uri uri = Uri.fromFile(new File(mLicensePath));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, PalUtils.getContentUriFromUri(getApplicationContext(), uri));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(intent, CAM_ITT);
    }

    private void pic() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PIC_ITT);
    }

    /**
     * Checks the bank fields in a fixed order and throws on the first failure, with a message
     * naming that field; auth shows it as a toast.
     */
    private void judgeValue() throws Exception{
        // For example a 16-digit number passes, while a 14-digit number, or one containing spaces,
        // fails the regex.
        if (TextUtils.isEmpty(bankaccount) || bankaccount.length()>24 || !isBankCard(bankaccount)) {
            throw new Exception("银行卡号校验错误");
        } else if (TextUtils.isEmpty(accountname) || accountname.length()>50 || !isName(accountname)) {
            throw new Exception("账户名称校验错误");
        } else if (TextUtils.isEmpty(bankbranch) || bankbranch.length()>50 || !isName(bankbranch)) {
            throw new Exception("支行名称校验错误");
        } else if (TextUtils.isEmpty(bankcode) || bankcode.length()>50 || !isBankcode(bankcode)) {
            throw new Exception("银行行号校验错误");
        } else if (TextUtils.isEmpty(banktype) || banktype.length()>10 || !isBankType(banktype)) {
            throw new Exception("银行简码校验错误");
        } else if (TextUtils.isEmpty(bankname) || bankname.length()>50 || !isName(bankname)) {
            throw new Exception("银行名称校验错误");
        }
    }

    public static boolean matchesRegex(String regex, String input) {
        // Compiles the pattern on every call; matches() requires the whole input to fit the
        // pattern.
        return Pattern.compile(regex).matcher(input).matches();
    }
    /**
     * 银行卡号校验
     * @param input
     * @return
     */
    public static boolean isBankCard(String input) {
        String regex = "^\\d{15,24}$";
        return matchesRegex(regex, input);
    }
    /**
     * 名称校验
     * @param input
     * @return
     */
    public static boolean isName(String input) {
        // Accepts either only CJK ideographs in this range, or Latin words each followed by at
        // most one whitespace; "Bank of China" passes, while mixed scripts, digits, punctuation or
        // double spaces fail.
        String regex = "^([\\u4e00-\\u9fa5]+|([a-zA-Z]+\\s?)+)$";
        return matchesRegex(regex, input);
    }
    /**
     * 银行行号校验
     * @param input
     * @return
     */
    public static boolean isBankcode(String input) {
        // Exactly twelve digits, because matches() applies the pattern to the whole input; an 11-
        // or 13-digit value fails.
        String regex = "(\\d){12}";
        return matchesRegex(regex, input);
    }
    /**
     * 银行简码校验
     * @param input
     * @return
     */
    public static boolean isBankType(String input) {
        // One or more uppercase ASCII letters, e.g. "ICBC" passes and "Icbc" fails; judgeValue
        // also caps the length at 10.
        String regex = "^[A-Z]+$";
        return matchesRegex(regex, input);
    }

    private void auth() {
        corpname = corp_corpname_et.getText().toString().trim();
        uscc = corp_uscc_et.getText().toString().trim();
        occ = corp_occ_et.getText().toString().trim();
        bankaccount = corp_bankaccount_et.getText().toString().trim();
        accountname = corp_accountname_et.getText().toString().trim();
        bankname = corp_bankname_et.getText().toString().trim();
        bankbranch = corp_bankbranch_et.getText().toString().trim();
        bankcode = corp_bankcode_et.getText().toString().trim();
        banktype = corp_banktype_et.getText().toString().trim();
        // Presence checks run in on-screen order and stop at the first gap with that field's hint;
        // the license photo is checked between the company fields and the bank fields.
        if (PalUtils.isEmpty(corpname)) {
            PalUtils.showShortToast(getApplicationContext(), getString(R.string.identity_corpname_hint));
            return;
        }
        if (PalUtils.isEmpty(uscc)) {
            PalUtils.showShortToast(getApplicationContext(), getString(R.string.identity_uscc_hint));
            return;
        }
        if (PalUtils.isEmpty(occ)) {
            PalUtils.showShortToast(getApplicationContext(), getString(R.string.identity_occ_hint));
            return;
        }
        if (mLicenseBitmap == null) {
            PalUtils.showShortToast(getApplicationContext(), getString(R.string.identity_license_hint));
            return;
        }
        if (PalUtils.isEmpty(bankaccount)) {
            PalUtils.showShortToast(getApplicationContext(), getString(R.string.identity_bankaccount_hint));
            return;
        }
        if (PalUtils.isEmpty(accountname)) {
            PalUtils.showShortToast(getApplicationContext(), getString(R.string.identity_accountname_hint));
            return;
        }
        if (PalUtils.isEmpty(bankname)) {
            PalUtils.showShortToast(getApplicationContext(), getString(R.string.identity_bankname_hint));
            return;
        }
        if (PalUtils.isEmpty(bankbranch)) {
            PalUtils.showShortToast(getApplicationContext(), getString(R.string.identity_bankbranch_hint));
            return;
        }
        if (PalUtils.isEmpty(bankcode)) {
            PalUtils.showShortToast(getApplicationContext(), getString(R.string.identity_bankcode_hint));
            return;
        }
        if (PalUtils.isEmpty(banktype)) {
            PalUtils.showShortToast(getApplicationContext(), getString(R.string.identity_banktype_hint));
            return;
        }

        try{
            // Format checks run only after every field is present.
            judgeValue();
        }catch (Exception e){
            e.printStackTrace();
            PalUtils.showShortToast(getApplicationContext(), e.getMessage());
            return;
        }

        // Compresses the bitmap with a size argument of 80 * 1024 = 81920 bytes, then
        // Base64-encodes it with DEFAULT flags, which break the output into lines.
        String license = Base64.encodeToString(PalUtils.compressBitmapToBytesBySize(mLicenseBitmap, 80 * 1024), Base64.DEFAULT);

        // The same model instance is reused on each submit; every call overwrites all ten fields
        // set here.
        corpInfoModel.setCorpname(corpname);
        corpInfoModel.setUscc(uscc);
        corpInfoModel.setOcc(occ);
        corpInfoModel.setBankaccount(bankaccount);
        corpInfoModel.setAccountname(accountname);
        corpInfoModel.setBankname(bankname);
        corpInfoModel.setBankbranch(bankbranch);
        corpInfoModel.setBankcode(bankcode);
        corpInfoModel.setBanktype(banktype);
        corpInfoModel.setLicense(license);

//       跳转SDKActivity
        Intent intent = new Intent(CorpAuthActivity.this, TxSDKActivity.class);
        // Fixed values type "1" and ITT_TYPE 2 go to TxSDKActivity with the model; this activity
        // is not finished, so it can still receive onNewIntent.
        intent.putExtra("type", "1");
        intent.putExtra("interface_appMacKey", interface_appMacKey);
        intent.putExtra("interface_appID", interface_appID);
        intent.putExtra("idcardPic", idcardPic);
        intent.putExtra("hideConfirm", hideConfirm);
        intent.putExtra("ITT_TYPE", 2);
        intent.putExtra("ITT_MODEL", corpInfoModel);
        intent.putExtra("bd", useBaiduOcr);
        startActivity(intent);
    }

    private void next(CorpInfoModel corpInfoModel) {
        // Passes only the model and the two interface keys; idcardPic, hideConfirm and the "bd"
        // flag are not forwarded. finish then removes this form from the back stack.
        Intent intent = new Intent(this, MoneyAuthActivity.class);
        intent.putExtra("ITT_MODEL", corpInfoModel);
        intent.putExtra("interface_appMacKey", interface_appMacKey);
        intent.putExtra("interface_appID", interface_appID);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDismiss() {
        // Restores full opacity after showPop dimmed the window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1;
        getWindow().setAttributes(lp);
    }

}
