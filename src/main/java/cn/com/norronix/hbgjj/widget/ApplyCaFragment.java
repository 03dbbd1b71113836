/*
 * Collects ID card number, name, phone and a verification code, asks VerifyCodeDataBinder to send
 * a code and then to submit the application, and reports tips through the host activity cast to
 * IPresenter. idcard and the prompt chosen by type take effect only if set before onCreateDialog
 * runs; type is read again at submit. Both click handlers run the same field checks in the same
 * order, so only the first failing field is reported. The result listener gets the entered ID card
 * on success and null on cancel, and neither path dismisses the dialog here.
 */
package cn.com.norronix.hbgjj.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.util.Consumer;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.presenter.data.overt.VerifyCodeDataBinder;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.tools.ValidateUtils;
import cn.com.norronix.library.widget.VerifyCodeView;
import cn.com.norronix.library.widget.dialog.TipDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ApplyCaFragment extends DialogFragment {
    @BindView(R.id.promptTv)
    TextView promptTv;
    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.idcardEt)
    EditText idcardEt;
    @BindView(R.id.phoneEt)
    EditText phoneEt;
    @BindView(R.id.verifyCodeEt)
    EditText verifyCodeEt;
    @BindView(R.id.getVerifyCodeTv)
    VerifyCodeView getVerifyCodeTv;
    @BindArray(R.array.cert_promptArray)
    String[] promptArray;

    /**
     * Selects the prompt text from promptArray and is passed to applyCa; values follow ApplyType.
     */
    int type = ApplyType.HANDLE;
    String idcard;

    Consumer<String> listener;
    VerifyCodeDataBinder dataBinder;
    AppCompatDialog mDialog;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is built only once per fragment instance, and later calls reuse it. The
        // binder is built again whenever onDestroy has released it.
        if (dataBinder == null) {
            // VerifyCodeDataBinder takes the presenter, so the activity must already be attached
            // when the dialog is created.
            dataBinder = new VerifyCodeDataBinder(getPresenter());
        }
        if (mDialog == null) {


            mDialog = new AppCompatDialog(getActivity(), R.style.Dialog);

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_frag_apply_ca, null);
            // Fills the @BindView fields and promptArray and attaches the click handlers. It must
            // run before promptTv and idcardEt are used just below.
            ButterKnife.bind(this, view);

            promptTv.setText(ValidateUtils.getArrayIndex(promptArray, type, 0));
            if (!TextUtils.isEmpty(idcard)) {
                idcardEt.setText(idcard);
            }

            mDialog.setContentView(view);

            Window window = mDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha = 7f;
            lp.gravity = Gravity.CENTER;

            mDialog.getWindow().setAttributes(lp);

            // When the dialog appears, the soft keyboard is requested for the name field.
            mDialog.setOnShowListener((di)->{
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(nameEt, InputMethodManager.SHOW_IMPLICIT);
            });
        }
        return mDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the binder and nulls it, so a later onCreateDialog on this instance builds a
        // fresh one.
        if (dataBinder != null) {
            dataBinder.destroy();
            dataBinder = null;
        }
    }

    @OnClick(R.id.getVerifyCodeTv)
    public void getVerifyCodeClick() {
        String idcard = idcardEt.getText().toString();
        String name = nameEt.getText().toString();
        String phone = phoneEt.getText().toString();


        // Bounds are 18–18 for the ID card, 2–10 for the name and 11–11 for the phone, tested in
        // that order. The request is sent only after all three pass.
        if (!ValidateUtils.isValidateString(idcard, 18, 18)) {
            getPresenter().showTips(TipDialog.TYPE_INFO, getContext().getString(R.string.prompt_fail_input_idcard));
        } else if (!ValidateUtils.isValidateString(name, 2, 10)) {
            getPresenter().showTips(TipDialog.TYPE_INFO, getContext().getString(R.string.prompt_fail_input_name));
        } else if (!ValidateUtils.isValidateString(phone, 11, 11)) {
            getPresenter().showTips(TipDialog.TYPE_INFO, getContext().getString(R.string.prompt_fail_input_phone));
        } else {
            getVerifyCodeTv.start();
            // On failure, revert() is called on the same view and the server message is shown. On
            // success, the view is left as start() set it.
            dataBinder.getVerifyCodeFromCa(idcard, name, phone, result -> {
                if (!result.isSuccess()) {
                    getVerifyCodeTv.revert();
                    getPresenter().showTips(TipDialog.TYPE_FAIL, result.msg);
                } else {
                    getPresenter().showTips(TipDialog.TYPE_SUCCESS, result.msg);
                }
            });
        }
    }


    /**
     * The host activity must implement IPresenter, or this cast throws ClassCastException.
     */
    IPresenter getPresenter() {
        return (IPresenter) getActivity();
    }

    @OnClick(R.id.sureTv)
    void onSureClick() {
        String idcard = idcardEt.getText().toString();
        String name = nameEt.getText().toString();
        String phone = phoneEt.getText().toString();
        String verifyCode = verifyCodeEt.getText().toString();

        // Same checks as getVerifyCodeClick, plus a 4–8 bound on the verification code.
        if (!ValidateUtils.isValidateString(idcard, 18, 18)) {
            getPresenter().showTips(TipDialog.TYPE_INFO, getContext().getString(R.string.prompt_fail_input_idcard));
        } else if (!ValidateUtils.isValidateString(name, 2, 10)) {
            getPresenter().showTips(TipDialog.TYPE_INFO, getContext().getString(R.string.prompt_fail_input_name));
        } else if (!ValidateUtils.isValidateString(phone, 11, 11)) {
            getPresenter().showTips(TipDialog.TYPE_INFO, getContext().getString(R.string.prompt_fail_input_phone));
        } else if (!ValidateUtils.isValidateString(verifyCode, 4, 8)) {
            getPresenter().showTips(TipDialog.TYPE_INFO, getContext().getString(R.string.prompt_fail_input_verify_code));
        } else {
            // listener must be set before this runs. On success it receives the ID card that was
            // submitted, not the idcard field of the fragment.
            dataBinder.applyCa(type, idcard, name, phone, verifyCode, result -> {
                if (result.isSuccess()) {
                    listener.accept(idcard);
                } else {
                    getPresenter().showTips(TipDialog.TYPE_FAIL, result.msg);
                }
            }) ;
        }
    }

    @OnClick(R.id.cancelTv)
    void onCanceClick() {
        // null signals cancellation to the listener; dismissing is left to it.
        listener.accept(null);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setOnResultListener(Consumer<String> listener) {
        this.listener = listener;
    }

    /**
     * Source-retained IntDef, so lint limits setType arguments to HANDLE or DELAY. The values have
     * no effect at run time.
     */
    @IntDef({ApplyType.HANDLE, ApplyType.DELAY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ApplyType {
        int HANDLE = 0;
        int DELAY = 1;
    }
}
