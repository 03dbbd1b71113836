/*
 * Notice page shown before the face liveness capture. onCreate starts the face SDK's asynchronous
 * initialization, builds the list of liveness actions, reads the type and model, and requests
 * permissions. Confirm applies a FaceConfig and, only if initialization reported success, opens
 * FaceLivenessExpActivity with the type, the config extras and the model, then closes.
 * mIsInitSuccess is written only by the init callbacks, so a tap that comes before a success
 * callback is refused with a toast. The permission callbacks ask again until everything is
 * granted, some permission can no longer be asked for, or three full denials close the page.
 */
package com.tellafen.identity.wk.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.tellafen.identity.R;
import com.tellafen.identity.model.CorpInfoModel;
import com.tellafen.identity.permission.EasyPermissions;
import com.tellafen.identity.permission.PermissionRequest;
import com.tellafen.identity.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * 人脸认证须知页
 */
public class AuthTips2Activity extends WKBaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Request code passed to EasyPermissions and handed back in its callbacks.
     */
    private static final int PERMISSION = 101;
    private boolean mIsInitSuccess;
    /**
     * Filled once in onCreate by setLiveList and handed to the SDK on every confirm tap.
     */
    private List<LivenessTypeEnum> livenessList = new ArrayList<>();
    private int type;
    private CorpInfoModel corpInfoModel;
    private String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * Counts only the denials in which all four permissions were refused. The page closes when the
     * count reaches 3.
     */
    int onPermissionsDeniedNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_tips2);

        init();
        setLiveList();

        type = getIntent().getIntExtra("ITT_TYPE", 0);
        if (type == 2) {
            corpInfoModel = (CorpInfoModel) getIntent().getSerializableExtra("ITT_MODEL");
        }
        getPermissions();
        Button btnConfirm = this.findViewById(R.id.btn_auth_tips2_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The config is applied on every tap, before the init check.
                setFaceConfig();
                // False until initSuccess runs, and set back to false by initFailure.
                if (!mIsInitSuccess) {
                    Toast.makeText(AuthTips2Activity.this, "百度初始化失败,请退出当前页面重试！", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(AuthTips2Activity.this, FaceLivenessExpActivity.class);
                intent.putExtra("ITT_TYPE", type);
                if (getIntent().hasExtra("identity_config")) {
                    intent.putExtra("identity_config", getIntent().getStringExtra("identity_config"));
                }
                if (type == 2) {
                    intent.putExtra("ITT_MODEL", corpInfoModel);
                    if (getIntent().hasExtra("identity_company_config")) {
                        intent.putExtra("identity_company_config", getIntent().getStringExtra("identity_company_config"));
                    }
                }
                startActivity(intent);
                finish();
            }
        });
    }

    // 初始化操作
    private void init() {
        // The license id comes from a string resource, together with a fixed license file name.
        // The failure callback posts its log and toast through runOnUiThread because the toast
        // touches the UI.
        FaceSDKManager.getInstance().initialize(this, getString(R.string.identity_baidu_live_license_id),
                "idl-license.face-android", new IInitCallback() {
                    @Override
                    public void initSuccess() {
                        mIsInitSuccess = true;
                        LogUtil.e("百度","初始化成功！");
                    }

                    @Override
                    public void initFailure(final int errCode, final String errMsg) {
                        mIsInitSuccess = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.e("百度","初始化失败 = " + errCode + " " + errMsg);
                                Toast.makeText(AuthTips2Activity.this, "百度初始化失败：" + errMsg, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
    }

    private void setLiveList() {
        // Cleared first so a repeated call replaces the actions instead of adding to them.
        livenessList.clear();
        livenessList.add(LivenessTypeEnum.Eye);
        livenessList.add(LivenessTypeEnum.Mouth);
        // The list is always Eye, then Mouth, then one head action picked by nextInt(4), which
        // returns 0 to 3. For example, 2 adds HeadUp.
        int index = new Random().nextInt(4);
        if (0 == index) {
            livenessList.add(LivenessTypeEnum.HeadRight);
        } else if (1 == index) {
            livenessList.add(LivenessTypeEnum.HeadLeft);
        } else if (2 == index) {
            livenessList.add(LivenessTypeEnum.HeadUp);
        } else if (3 == index) {
            livenessList.add(LivenessTypeEnum.HeadDown);
        } else {
            livenessList.add(LivenessTypeEnum.HeadLeft);
        }
    }

    private void setFaceConfig() {
        // 根据需求添加活体动作
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // 设置活体动作，通过设置list LivenessTypeEunm.Eye, LivenessTypeEunm.Mouth,
        // LivenessTypeEunm.HeadUp, LivenessTypeEunm.HeadDown,
        // LivenessTypeEunm.HeadRight, LivenessTypeEunm.HeadLeft
        config.setLivenessTypeList(livenessList);
        // 设置动作活体是否随机 ； true为随机
        config.setLivenessRandom(false);
        // 设置模糊度阀值
        config.setBlurnessValue(0.7F);
        // 设置亮度阀值
        config.setBrightnessValue(82.0F);
        // 设置抠图高度
        config.setCropHeight(640);
        // 设置抠图宽度
        config.setCropWidth(480);
        // 设置头部俯仰角阀值
        config.setHeadPitchValue(8);
        // 设置头部翻滚角阀值
        config.setHeadRollValue(8);
        // 设置头部偏航角阀值
        config.setHeadYawValue(8);
        // 设置最小检测人脸阀值
        config.setMinFaceSize(200);
        // 设置非人脸阀值
        config.setNotFaceValue(0.6F);
        // 设置遮挡阀值
        config.setOcclusionValue(0.5F);
        // 设置人脸远近阀值
        config.setFaceFarRatio(0.4F);
        config.setFaceClosedRatio(1.0F);
        // 设置闭眼阀值
        config.setEyeClosedValue(0.7F);
        // 设置安全防护
        config.setSecType(0);
        // 设置超时阀值
        config.setTimeDetectModule(15000L);
        // Writes the changed config back to the SDK manager.
        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    private void getPermissions() {
        // Asks only when at least one of the four permissions is missing.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            // 未授权，申请授权
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, PERMISSION,
                    permissions)
                    .setRationale("为了确保正常使用，请您同意以下权限")
                    .setPositiveButtonText("我知道了")
                    .setNegativeButtonText("")
                    .build());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //成功打开权限
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // If only part of the permissions was granted, this asks again for the rest, unless one of
        // them can no longer be asked for.
        if (perms.size() != permissions.length) {
            // The check covers the whole permission list, not only the ones still missing.
            if (!EasyPermissions.somePermissionPermanentlyDenied(this, Arrays.asList(permissions))) {
                getPermissions();
            }
        }
    }

    //用户未同意授权
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A partial denial changes nothing here. Its granted part reaches onPermissionsGranted,
        // which asks again. For example, on the third denial of all four permissions the page
        // shows a toast and closes.
        if (perms.size() == permissions.length) {
            ++onPermissionsDeniedNumber;
            if (onPermissionsDeniedNumber >= 3) {
                Toast.makeText(this, "为了确保正常使用，请前往设置开启相关权限", Toast.LENGTH_LONG).show();
                finish();
            } else {
                getPermissions();
            }
        }
    }
}
