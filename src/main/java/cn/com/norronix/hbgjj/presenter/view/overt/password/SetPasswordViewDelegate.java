/*
 * Checks the new password and its confirmation on submit, and hands the password to the fragment's
 * resetPassword only when both checks pass. Each failure shows one info tip and stops there.
 */
package cn.com.norronix.hbgjj.presenter.view.overt.password;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.fragment.overt.password.SetPasswordFragment;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.ValidateUtils;
import cn.com.norronix.library.widget.dialog.TipDialog;

/**
 * Second step of the password reset: the new password, typed twice.
 */
public class SetPasswordViewDelegate extends AbstractViewDelegate<SetPasswordFragment> {
    @BindView(R.id.passwordEt)
    EditText passwordEt;
    @BindView(R.id.newPasswordEt)
    EditText newPasswordEt;

    public SetPasswordViewDelegate(SetPasswordFragment presenter) {
        super(presenter);
    }

    @OnClick(R.id.submitBtn)
    void onSubmitClick() {
        // The password is not trimmed, so leading or trailing spaces count toward both the check
        // and the comparison.
        String psw = passwordEt.getText().toString();
        if (!ValidateUtils.isValidateString(psw, 6, 6)) {
            showTips(TipDialog.TYPE_INFO, string(R.string.prompt_fail_input_password));
        } else if (!psw.equals(newPasswordEt.getText().toString())) {
            showTips(TipDialog.TYPE_INFO, string(R.string.prompt_fail_input_config_password));
        } else {
            presenter.resetPassword(psw);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_set_password;
    }
}
