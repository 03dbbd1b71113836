/*
 * Shows the tips screen that comes before a company identity check. Beside the agreement row and
 * the photo hint texts, it shows one or both company-mode rows according to a configuration
 * string. The two mode checkboxes act as a single choice kept in identityCompanyChoose. The
 * confirm button requires a chosen mode and, when the agreement row is shown, a ticked agreement.
 * It then starts CompanyDataAuthActivity for a result with the collected extras plus the chosen
 * mode. The screen closes when that child returns the request code as its result. Storage, camera
 * and audio permissions are requested at creation, re-asked after a partial grant, and the screen
 * finishes after the third full denial.
 */
package com.tellafen.identity.wk.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tellafen.identity.R;
import com.tellafen.identity.corp.common.PalUtils;
import com.tellafen.identity.permission.EasyPermissions;
import com.tellafen.identity.permission.PermissionRequest;
import com.tellafen.identity.util.LBUtils;
import com.tellafen.identity.util.LogUtil;
import com.tellafen.identity.v1.context.IdentityActiWeb;
import com.tellafen.identity.wk.utils.WKUtils;

import java.util.Arrays;
import java.util.List;

public class AuthTipsComActivity extends WKBaseActivity implements EasyPermissions.PermissionCallbacks {
    private static final int PERMISSION = 101;// 用于标记权限申请
    private LinearLayout llAgreement;
    private CheckBox cbIAgree;
    private TextView tvAgreement;
    private TextView tvIAgree;
    /**
     * Every string starts as "", so a missing extra leaves "". isNeedLicensePhoto has no resource
     * fallback, so without its extra it stays "" and counts as not needed.
     */
    private String agreementUrl = "", idcardPic = "", realName = "", realIdcard = "", identityConfig = "", isNeedIdCardPhoto = "", isNeedLicensePhoto = "";

    /**
     * Request code for the child screen, and also the result code it must return for this screen
     * to close.
     */
    private static final int CHECK_CARD_FINISH = 10001;

    private TextView tvComBaiduCard, tvComPhoneCard;

    /**
     * identityCompanyConfig holds the configured modes, possibly several. identityCompanyChoose
     * holds the one mode the user picked, or "" when none is picked.
     */
    private String identityCompanyConfig = "", identityCompanyChoose = "";//MONEY,FAREN

    private CheckBox ckMoney, ckFaren;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_com_tips);
        llAgreement = findViewById(R.id.ll_auth_tips_agreement);
        cbIAgree = findViewById(R.id.cb_auth_tips_i_agree);
        tvAgreement = findViewById(R.id.tv_auth_tips_agreement);
        tvIAgree = findViewById(R.id.tv_auth_tips_i_agree);

        tvComBaiduCard = findViewById(R.id.tv_baidu_card);
        tvComPhoneCard = findViewById(R.id.tv_phone_card);

        ckMoney = findViewById(R.id.ck_money);
        ckFaren = findViewById(R.id.ck_faren);

        // Order matters here. Unticking the other box first fires its listener, which sets the
        // choice to "", and the assignment after it then wins. For example, with the second box
        // ticked, ticking this one ends with "MONEY", not "".
        ckMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    ckFaren.setChecked(false);
                    identityCompanyChoose = "MONEY";
                }else{
                    // Unticking the current box clears the choice, so the confirm button refuses
                    // to continue.
                    identityCompanyChoose = "";
                }

            }
        });

        // Mirrors the listener above: each box clears the other before claiming the choice.
        ckFaren.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    ckMoney.setChecked(false);
                    identityCompanyChoose = "FAREN";
                }else{
                    identityCompanyChoose = "";
                }
            }
        });

        Button btnNext = findViewById(R.id.btn_auth_tips_confirm);

        if (getIntent().hasExtra("agreementUrl")) {
            agreementUrl = getIntent().getStringExtra("agreementUrl");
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

        if (getIntent().hasExtra("isNeedIdCardPhoto")) {
            isNeedIdCardPhoto = getIntent().getStringExtra("isNeedIdCardPhoto");
        }else{
            isNeedIdCardPhoto = getResources().getString(R.string.identity_is_show_card_photo);
        }
        // With "1", both identity-card hint texts switch to their alternative strings.
        if(isNeedIdCardPhoto!=null&&isNeedIdCardPhoto.equals("1")){
            tvComBaiduCard.setText(getResources().getString(R.string.need11));
            tvComPhoneCard.setText(getResources().getString(R.string.comneed21));
        }

        if (getIntent().hasExtra("isNeedLicensePhoto")) {
            isNeedLicensePhoto = getIntent().getStringExtra("isNeedLicensePhoto");
        }
        // Unless the flag is "1", a fixed phrase is cut out of the comneed1 text before it fills
        // both licence labels. replace leaves the text unchanged if the phrase is absent.
        String needStr = getResources().getString(R.string.comneed1);
        if(!isNeedLicensePhoto.equals("1")){
            needStr = needStr.replace("营业执照及", "");
        }
        ((TextView)findViewById(R.id.tv_com_license_baidu)).setText(needStr);
        ((TextView)findViewById(R.id.tv_com_license_phone)).setText(needStr);

        // The extra is upper-cased here, so a lower-case value from the caller still matches. An
        // empty or missing value falls back to the upper-cased identity_type resource, then to the
        // hard-coded default.
        if (getIntent().hasExtra("identity_config")) {
            identityConfig = getIntent().getStringExtra("identity_config").toUpperCase();
        }
        if (TextUtils.isEmpty(identityConfig)){
            identityConfig = getResources().getString(R.string.identity_type).toUpperCase();
            if (TextUtils.isEmpty(identityConfig)){
                identityConfig = "BAIDU";
            }
        }

        if (getIntent().hasExtra("identity_company_config")) {
            identityCompanyConfig = getIntent().getStringExtra("identity_company_config").toUpperCase();
        }
        // Same fallback chain: the extra, then the resource, then "FAREN". For example, no extra
        // and an empty resource shows only the FAREN row.
        if (TextUtils.isEmpty(identityCompanyConfig)){
            identityCompanyConfig = getResources().getString(R.string.identity_company_type).toUpperCase();
            if (TextUtils.isEmpty(identityCompanyConfig)){
                identityCompanyConfig = "FAREN";
            }
        }
        // contains is a substring test, so "MONEY,FAREN" shows both rows. A string containing
        // neither word hides both rows, leaving no box to pick and blocking the confirm button.
        if (identityCompanyConfig.contains("MONEY")) {
            findViewById(R.id.ll_com_money).setVisibility(View.VISIBLE);

        }else{
            findViewById(R.id.ll_com_money).setVisibility(View.GONE);
        }
        if (identityCompanyConfig.contains("FAREN")) {
            findViewById(R.id.ll_com_faren).setVisibility(View.VISIBLE);

        }else{
            findViewById(R.id.ll_com_faren).setVisibility(View.GONE);
        }

        // This visibility is what judgeAgreement reads, so an empty URL removes the tick
        // requirement.
        if (!TextUtils.isEmpty(agreementUrl)) {
            llAgreement.setVisibility(View.VISIBLE);
            tvAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PalUtils.isDClick()) {
                        return;
                    }
                    startActivity(new Intent(AuthTipsComActivity.this, IdentityActiWeb.class)
                            .putExtra("title", "协议确认")
                            .putExtra("url", agreementUrl));
                }
            });
            tvIAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cbIAgree.setChecked(!cbIAgree.isChecked());
                }
            });
        } else {
            llAgreement.setVisibility(View.GONE);
        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the current choice on every tap, before any validation.
                LogUtil.e("identity-com-","方式--"+identityCompanyChoose);
                // The mode is checked first, so with no box ticked the user sees the mode prompt
                // even if the agreement is also unticked.
                if (TextUtils.isEmpty(identityCompanyChoose)){
                    Toast.makeText(AuthTipsComActivity.this, "请选择企业认证方式", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!judgeAgreement()) {
                    Toast.makeText(AuthTipsComActivity.this, "请先阅读并同意协议", Toast.LENGTH_LONG).show();
                    return;
                }
                // Reached only after both checks pass, so a rejected tap leaves this data as it
                // was.
                WKUtils.clearPublicStaticData();
                Intent intent = new Intent(AuthTipsComActivity.this, CompanyDataAuthActivity.class);
                if (!TextUtils.isEmpty(isNeedIdCardPhoto)) {
                    intent.putExtra("isNeedIdCardPhoto", isNeedIdCardPhoto);
                }
                if (!TextUtils.isEmpty(isNeedLicensePhoto)) {
                    intent.putExtra("isNeedLicensePhoto", isNeedLicensePhoto);
                }
                // Forwarded only when the caller supplied it; otherwise the child receives no such
                // extra.
                if (getIntent().hasExtra("isAutoBankNum")) {
                    intent.putExtra("isAutoBankNum",getIntent().getBooleanExtra("isAutoBankNum",false));
                }
                intent.putExtra("idcardPic", idcardPic);

                intent.putExtra("realName", realName);
                intent.putExtra("realIdcard", realIdcard);
                // The child always gets an empty agreement URL and ocr_type 1, whatever this
                // screen received.
                intent.putExtra("agreementUrl", "");
                intent.putExtra("ocr_type", 1);

                intent.putExtra("identity_config", identityConfig);
                // Sends the single chosen mode, not the configured set, under the same key that
                // brought the set into this screen.
                intent.putExtra("identity_company_config", identityCompanyChoose);
                if ("1".equals(getResources().getString(R.string.check_card_is_used))) {
                    startActivityForResult(intent, CHECK_CARD_FINISH);
                } else {
                    startActivityForResult(intent, CHECK_CARD_FINISH);
                }
            }
        });
        // Runs at every creation, independently of the button.
        getPermissions();
    }

    /**
     * Returns true when the agreement row is hidden; otherwise the checkbox state decides.
     */
    private boolean judgeAgreement() {
        boolean isOk;
        if (llAgreement.getVisibility() == View.VISIBLE) {
            isOk = cbIAgree.isChecked();
        } else {
            isOk = true;
        }
        return isOk;
    }

    /**
     * 启动 获取前置权限
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Sends the request only when EasyPermissions.hasPermissions returns false for the four-entry
     * array.
     */
    private void getPermissions() {
        // 检查权限是否已经获取
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            // 请求权限
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, PERMISSION, permissions)
                            .setRationale("为了确保正常使用，请您同意以下权限")
                            .setPositiveButtonText("我知道了")
                            .setNegativeButtonText("")
                            .build()
            );
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding lets EasyPermissions call the granted and denied callbacks on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 转发申请权限结果给 EasyPermissions，PermissionCallbacks 回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * A partial grant asks again. This repeats until every permission is granted, the user
     * denies all of them, or a missing one can no longer be asked for.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 部分权限同意
        if (perms.size() != AuthTipsComActivity.this.permissions.length) {
            // No parameter shadows the field here, so all four requested permissions are checked
            // before asking again.
            if (!EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(permissions))) {
                getPermissions();
            }
        }
    }

    /**
     * 权限全部被拒绝的次数
     */
    int onPermissionsDeniedNumber = 0;

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a full denial counts; a partial one is ignored here. The counter lives as long as
        // the activity, so the third full denial shows a toast and finishes.
        if (perms.size() == AuthTipsComActivity.this.permissions.length) {
            onPermissionsDeniedNumber++;
            if (onPermissionsDeniedNumber >= 3) {
                Toast.makeText(this, "为了确保正常使用，请前往设置开启相关权限", Toast.LENGTH_LONG).show();
                finish();
            } else {
                getPermissions();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code keeps this screen open.
        if (requestCode == CHECK_CARD_FINISH && resultCode == CHECK_CARD_FINISH) {
            finish();
            // finish() only schedules closing, so this still runs afterwards.
            LBUtils.getInstance(this).sendCheckCardFinishActivity();
        }
    }
}
