/*
 * Runs the identity-details login step inside a LoginCaFragment, which it picks up on attach and
 * calls for every login request. The name and ID fields can show the stored user's getEncrypt
 * forms while their view tags hold the real values; the text handlers keep each tag in step with
 * what is typed, and both login paths read the tags rather than the text. A toggle switches
 * between password login and face login, and the login button first asks for storage permission,
 * then dispatches by that toggle's tag. Face login validates the inputs, asks the presenter to
 * authorize, then starts the identity check. The FaceResult subscriber sends a login with an empty
 * password when the result code is "0000".
 */
package cn.com.norronix.hbgjj.fragment.overt.login;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.hbgjj.App;
import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.fragment.overt.LoginCaFragment;
import cn.com.norronix.hbgjj.model.FaceResult;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.BaseFragment;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.library.suport.rx.RxBus;
import cn.com.norronix.library.tools.LogUtils;
import cn.com.norronix.library.tools.ValidateUtils;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.activity.SimpleActivity;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tellafen.identity.v1.i.Mthd;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class InfoLoginFragment extends BaseFragment<AbstractViewDelegate, AbstractDataBinder> {

    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.idcardEt)
    EditText idcardEt;
    @BindView(R.id.phoneEt)
    EditText phoneEt;
    @BindView(R.id.passwordEt)
    EditText passwordEt;
    @BindView(R.id.loginBtn)
    TextView loginBtn;
    @BindView(R.id.passwordRl)
    View passwordRl;
    @BindView(R.id.loginTypeTv)
    View loginTypeTv;
    @BindView(R.id.promptTv)
    View promptTv;

    @Override
    protected void onAttachContext(Context context) {
        // presenter is set only when the host activity's fragment is a LoginCaFragment; otherwise
        // it stays null.
        if (SimpleActivity.getFragment(context) instanceof LoginCaFragment) {
            presenter = (LoginCaFragment) SimpleActivity.getFragment(context);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_ca_info_login, container, false);
        ButterKnife.bind(this, view);
        /** 加密本地用户信息 **/
        User user = User.get();
        // Empty tags come first, so the casts and trim() calls in the login paths get a string
        // even when nothing was prefilled or typed.
        nameEt.setTag("");
        idcardEt.setTag("");
        // The fields are prefilled only for a stored user that has an ID number.
        if (user != null && !TextUtils.isEmpty(user.idNum)) {
            nameEt.setText(user.getEncryptName());
            // The tag is set after setText on purpose: setText already fires onNameChanged, which
            // stores the displayed text as the tag, and this line replaces it with the real name.
            // The ID field below works the same way.
            nameEt.setTag(user.getRealName());
            idcardEt.setText(user.getEncrypIdCard());
            idcardEt.setTag(user.idNum);
            idcardEt.setSelection(user.idNum.length());
            phoneEt.setText(user.getInfo().sjhm);
        }

        /** 人像认证结果 **/
        recycleDisposable("faceValid", RxBus.singleton().toObservable(FaceResult.class).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            // "0000" counts as a passed check, and the login goes out with the tag values and an
            // empty password. "1001" gets a fixed hint to try password login, and any other code
            // shows the result's own message.
            if ("0000".equals(result.returnCode)) {
                String name = (String) nameEt.getTag();
                String phone = phoneEt.getText().toString();
                String idnum = (String) idcardEt.getTag();
                presenter.login(idnum.trim(), name.trim(), phone.trim(), "");
            } else if ("1001".equals(result.returnCode)) {
                showTips(TipDialog.TYPE_INFO, "需要人工审核，请尝试密码登录");
            } else {
                showTips(TipDialog.TYPE_INFO, result.returnMessage);
            }

        }));
        return view;
    }

    /**
     * This is the host fragment that performs login and authorization; it is set in
     * onAttachContext.
     */
    LoginCaFragment presenter;

    @Override
    protected Class<AbstractDataBinder> getDataBinderClass() {
        return null;
    }

    @Override
    protected Class<AbstractViewDelegate> getViewDelegateClass() {
        return null;
    }

    /**
     * Keeps the tag equal to what the user means to enter. While the text still holds a '*' from a
     * masked prefill, any edit replaces the whole field: a one-character deletion clears it, and
     * otherwise only the newly typed characters remain. For example, if the shown text has 4
     * characters including a '*' and '9' is typed at the end, then start=4, before=0 and count=1,
     * so the field becomes "9". The nested setText call re-enters with no '*', and the tag ends as
     * "9".
     */
    @OnTextChanged(value = R.id.idcardEt, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onIDCardChanged(CharSequence s, int start, int before, int count) {
        boolean encrypted = !TextUtils.isEmpty(s) && s.toString().contains("*");
        if (encrypted) {// 加密
            s = before == 1 ? "" : s.subSequence(start, start + count);
            // During the prefill setText, the new characters are the whole text, so this guard
            // skips a setText that would only re-enter the handler with the same text.
            if (!idcardEt.getText().toString().equals(s.toString())) {
                idcardEt.setText(s);
                idcardEt.setSelection(s.length());
            }
        }
        idcardEt.setTag(s.toString());
    }


    /**
     * Applies the same masking rule as onIDCardChanged, this time to the name field.
     */
    @OnTextChanged(value = R.id.nameEt, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onNameChanged(CharSequence s, int start, int before, int count) {
        boolean encrypted = !TextUtils.isEmpty(s) && s.toString().contains("*");
        if (encrypted) {// 加密
            s = before == 1 ? "" : s.subSequence(start, start + count);
            if (!nameEt.getText().toString().equals(s.toString())) {
                nameEt.setText(s);
                nameEt.setSelection(s.length());
            }
        }
        nameEt.setTag(s.toString());
    }

    @Override
    public void onResume() {
        // clearInfo is a one-shot flag. It is reset in the same step that clears the password, so
        // the clear happens on one resume only.
        if (EPApi.getStore().getBoolean("clearInfo", false)) {
            EPApi.getStore().set(false, "clearInfo", false);
            passwordEt.setText("");
        }
        super.onResume();
    }

    /**
     * Shows the password as plain text while the box is checked and hides it otherwise, keeping
     * the cursor at the end of the text.
     */
    @OnCheckedChanged(value = R.id.passwordCb)
    void onPasswordVisibleClick(boolean visible) {
        passwordEt.setInputType(visible ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEt.setSelection(passwordEt.getText().length());
    }

    /**
     * The tag "1" means face login. Any other value, including the initial null tag, means
     * password login, so the first click selects face login. Face mode hides the password row and
     * prompt and shows name and phone; password mode does the reverse.
     */
    @OnClick(value = R.id.loginTypeTv)
    void onLoginTypeClick(TextView textView) {
        boolean faceLogin = !"1".equals(textView.getTag());
        textView.setTag(faceLogin ? "1" : "0");
        textView.setText(faceLogin ? R.string.psw_login : R.string.face_login);
        passwordRl.setVisibility(faceLogin ? View.GONE : View.VISIBLE);
        loginBtn.setText(faceLogin ? "刷脸登录" : "密码登录");
        promptTv.setVisibility(faceLogin ? View.GONE : View.VISIBLE);
        nameEt.setVisibility(faceLogin ? View.VISIBLE : View.GONE);
        phoneEt.setVisibility(faceLogin ? View.VISIBLE : View.GONE);
    }

    @OnClick(value = R.id.loginBtn)
    void onLoginClick() {
        // Storage permissions are requested through the presenter fragment. A refusal only shows a
        // tip, and no login starts.
        recycleDisposable("request", new RxPermissions(presenter).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // Without a certificate manager there is nothing to clear; the login's
                        // certificate step meets the same refusal and shows it.
                        try {
                            App.getCertManager().checkVersion();
                        } catch (IllegalStateException e) {
                            LogUtils.e(e.getMessage(), e);
                        }
                        // The mode is read from the tag that onLoginTypeClick sets.
                        if ("1".equals(loginTypeTv.getTag())) {
                            onFaceLogin();
                        } else {
                            onPswLogin();
                        }
                    } else {
                        showTips(TipDialog.TYPE_INFO, string(R.string.prompt_permission_used_storage));
                    }
                }));
    }

    /**
     * 密码登录
     */
    void onPswLogin() {
        // Name and ID come from the tags, not the text, so a masked prefill still sends the real
        // values. ValidateUtils checks the ID with bounds 18–18 and the password with 0–30; the
        // first failing check shows its prompt and returns. Name and phone are sent along
        // unchecked.
        String name = (String) nameEt.getTag();
        String phone = phoneEt.getText().toString();
        String idnum = (String) idcardEt.getTag();
        String password = passwordEt.getText().toString();
        if (!ValidateUtils.isValidateString(idnum, 18, 18)) {
            showTips(TipDialog.TYPE_INFO, getContext().getString(R.string.prompt_fail_input_idcard));
            return;
        }
        if (!ValidateUtils.isValidateString(password, 0, 30)) {
            showTips(TipDialog.TYPE_INFO, getContext().getString(R.string.prompt_fail_input_password));
            return;
        }
        presenter.login(idnum.trim(), name.trim(), phone.trim(), password.trim());
    }

    /**
     * 人像登录
     */
    void onFaceLogin() {
        // Name (2–10), ID (18–18) and phone (11–11) are checked in that order, and each failing
        // check stops with its own prompt.
        String name = (String) nameEt.getTag();
        String idnum = (String) idcardEt.getTag();
        String phone = phoneEt.getText().toString();
        if (!ValidateUtils.isValidateString(name, 2, 10)) {
            showTips(TipDialog.TYPE_INFO, getContext().getString(R.string.prompt_fail_input_name));
            return;
        }
        if (!ValidateUtils.isValidateString(idnum, 18, 18)) {
            showTips(TipDialog.TYPE_INFO, getContext().getString(R.string.prompt_fail_input_idcard));
            return;
        }
        if (!ValidateUtils.isValidateString(phone, 11, 11)) {
            showTips(TipDialog.TYPE_INFO, getContext().getString(R.string.prompt_fail_input_phone));
            return;
        }
        // The identity check starts with the trimmed name and ID only after the presenter's
        // authorization succeeds. A failed response shows its msg, and any exception shows its
        // message instead of leaving the callback.
        presenter.authorizeAndValid(idnum.trim(), name.trim(), phone.trim(), response -> {
            try {
                if (response.isSuccess()) {
                    Mthd.verifyDirect(getBaseActivity(), name.trim(), idnum.trim());
                } else {
                    showTips(TipDialog.TYPE_INFO, response.msg);
                }
            } catch (Exception e) {
                showTips(TipDialog.TYPE_INFO, e.getMessage());
            }
        });
    }

    @OnClick(value = R.id.forgetPasswordTv)
    void onForgetPasswordClick() {
        // Opens the reset-password route with type 2.
        ARouter.getInstance().build(RouterUtil.getUri("/public/resetPassword")).withInt("type", 2).navigation(getContext());//找回密码
    }
}
