/*
 * Drives a change-password screen. When the owning fragment already holds a password, it pre-fills
 * and hides the old-password field and shows safeTv instead. Each field's checkbox switches that
 * field between masked and visible digits. On submit it checks all three entries with
 * ValidateUtils, with both bounds set to 6, and requires the new password to match its
 * confirmation before passing old and new to the fragment's updatePsw. Failed checks show a toast
 * instead.
 */
package cn.com.norronix.hbgjj.presenter.view.user;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.fragment.user.UpdatePswFragment;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.ToastUtils;
import cn.com.norronix.library.tools.ValidateUtils;

public class UpdatePswViewDelegate extends AbstractViewDelegate<UpdatePswFragment> {

    @BindView(R.id.oldPasswordEt)
    EditText oldPasswordEt;

    @BindView(R.id.passwordEt)
    EditText passwordEt;

    @BindView(R.id.newPasswordEt)
    EditText newPasswordEt;
    @BindView(R.id.safeTv)
    TextView safeTv;

    public UpdatePswViewDelegate(UpdatePswFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View rootView) {
        super.initWidget(rootView);

        // With a stored password, the user is not asked to type the old one; a null or empty value
        // leaves the field visible and empty for manual entry.
        String defaultPsw = presenter.getPassword();
        if (!TextUtils.isEmpty(defaultPsw)) {
            oldPasswordEt.setText(defaultPsw);
            oldPasswordEt.setVisibility(View.GONE);
            safeTv.setVisibility(View.VISIBLE);
        }
    }

    @OnCheckedChanged(R.id.oldPasswordCb)
    void onOldPasswordVisibleClick(boolean isChecked) {
        // The input class stays numeric and only the variation flips, so checked shows the digits
        // and unchecked masks them. setSelection puts the cursor back at the end of the text after
        // the type change.
        oldPasswordEt.setInputType((isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_NUMBER_VARIATION_PASSWORD) | InputType.TYPE_CLASS_NUMBER);
        oldPasswordEt.setSelection(oldPasswordEt.getText().length());
    }

    @OnCheckedChanged(R.id.passwordCb)
    void onPasswordVisibleClick(boolean isChecked) {
        // Same toggle as the old-password field, applied to passwordEt.
        passwordEt.setInputType((isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_NUMBER_VARIATION_PASSWORD) | InputType.TYPE_CLASS_NUMBER);
        passwordEt.setSelection(passwordEt.getText().length());
    }

    @OnCheckedChanged(R.id.newPasswordCb)
    void onNewPasswordVisibleClick(boolean isChecked) {
        newPasswordEt.setInputType((isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_NUMBER_VARIATION_PASSWORD) | InputType.TYPE_CLASS_NUMBER);
        newPasswordEt.setSelection(newPasswordEt.getText().length());
    }

    @OnClick(R.id.submitBtn)
    void onUpdateClick() {
        String oldPsw = oldPasswordEt.getText().toString();
        String psw = passwordEt.getText().toString();
        String confirmPsw = newPasswordEt.getText().toString();
        // The generic password prompt appears whenever any entry fails the check, before the
        // mismatch test runs. For example, old "123456", new "654321" and confirm "654320" pass
        // the check but differ, so only the confirm prompt shows and updatePsw is not called.
        if (ValidateUtils.isValidateString(oldPsw, 6, 6) && ValidateUtils.isValidateString(psw, 6, 6) && ValidateUtils.isValidateString(confirmPsw, 6, 6)) {
            if (!psw.equals(confirmPsw)) {
                ToastUtils.showLong(R.string.prompt_fail_input_config_password);
            } else {
                // oldPsw may be the hidden pre-filled value set in initWidget, not something the
                // user typed.
                presenter.updatePsw(oldPsw, psw);
            }
        } else {
            ToastUtils.showLong(R.string.prompt_fail_input_password);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_update_password;
    }
}
