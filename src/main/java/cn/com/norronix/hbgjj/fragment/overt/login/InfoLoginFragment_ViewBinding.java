/*
 * Connects InfoLoginFragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the fragment's fields and attaches listeners that forward text changes, clicks and
 * check changes to the fragment's handler methods. It keeps its own references to every view and
 * listener it attaches, so unbind can remove exactly those listeners and null the fragment's
 * fields. The binding is single-use: after unbind clears the target, a second call throws.
 */
package cn.com.norronix.hbgjj.fragment.overt.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.norronix.hbgjj.R;

public class InfoLoginFragment_ViewBinding implements Unbinder {
    private InfoLoginFragment target;

    /**
     * The views and watchers are kept because removeTextChangedListener needs the same watcher
     * instance that was added.
     */
    private View nameEtView;
    private TextWatcher nameEtWatcher;
    private View idcardEtView;
    private TextWatcher idcardEtWatcher;
    private View loginBtnClickView;
    private View loginTypeClickView;
    private View passwordCbView;
    private View forgetPasswordView;

    @UiThread
    public InfoLoginFragment_ViewBinding(InfoLoginFragment target, View source) {
        this.target = target;

        View view;
        /** nameEt 姓名 **/
        view = Utils.findRequiredView(source, R.id.nameEt, "field 'nameEt' and method 'onNameChanged'");
        target.nameEt = Utils.castView(view, R.id.nameEt, "field 'nameEt'", EditText.class);
        nameEtView = view;
        // Only onTextChanged is forwarded, because its start, before and count values are what the
        // fragment's mask handling reads.
        nameEtWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onNameChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(nameEtWatcher);


        view = Utils.findRequiredView(source, R.id.idcardEt, "field 'idcardEt' and method 'onIDCardChanged'");
        target.idcardEt = Utils.castView(view, R.id.idcardEt, "field 'idcardEt'", EditText.class);
        idcardEtView = view;
        idcardEtWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onIDCardChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) view).addTextChangedListener(idcardEtWatcher);

        // phoneEt and passwordEt are plain field bindings with no listeners, so no view reference
        // is kept for them.
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
        target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", EditText.class);
        loginBtnClickView = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'onLoginClick'");
        target.loginBtn = Utils.castView(loginBtnClickView, R.id.loginBtn, "field 'loginBtn'", TextView.class);
        // DebouncingOnClickListener drops rapid repeat clicks, so one tap leads to one permission
        // request.
        loginBtnClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginClick();
            }
        });
        target.passwordRl = Utils.findRequiredView(source, R.id.passwordRl, "field 'passwordRl'");

        loginTypeClickView = Utils.findRequiredView(source, R.id.loginTypeTv, "field 'loginTypeTv' and method 'onLoginTypeClick'");
        target.loginTypeTv = loginTypeClickView;
        loginTypeClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam passes the clicked view to onLoginTypeClick as a TextView, which that
                // method uses to read and flip its tag.
                target.onLoginTypeClick(Utils.castParam(p0, "doClick", 0, "onLoginTypeClick", 0, TextView.class));
            }
        });
        target.promptTv = Utils.findRequiredView(source, R.id.promptTv, "field 'promptTv'");

        // passwordCb and forgetPasswordTv have no field in the fragment. Only their listeners are
        // attached, and each view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.passwordCb, "method 'onPasswordVisibleClick'");
        passwordCbView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onPasswordVisibleClick(isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.forgetPasswordTv, "method 'onForgetPasswordClick'");
        forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForgetPasswordClick();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // target is read and then cleared first, so a repeated unbind hits the null check and
        // throws instead of touching the views twice.
        InfoLoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the fragment's hold on the views.
        target.nameEt = null;
        target.idcardEt = null;
        target.phoneEt = null;
        target.passwordEt = null;
        target.loginBtn = null;
        target.passwordRl = null;
        target.loginTypeTv = null;
        target.promptTv = null;
        /** nameEt 姓名 **/
        ((TextView) nameEtView).removeTextChangedListener(nameEtWatcher);
        nameEtWatcher = null;
        nameEtView = null;
        ((TextView) idcardEtView).removeTextChangedListener(idcardEtWatcher);
        idcardEtWatcher = null;
        idcardEtView = null;
        // Each click listener is set to null on its kept view, and the check listener is removed
        // the same way below.
        loginBtnClickView.setOnClickListener(null);
        loginBtnClickView = null;
        loginTypeClickView.setOnClickListener(null);
        loginTypeClickView = null;
        ((CompoundButton) passwordCbView).setOnCheckedChangeListener(null);
        passwordCbView = null;
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;

    }

}
