/*
 * Shows the tips screen that comes before a personal identity check. It reads optional extras and
 * falls back to string resources for the photo flag and the identity type. When an agreement URL
 * is given, it also shows an agreement row that must be ticked. The confirm button forwards the
 * collected extras to TakeIDCardPhotoActivity for a result, and this screen closes only when that
 * child returns the request code itself as its result code. Storage, camera and audio permissions
 * are requested at creation. The callbacks ask again after a partial grant and finish the screen
 * after the third time all four are denied.
 */
package com.tellafen.identity.wk.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tellafen.identity.R;
import com.tellafen.identity.corp.common.PalUtils;
import com.tellafen.identity.permission.EasyPermissions;
import com.tellafen.identity.permission.PermissionRequest;
import com.tellafen.identity.util.LBUtils;
import com.tellafen.identity.v1.context.IdentityActiWeb;
import com.tellafen.identity.wk.utils.WKUtils;

import java.util.Arrays;
import java.util.List;

public class AuthTipsActivity extends WKBaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Request code passed to PermissionRequest.Builder; the callbacks below act on any request
     * code, not only this one.
     */
    private static final int PERMISSION = 101;// 用于标记权限申请
    private LinearLayout llAgreement;
    private CheckBox cbIAgree;
    private TextView tvAgreement;
    private TextView tvIAgree, tvPersonCard;
    /**
     * Each string starts as "", so a missing extra leaves "" rather than null. An extra that is
     * present but holds null can still set null, which is why isNeedIdCardPhoto is null-checked.
     */
    private String agreementUrl = "", idcardPic = "", realName = "", realIdcard = "", identityConfig = "", isNeedIdCardPhoto = "";


    /**
     * Used both as the request code for the child screen and as the result code that child must
     * return for this screen to close.
     */
    private static final int CHECK_CARD_FINISH = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_tips);
        llAgreement = findViewById(R.id.ll_auth_tips_agreement);
        cbIAgree = findViewById(R.id.cb_auth_tips_i_agree);
        tvAgreement = findViewById(R.id.tv_auth_tips_agreement);
        tvIAgree = findViewById(R.id.tv_auth_tips_i_agree);
        tvPersonCard = findViewById(R.id.tv_person_card);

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

        // Without the extra, a string resource decides. Only the exact value "1" swaps the card
        // hint text.
        if (getIntent().hasExtra("isNeedIdCardPhoto")) {
            isNeedIdCardPhoto = getIntent().getStringExtra("isNeedIdCardPhoto");
        }else{
            isNeedIdCardPhoto = getResources().getString(R.string.identity_is_show_card_photo);
        }
        if(isNeedIdCardPhoto!=null&&isNeedIdCardPhoto.equals("1")){
            tvPersonCard.setText(getResources().getString(R.string.need11));
        }
        if (getIntent().hasExtra("identity_config")) {
            identityConfig = getIntent().getStringExtra("identity_config");
        }
        // Fallback chain for the identity type: the extra, then the upper-cased identity_type
        // resource, then the hard-coded default. For example, no extra and an empty resource gives
        // the default. The extra itself is used as given, without upper-casing.
        if (TextUtils.isEmpty(identityConfig)){
            identityConfig = getResources().getString(R.string.identity_type).toUpperCase();
            if (TextUtils.isEmpty(identityConfig)){
                identityConfig = "BAIDU";
            }
        }
        // The row is shown only for a non-empty URL, and judgeAgreement reads this visibility, so
        // an empty URL also removes the tick requirement.
        if (!TextUtils.isEmpty(agreementUrl)) {
            llAgreement.setVisibility(View.VISIBLE);
            tvAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Returns early on a tap for which PalUtils.isDClick() is true, so the web
                    // page is not opened for that tap.
                    if (PalUtils.isDClick()) {
                        return;
                    }
                    startActivity(new Intent(AuthTipsActivity.this, IdentityActiWeb.class)
                            .putExtra("title", "协议确认")
                            .putExtra("url", agreementUrl));
                }
            });
            tvIAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the label toggles the box, so either target records consent.
                    cbIAgree.setChecked(!cbIAgree.isChecked());
                }
            });
        } else {
            llAgreement.setVisibility(View.GONE);
        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks run before WKUtils.clearPublicStaticData, so a rejected tap leaves
                // that data untouched.
                if (!judgeAgreement()) {
                    Toast.makeText(AuthTipsActivity.this, "请先阅读并同意协议", Toast.LENGTH_LONG).show();
                    return;
                }
                WKUtils.clearPublicStaticData();
                Intent intent = new Intent(AuthTipsActivity.this, TakeIDCardPhotoActivity.class);

                // The photo flag is forwarded only when non-empty, while the three personal extras
                // below are always sent, possibly as "".
                if (!TextUtils.isEmpty(isNeedIdCardPhoto)) {
                    intent.putExtra("isNeedIdCardPhoto", isNeedIdCardPhoto);
                }
                intent.putExtra("idcardPic", idcardPic);
                intent.putExtra("realName", realName);
                intent.putExtra("realIdcard", realIdcard);
                intent.putExtra("identity_config", identityConfig);
                if ("1".equals(getResources().getString(R.string.check_card_is_used))) {
                    startActivityForResult(intent, CHECK_CARD_FINISH);
                } else {
                    startActivityForResult(intent, CHECK_CARD_FINISH);
                }
            }
        });
        // Runs on every creation, independently of the button, which does not wait for the result.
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
     * Builds and sends the request only when EasyPermissions.hasPermissions returns false for the
     * four-entry array.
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
        // Forwarding lets EasyPermissions call onPermissionsGranted and onPermissionsDenied on
        // this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 转发申请权限结果给 EasyPermissions，PermissionCallbacks 回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * A partial grant asks again for the missing permissions. This repeats until every permission
     * is granted, the user denies all of them, or a missing one can no longer be asked for.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 部分权限同意
        if (perms.size() != AuthTipsActivity.this.permissions.length) {
            // No parameter shadows the field here, so all four requested permissions are checked.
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
        // Counts only a result whose denied list is as long as the permission array; for example,
        // two denied out of four is ignored here. The first and second full denial ask again, and
        // the third shows a toast and finishes.
        if (perms.size() == AuthTipsActivity.this.permissions.length) {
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
        // Any other result, such as the child being left with back, keeps this screen open.
        if (requestCode == CHECK_CARD_FINISH && resultCode == CHECK_CARD_FINISH) {
            finish();
            // finish() only schedules closing, so this call still runs afterwards.
            LBUtils.getInstance(this).sendCheckCardFinishActivity();
        }
    }
}
