/*
 * Runs the verification-code step of the login inside a LoginCaFragment, which supplies the phone
 * number and receives the entered code. The prompt shows that phone after passing it through
 * ValidateUtils.getEncryptStr with 3 and 9. Requesting a code starts the countdown view before the
 * request and reverts it on failure. The login button checks the code and hands it to the
 * presenter.
 */
package cn.com.norronix.hbgjj.fragment.overt.login;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.fragment.overt.LoginCaFragment;
import cn.com.norronix.hbgjj.presenter.data.overt.VerifyCodeDataBinder;
import cn.com.norronix.library.BaseFragment;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.tools.ValidateUtils;
import cn.com.norronix.library.widget.VerifyCodeView;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.activity.SimpleActivity;

public class VerifyCodeFragment extends BaseFragment<AbstractViewDelegate, AbstractDataBinder> {
    @BindView(R.id.promptTv)
    TextView promptTv;
    @BindView(R.id.verifyCodeEt)
    EditText verifyCodeEt;
    @BindView(R.id.getVerifyCodeTv)
    VerifyCodeView getVerifyCodeTv;

    @Override
    protected void onAttachContext(Context context) {
        // presenter has to be set by the time onCreateView runs, since that method calls
        // presenter.getPhone().
        if (SimpleActivity.getFragment(context) instanceof LoginCaFragment) {
            presenter = (LoginCaFragment) SimpleActivity.getFragment(context);
        }
        verifyCodeDataBinder = new VerifyCodeDataBinder(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binder is destroyed after the base class's onDestroy has run.
        verifyCodeDataBinder.destroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_ca_code_login, container, false);
        ButterKnife.bind(this, view);
        promptTv.setText(Html.fromHtml(getString(R.string.format_send_sms_complete_ca, ValidateUtils.getEncryptStr(presenter.getPhone(), 3, 9))));
        return view;
    }

    LoginCaFragment presenter;

    /**
     * No binder class is given to the base class; the VerifyCodeDataBinder field is used instead.
     */
    @Override
    protected Class<AbstractDataBinder> getDataBinderClass() {
        return null;
    }

    @Override
    protected Class<AbstractViewDelegate> getViewDelegateClass() {
        return null;
    }

    /**
     * The binder is built once the fragment is attached, so that it has the activity.
     */
    VerifyCodeDataBinder verifyCodeDataBinder;

    @OnClick(value = R.id.getVerifyCodeTv)
    public void getVerifyCodeClick() {
        // The countdown starts at once, before any response arrives. A failed response reverts it
        // and shows the failure message, while a success shows the response message.
        getVerifyCodeTv.start();
        verifyCodeDataBinder.getVerifyCode("3", presenter.getPhone(), response -> {
            if (!response.isSuccess()) {
                getVerifyCodeTv.revert();
                showTips(TipDialog.TYPE_FAIL, response.msg);
            } else {
                showTips(TipDialog.TYPE_SUCCESS, response.msg);
            }
        });

    }

    @OnClick(value = R.id.loginBtn)
    void onLoginClick() {
        String verifyCode = verifyCodeEt.getText().toString();
        // Codes are checked with bounds 4–8. A code that fails shows a prompt, and nothing is
        // sent.
        if (!ValidateUtils.isValidateString(verifyCode, 4, 8)) {
            showTips(TipDialog.TYPE_INFO, getContext().getString(R.string.prompt_fail_input_verify_code));
            return;
        }
        presenter.login(verifyCode);
    }
}
