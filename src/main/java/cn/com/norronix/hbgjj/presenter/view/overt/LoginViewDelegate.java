/*
 * Handles the login form. It prefills the account field from the stored User, toggles password
 * visibility, checks the input and passes the credentials to LoginFragment.login, with itself as
 * the callback. Through LoginFragment.OnSelectLoginListener it receives a list of choices to show
 * in a dialog, which it feeds back to presenter.selectLogin, and a success call that moves on to
 * the navigation route. The register and forgot-password links open the same reset-password route
 * and are told apart by the "type" extra.
 */
package cn.com.norronix.hbgjj.presenter.view.overt;

import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.activity.MainActivity;
import cn.com.norronix.hbgjj.fragment.overt.LoginFragment;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.library.tools.ValidateUtils;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;

@Deprecated
public class LoginViewDelegate extends AbstractViewDelegate<LoginFragment> implements LoginFragment.OnSelectLoginListener {

    /**
     * public, unlike passwordEt.
     */
    @BindView(R.id.accountEt)
    public EditText accountEt;

    @BindView(R.id.passwordEt)
    EditText passwordEt;

    public LoginViewDelegate(LoginFragment presenter) {
        super(presenter);
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        User user = User.get();
        //如果获取到的身份证号码不为空，则将数据填充到输入框，并让输入密码的输入框获得焦点
        if (!TextUtils.isEmpty(user.idNum)) {
            accountEt.setText(user.idNum);
            passwordEt.requestFocus();
        }
    }

    @OnCheckedChanged(R.id.passwordCb)
    void onPasswordVisibleClick(boolean isChecked) {
        // Switches between the visible and masked password variations; both keep TYPE_CLASS_TEXT.
        passwordEt.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Moves the cursor back to the end of the text after the input type changes.
        passwordEt.setSelection(passwordEt.getText().length());
    }

    @OnClick(R.id.loginBtn)
    void onLoginClick() {
        String idNum = accountEt.getText().toString();
        String password = passwordEt.getText().toString();
        // isValidateString gets 18, 18 for the account and 0, 30 for the password. The first
        // failing check shows its own prompt, and no login request is made. Both checks run on the
        // untrimmed text.
        if (!ValidateUtils.isValidateString(idNum, 18, 18)) {
            showTips(TipDialog.TYPE_INFO, getContext().getString(R.string.prompt_fail_input_idcard));
        } else if (!ValidateUtils.isValidateString(password, 0, 30)) {
            showTips(TipDialog.TYPE_INFO, getContext().getString(R.string.prompt_fail_input_password));
        } else {
            // The delegate passes itself so that the presenter can call onSelectLogin and
            // onLoginSuccess.
            presenter.login(idNum.trim(), idNum, password.trim(), this);
        }
    }

    @OnClick(R.id.registerTv)
    void onRegisterClick() {
        // type 1 is sent for register and type 2 for forgotten password.
        ARouter.getInstance()
                .build(RouterUtil.getUri("/public/resetPassword"))
                .withInt("type", 1)
                .navigation(getContext());
    }

    @OnClick(R.id.forgotPasswordTv)
    void onForgetPasswordClick() {
        ARouter.getInstance()
                .build(RouterUtil.getUri("/public/resetPassword"))
                .withInt("type", 2)
                .navigation(getContext());
    }

    @Override
    public void onSelectLogin(CharSequence[] items) {
        new AlertDialog.Builder(getContext())
                .setTitle("登录账户选择")
                .setItems(items, (di, i) -> {
                    di.dismiss();
                    presenter.selectLogin(i, this);
                })
                .create()
                .show();
    }

    @Override
    public void onLoginSuccess(User user) {
        ARouter.getInstance()
                .build(RouterUtil.getUri("/public/navigation"))
                .navigation(getContext());
        // Runs after the navigation route has been started, so MainActivity is the only activity
        // left unfinished.
        ActivitiesManager.getInstance().finishAllActivityExceptOne(MainActivity.class);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.frag_login;
    }

}
