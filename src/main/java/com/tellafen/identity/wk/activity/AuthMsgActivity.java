/*
 * Shows the outcome of an identity check and sends the user on from it. onCreate reads the intent
 * extras (ITT_TYPE, the optional ITT_MODEL, the jbResult JSON and PERSON_IDENTITY_TYPE) and parses
 * returnCode, returnMessage and secondVerifyCode into fields. From the code, the type and several
 * string-resource flags, it then picks the icon, the texts, the confirm label and whether the
 * retry button shows. The two click listeners read the same fields and repeat much of that
 * decision to pick the next screen, an end intent or a callback map.
 * PublicStaticData.identityTimes is shared static state: it is 0 before any retry, and the retry
 * paths raise it, which changes both the labels and the routing on the next result.
 */
package com.tellafen.identity.wk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellafen.identity.PatchUtils;
import com.tellafen.identity.R;
import com.tellafen.identity.model.CorpInfoModel;
import com.tellafen.identity.util.LogUtil;
import com.tellafen.identity.util.Singleton;
import com.tellafen.identity.wk.utils.PublicStaticData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 认证结果页
 */
public class AuthMsgActivity extends WKBaseActivity {

    private ImageView ivMsg;

    private TextView tvMsg;

    private LinearLayout llFail;

    private TextView tvFailMsg;

    private Button btnConfirm;

    /**
     * A value of 2 selects the company flow, which carries a CorpInfoModel. Any other value,
     * including the default 0 when the extra is absent, takes the personal flow.
     */
    private int type;

    private CorpInfoModel corpInfoModel;

    /**
     * The raw result JSON is kept as received so it can be forwarded unchanged in extras, in the
     * callback map or in the model.
     */
    private String jbResult = "";

    private JSONObject jsonObject = null;

    /**
     * Stays "" if parsing fails before this key is read, and every equals check below then treats
     * the result as a failure.
     */
    private String returnCode = "";

    private String returnMessage = "";

    /**
     * Only read on the company 1001 path, where it is copied into the model.
     */
    private String svcStr = "";

    private Button btnAgain;
    /**
     * Stays "" unless the extra is present. The company 0111 and failure paths copy it into the
     * model as the person type.
     */
    private String identityTypeChoose = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_msg);

        ivMsg = this.findViewById(R.id.iv_auth_msg_msg);
        tvMsg = this.findViewById(R.id.tv_auth_msg_msg);
        llFail = this.findViewById(R.id.ll_auth_msg_fail);
        tvFailMsg = this.findViewById(R.id.tv_auth_msg_fail_msg);
        btnConfirm = this.findViewById(R.id.btn_auth_msg_confirm);
        btnAgain = this.findViewById(R.id.btn_auth_msg_again);
        if (getIntent().hasExtra("PERSON_IDENTITY_TYPE")) {
            identityTypeChoose = getIntent().getStringExtra("PERSON_IDENTITY_TYPE");
        }
        type = getIntent().getIntExtra("ITT_TYPE", 0);
        if (type == 2) {
            // Only the company flow reads the model. For other types corpInfoModel stays null, and
            // the listeners touch it only under type == 2.
            corpInfoModel = (CorpInfoModel) getIntent().getSerializableExtra("ITT_MODEL");
        }
        jbResult = getIntent().getStringExtra("jbResult");
        try {
            // The fields are filled in order, so a missing later key such as secondVerifyCode
            // throws after returnCode and returnMessage are already set. The page then still shows
            // that code's outcome, with svcStr left as "".
            jsonObject = new JSONObject(jbResult);
            returnCode = jsonObject.getString("returnCode");
            returnMessage = jsonObject.getString("returnMessage");
            // The message is passed through PatchUtils.changeMsg before it is displayed or
            // forwarded.
            returnMessage = PatchUtils.changeMsg(this.getApplicationContext(), returnMessage);
            svcStr = jsonObject.getString("secondVerifyCode");
        } catch (Exception e) {
            LogUtil.e("wkException",e.toString());
        }
        if (type == 2) {
            // The company flow counts both 1001 and 0000 as success and shows the returned message
            // as the headline instead of fixed text.
            if (returnCode.equals("1001") || returnCode.equals("0000")) {
                ivMsg.setImageResource(R.mipmap.img_success_green);
                tvMsg.setText(returnMessage);
                llFail.setVisibility(View.GONE);
                tvFailMsg.setText(returnMessage);

                btnConfirm.setText("确认");
            } else {
                ivMsg.setImageResource(R.drawable.identity_fail);
                tvMsg.setText("认证失败");
                llFail.setVisibility(View.VISIBLE);
                tvFailMsg.setText(returnMessage);
                // When isH5New() is true, confirm only leaves the flow. A separate retry button
                // appears while isShowAgain() allows it, which is only before any retry has been
                // used.
                if (isH5New()) {
                    btnConfirm.setText("返回");
                    if (isShowAgain()) {
                        btnAgain.setVisibility(View.VISIBLE);
                    } else {
                        btnAgain.setVisibility(View.GONE);
                    }
                } else {
                    // With manual review off (identity_is_show_person "0"), the button just
                    // returns. Otherwise the first failure offers a retry and later failures offer
                    // manual review, matching the click handler, which raises identityTimes on the
                    // retry path.
                    if ("0".equals(getString(R.string.identity_is_show_person))) {
                        btnConfirm.setText("返回");
                    } else {
                        if (PublicStaticData.identityTimes == 0) {
                            btnConfirm.setText("重新认证");
                        } else {
                            btnConfirm.setText("人工审核");
                        }
                    }
                }
            }
        } else {
            // In the personal flow only 0000 counts as success.
            if (returnCode.equals("0000")) {
                ivMsg.setImageResource(R.mipmap.img_success_green);
                tvMsg.setText("认证成功");
                llFail.setVisibility(View.GONE);
                tvFailMsg.setText(returnMessage);

                btnConfirm.setText("确认");
            } else {
                ivMsg.setImageResource(R.drawable.identity_fail);
                tvMsg.setText("认证失败");
                llFail.setVisibility(View.VISIBLE);
                tvFailMsg.setText(returnMessage);
                //仅云创班照  或者关闭人工审核
                if ("1".equals(getString(R.string.identity_yunchuangbanzhao)) || "0".equals(getString(R.string.identity_is_show_person))) {
                    btnConfirm.setText("返回");
                    // Even when a retry is allowed, the retry button stays hidden while
                    // identity_yunchuangbanzhao is "1". So it can show only in the is_show_person
                    // "0" case with isH5New() true.
                    if (isShowAgain() && isH5New() && !"1".equals(getString(R.string.identity_yunchuangbanzhao))) {
                        btnAgain.setVisibility(View.VISIBLE);
                    } else {
                        btnAgain.setVisibility(View.GONE);
                    }

                } else {
                    if (isH5New()) {
                        btnConfirm.setText("返回");
                        if (isShowAgain()) {
                            btnAgain.setVisibility(View.VISIBLE);
                        } else {
                            btnAgain.setVisibility(View.GONE);
                        }

                        // Once a retry has happened and manual review is on, the label switches to
                        // 人工审核. The click handler applies the same test and then opens
                        // CollectPhoneActivity.
                        if (isOpenPersonIdentity() && PublicStaticData.identityTimes != 0) {
                            btnConfirm.setText("人工审核");
                        }
                    } else {
                        btnAgain.setVisibility(View.GONE);
                        if (PublicStaticData.identityTimes == 0) {
                            btnConfirm.setText("重新认证");
                        } else {
                            btnConfirm.setText("人工审核");
                        }
                    }
                }
            }
        }
        // The listener checks returnCode and the same flags again instead of storing what the
        // labels above chose. Any change to the label rules must therefore be mirrored here, or a
        // button will do something other than its text says.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 2) {
                    // Company 1001 copies the ID data from PublicStaticData and this result into
                    // the model, then returns to CompanyDataAuthActivity. CLEAR_TOP with
                    // SINGLE_TOP reuses an instance already on the back stack and clears the
                    // activities above it.
                    if (returnCode.equals("1001")) {
                        Intent intent = new Intent(AuthMsgActivity.this, CompanyDataAuthActivity.class);
                        corpInfoModel.setFullName(PublicStaticData.idcardName);
                        corpInfoModel.setCardNumber(PublicStaticData.idcardNumber);
                        corpInfoModel.setIdPicHead(PublicStaticData.idcardFront);
                        corpInfoModel.setJbResult(jbResult);
                        corpInfoModel.setPersonReturnCode(returnCode);
                        corpInfoModel.setPersonReturnMessage(returnMessage);
                        corpInfoModel.setSecondVerifyCode(svcStr);
                        corpInfoModel.setPersonType("BAIDU");
                        if (getIntent().hasExtra("identity_company_config")) {
                            intent.putExtra("identity_company_config", getIntent().getStringExtra("identity_company_config"));
                        }
                        intent.putExtra("ITT_MODEL", corpInfoModel);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } else if (returnCode.equals("0000")) {
                        // The end action name comes from the sdk_end_corp string resource.
                        // setPackage limits the match to this app's own package.
                        Intent intent = new Intent(getString(R.string.sdk_end_corp));
                        corpInfoModel.setReturnCode(returnCode);
                        corpInfoModel.setReturnMessage(returnMessage);
                        corpInfoModel.setFullName(PublicStaticData.idcardName);
                        corpInfoModel.setCardNumber(PublicStaticData.idcardNumber);
                        intent.putExtra("ITT_MODEL", corpInfoModel);
                        intent.setPackage(getPackageName());
                        startActivity(intent);
                    } else if (returnCode.equals("0111")) {
                        Intent intent = new Intent(getString(R.string.sdk_end_corp));
                        corpInfoModel.setPersonType(identityTypeChoose);
                        corpInfoModel.setReturnCode(returnCode);
                        corpInfoModel.setReturnMessage(returnMessage);
                        intent.putExtra("ITT_MODEL", corpInfoModel);
                        intent.setPackage(getPackageName());
                        startActivity(intent);

                    } else {
                        // On any other company code, the model ends the flow when manual review is
                        // off or isH5New() is true. Otherwise the first failure retries liveness
                        // and a later one opens CollectPhoneActivity.
                        if ("0".equals(getString(R.string.identity_is_show_person)) || isH5New()) {
                            Intent intent = new Intent(getString(R.string.sdk_end_corp));
                            corpInfoModel.setPersonType(identityTypeChoose);
                            corpInfoModel.setReturnCode(returnCode);
                            corpInfoModel.setReturnMessage(returnMessage);
                            intent.putExtra("ITT_MODEL", corpInfoModel);
                            intent.setPackage(getPackageName());
                            startActivity(intent);
                        } else {
                            if (PublicStaticData.identityTimes == 0) {
                                // The counter is raised before the retry starts, so the next
                                // failed result is labelled and routed as manual review.
                                PublicStaticData.identityTimes++;
                                Intent intent = new Intent(AuthMsgActivity.this, FaceLivenessExpActivity.class);
                                intent.putExtra("ITT_TYPE", type);
                                intent.putExtra("ITT_MODEL", corpInfoModel);
                                if (getIntent().hasExtra("identity_company_config")) {
                                    intent.putExtra("identity_company_config", getIntent().getStringExtra("identity_company_config"));
                                }
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(AuthMsgActivity.this, CollectPhoneActivity.class);
                                intent.putExtra("ITT_TYPE", type);
                                intent.putExtra("ITT_MODEL", corpInfoModel);
                                startActivity(intent);
                            }
                        }
                    }
                } else {
                    if (returnCode.equals("0000")) {
                        // When identity_is_zzq_used is "1", the result goes to
                        // Singleton.getRestCallBack() as a map instead of an intent. Its keys
                        // mirror the end intent's extras.
                        if ("1".equals(getResources().getString(R.string.identity_is_zzq_used))) {
                            //返回正中桥
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("fullName", PublicStaticData.idcardName);
                            map.put("cardNumber", PublicStaticData.idcardNumber);
                            // The live photo is included only when the is_return_photo resource is
                            // "1".
                            if (isReturnPhoto()) {
                                map.put("livingPhoto", PublicStaticData.livingPhoto);
                            }
                            map.put("jbResult", jbResult);
                            Singleton.getRestCallBack().OnListenerCall(map);
                        } else {
                            Intent intent = new Intent(getString(R.string.sdk_end));
                            intent.putExtra("fullName", PublicStaticData.idcardName);
                            intent.putExtra("cardNumber", PublicStaticData.idcardNumber);
                            if (isReturnPhoto()) {
                                intent.putExtra("livingPhoto", PublicStaticData.livingPhoto);
                            }
                            intent.putExtra("jbResult", jbResult);
                            intent.setPackage(getPackageName());
                            startActivity(intent);
                        }
                    } else {
                        // Under the same flags that label the button 返回, a failure is handed back
                        // through the same two channels as a success. The caller can tell the two
                        // apart only from the code inside jbResult.
                        if ("1".equals(getString(R.string.identity_yunchuangbanzhao)) || "0".equals(getString(R.string.identity_is_show_person))) {
                            if ("1".equals(getResources().getString(R.string.identity_is_zzq_used))) {
                                //返回正中桥
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("fullName", PublicStaticData.idcardName);
                                map.put("cardNumber", PublicStaticData.idcardNumber);
                                if (isReturnPhoto()) {
                                    map.put("livingPhoto", PublicStaticData.livingPhoto);
                                }
                                map.put("jbResult", jbResult);
                                Singleton.getRestCallBack().OnListenerCall(map);
                            } else {
                                Intent intent = new Intent(getString(R.string.sdk_end));
                                intent.putExtra("fullName", PublicStaticData.idcardName);
                                intent.putExtra("cardNumber", PublicStaticData.idcardNumber);
                                if (isReturnPhoto()) {
                                    intent.putExtra("livingPhoto", PublicStaticData.livingPhoto);
                                }
                                intent.putExtra("jbResult", jbResult);
                                intent.setPackage(getPackageName());
                                startActivity(intent);
                            }
                        } else {
                            // Same test as the label rule above, so this path matches a button
                            // reading 人工审核.
                            if (isOpenPersonIdentity() && PublicStaticData.identityTimes != 0) {
                                //人工审核
                                Intent intent = new Intent(AuthMsgActivity.this, CollectPhoneActivity.class);
                                intent.putExtra("ITT_TYPE", type);
                                // Unlike the company path, no model is passed here, only the type.
                                startActivity(intent);
                            } else {
                                // In the old mode the first failure bumps identityTimes and retries
                                // liveness, matching the retry label. Otherwise the end intent starts.
                                if (PublicStaticData.identityTimes == 0 && !isH5New()) {
                                    PublicStaticData.identityTimes++;
                                    Intent intent = new Intent(AuthMsgActivity.this, FaceLivenessExpActivity.class);
                                    intent.putExtra("ITT_TYPE", type);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getString(R.string.sdk_end));
                                    intent.putExtra("fullName", PublicStaticData.idcardName);
                                    intent.putExtra("cardNumber", PublicStaticData.idcardNumber);
                                    intent.putExtra("jbResult", jbResult);
                                    intent.setPackage(getPackageName());
                                    startActivity(intent);
                                }

                            }
                        }
                    }
                }
                // Reached after every branch, so the page closes even when only the callback ran
                // and no activity was started.
                finish();
            }
        });

        // The retry listener acts only when isH5New() is true, which matches the only branches
        // that make the button visible.
        btnAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isH5New()) {
                    if (type == 2) {
                        // Raising the counter makes isShowAgain() false on the next result, so the
                        // retry button is offered at most once.
                        PublicStaticData.identityTimes++;
                        Intent intent = new Intent(AuthMsgActivity.this, CompanyDataAuthActivity.class);
                        if (getIntent().hasExtra("identity_config")) {
                            intent.putExtra("identity_config", getIntent().getStringExtra("identity_config"));
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("option", "again");
                        startActivity(intent);
                        finish();
                    } else {
                        PublicStaticData.identityTimes++;
                        Intent intent = new Intent(AuthMsgActivity.this, TakeIDCardPhotoActivity.class);
                        if (getIntent().hasExtra("identity_config")) {
                            intent.putExtra("identity_config", getIntent().getStringExtra("identity_config"));
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("option", "again");
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * True only when the baidu_living_is_used_new resource is exactly "1". Any other text,
     * including "", gives false.
     */
    private boolean isH5New() {
        String temp = getResources().getString(R.string.baidu_living_is_used_new);
        if (temp.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    //是否人工审核
    private boolean isOpenPersonIdentity() {
        // True only when identity_is_show_person is exactly "1". Some callers test for "0"
        // directly instead, so any other value turns both tests false.
        String temp = getResources().getString(R.string.identity_is_show_person);
        if (temp.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * All three conditions must hold. For example, is_show_again "1", is_only_verify "0" and
     * identityTimes 0 give true, while the same flags after one retry (identityTimes 1) give
     * false.
     */
    private boolean isShowAgain() {
        String temp = getResources().getString(R.string.is_show_again);
        String tempOnly = getResources().getString(R.string.is_only_verify);
        if (temp.equals("1") && PublicStaticData.identityTimes == 0 && !tempOnly.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isReturnPhoto() {
        // Controls whether livingPhoto is added on the personal end paths that check it. The final
        // fallback end intent never adds it.
        String temp = getResources().getString(R.string.is_return_photo);
        if (temp.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

}
