/*
 * Connects VerifyCodeFragment to its layout by filling the fragment's promptTv, verifyCodeEt and
 * getVerifyCodeTv fields and routing clicks on the code button and the login button to the
 * fragment. unbind clears those fields and both click listeners, and it may run only once.
 */
package cn.com.norronix.hbgjj.fragment.overt.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.library.widget.VerifyCodeView;

public class VerifyCodeFragment_ViewBinding implements Unbinder {
    private VerifyCodeFragment target;

    /**
     * The clicked views are kept so unbind can remove their listeners.
     */
    private View getVerifyCodeClickView;
    private View loginBtnClickView;

    @UiThread
    public VerifyCodeFragment_ViewBinding(VerifyCodeFragment target, View source) {
        this.target = target;

        target.promptTv = Utils.findRequiredViewAsType(source, R.id.promptTv, "field 'promptTv'", TextView.class);
        target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verifyCodeEt, "field 'verifyCodeEt'", EditText.class);

        getVerifyCodeClickView = Utils.findRequiredView(source, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv' and method 'getVerifyCodeClick'");
        // The same view serves as both the field and the click source, cast to VerifyCodeView.
        target.getVerifyCodeTv = Utils.castView(getVerifyCodeClickView, R.id.getVerifyCodeTv, "field 'getVerifyCodeTv'", VerifyCodeView.class);
        getVerifyCodeClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getVerifyCodeClick();
            }
        });

        // loginBtn has no field in the fragment; only its click is bound.
        loginBtnClickView = Utils.findRequiredView(source, R.id.loginBtn, "method 'onLoginClick'");
        loginBtnClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginClick();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        VerifyCodeFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.promptTv = null;
        target.verifyCodeEt = null;
        target.getVerifyCodeTv = null;

        getVerifyCodeClickView.setOnClickListener(null);
        getVerifyCodeClickView = null;
        loginBtnClickView.setOnClickListener(null);
        loginBtnClickView = null;

    }

}
