/*
 * Collects ID number, name and mobile for the first reset step and offers three ways on: request
 * an SMS code, submit that code, or start the face check. Each of the three first runs
 * checkIdentity, so only the first bad field is reported. The fields are pre-filled from the host
 * fragment's values, and the getters return trimmed text, so every request sees the values without
 * surrounding spaces. The apply-CA link is the one action that skips the checks.
 */
package cn.com.norronix.hbgjj.presenter.view.overt.password;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.fragment.overt.ResetPasswordFragment;
import cn.com.norronix.hbgjj.fragment.overt.password.ValidIdentityFragment;
import cn.com.norronix.hbgjj.widget.ApplyCaFragment;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.ValidateUtils;
import cn.com.norronix.library.widget.VerifyCodeView;
import cn.com.norronix.library.widget.dialog.TipDialog;

/**
 * First step of the password reset: ID number, name and reserved mobile, proven by the SMS code
 * sent to that mobile or by the face check, whose result comes back through the app's entry.
 */
public class ValidIdentityViewDelegate extends AbstractViewDelegate<ValidIdentityFragment> {
    @BindView(R.id.idcardEt)
    public EditText idCardEt;
    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.phoneEt)
    EditText phoneEt;
    @BindView(R.id.verifyCodeEt)
    EditText verifyCodeEt;
    @BindView(R.id.getVerifyCodeTv)
    VerifyCodeView getVerifyCodeTv;

    public ValidIdentityViewDelegate(ValidIdentityFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View root) {
        super.initWidget(root);
        // The values the page was opened with, if any
        ResetPasswordFragment host = presenter.get();
        // Only a non-empty host value overwrites a field; an empty one leaves the layout's own
        // text.
        if (!TextUtils.isEmpty(host.idcard)) idCardEt.setText(host.idcard);
        if (!TextUtils.isEmpty(host.name)) nameEt.setText(host.name);
        if (!TextUtils.isEmpty(host.mobile)) phoneEt.setText(host.mobile);
    }

    public String getIdCard() {
        return idCardEt.getText().toString().trim();
    }

    public String getName() {
        return nameEt.getText().toString().trim();
    }

    public String getPhone() {
        return phoneEt.getText().toString().trim();
    }

    /**
     * ID (18), name (2 to 10) and mobile (11), in that order; only the first failure is shown.
     */
    private boolean checkIdentity() {
        if (!ValidateUtils.isValidateString(getIdCard(), 18, 18)) {
            showTips(TipDialog.TYPE_INFO, string(R.string.prompt_fail_input_idcard));
        } else if (!ValidateUtils.isValidateString(getName(), 2, 10)) {
            showTips(TipDialog.TYPE_INFO, string(R.string.prompt_fail_input_name));
        } else if (!ValidateUtils.isValidateString(getPhone(), 11, 11)) {
            showTips(TipDialog.TYPE_INFO, string(R.string.prompt_fail_input_phone));
        } else {
            return true;
        }
        return false;
    }

    @OnClick(R.id.getVerifyCodeTv)
    void getVerifyCodeClick() {
        if (!checkIdentity()) return;
        // The code view is started before the request and reverted only when the response fails.
        // After a success it stays started, and after a failure the user can ask again.
        getVerifyCodeTv.start();
        presenter.getVerifyCode(getIdCard(), getName(), getPhone(), response -> {
            // response.msg is shown either way, as a fail tip or as a success tip.
            if (!response.isSuccess()) {
                getVerifyCodeTv.revert();
                showTips(TipDialog.TYPE_FAIL, response.msg);
            } else {
                showTips(TipDialog.TYPE_SUCCESS, response.msg);
            }
        });
    }

    @OnClick(R.id.nextBtn)
    void onNextClick() {
        // The code is checked after the identity, against bounds 4 and 8, so an identity error is
        // reported first even when the code is empty.
        String verifyCode = verifyCodeEt.getText().toString().trim();
        if (!checkIdentity()) return;
        if (!ValidateUtils.isValidateString(verifyCode, 4, 8)) {
            showTips(TipDialog.TYPE_INFO, string(R.string.prompt_fail_input_verify_code));
            return;
        }
        presenter.verifyForm(getIdCard(), getName(), getPhone(), verifyCode);
    }

    @OnClick(R.id.faceTv)
    void onFaceClick() {
        if (checkIdentity()) {
            presenter.generateFaceUrl(getIdCard(), getName(), getPhone());
        }
    }

    @OnClick(R.id.applyCaTv)
    void onApplyCaClick() {
        // No checks run here: the ID is passed as typed, trimmed, and may be empty.
        presenter.showApplyCa(ApplyCaFragment.ApplyType.HANDLE, getIdCard());
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_valid_identity;
    }
}
