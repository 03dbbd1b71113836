/*
 * Deprecated single-page login built around an installed certificate. initData asks the binder for
 * certificate status and opens ApplyCaFragment when there is none or it is invalid. login asks the
 * certificate manager about the idcard and either checks the credentials or offers to apply.
 * Account labels go to the caller's listener when there are several; otherwise selectLogin
 * finishes at once and reports the user through the listener.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.com.norronix.hbgjj.App;
import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.hbgjj.model.UserAccount;
import cn.com.norronix.hbgjj.presenter.data.overt.LoginDataBinder;
import cn.com.norronix.hbgjj.presenter.view.overt.LoginViewDelegate;
import cn.com.norronix.hbgjj.widget.ApplyCaFragment;
import cn.com.norronix.library.ToolbarFragment;
import cn.com.norronix.library.widget.dialog.TipDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
@Deprecated
public class LoginFragment extends ToolbarFragment<LoginViewDelegate, LoginDataBinder> {
    @Override
    protected Class<LoginDataBinder> getDataBinderClass() {
        return LoginDataBinder.class;
    }

    @Override
    protected Class<LoginViewDelegate> getViewDelegateClass() {
        return LoginViewDelegate.class;
    }

    @Override
    public void initData() {
        super.initData();
        getDataBinder().getCertStatus(response -> {
            if (response.isSuccess()) {
                if (!response.body.exist || !response.body.valid) {
                    // Type 1 means a certificate exists but is invalid, and 0 means none exists;
                    // no idcard is known at this point, so an empty one is passed.
                    showApplyCa(response.body.exist ? 1 : 0, "");
                }
            } else {
                // When the status request fails, clicking the tip leaves the screen.
                showTips(TipDialog.TYPE_FAIL, response.msg, v -> onBackPressed());
            }
        });
    }

    public void showApplyCa(int type, String idcard) {
        ApplyCaFragment fragment = new ApplyCaFragment();
        fragment.setCancelable(false);
        // A non-empty result is written into the account field, while an empty or null result
        // closes the dialog and leaves the screen, because the dialog cannot be cancelled.
        fragment.setOnResultListener((String result) -> {
            if (!TextUtils.isEmpty(result)) {
                fragment.dismiss();
                showTips(TipDialog.TYPE_SUCCESS, "证书安装成功");
                getViewDelegate().accountEt.setText(result);
            } else {
                fragment.dismiss();
                super.onBackPressed();
            }
        });
        fragment.setType(type);
        fragment.setIdcard(idcard);
        fragment.show(context().getSupportFragmentManager(), "inputFrag");
    }

    User mUser;

    public void login(String idcard, String name, String pwd, OnSelectLoginListener loginListener) {
        int applyType = App.getCertManager().getApplyTypeByIdcard(idcard);
        // Only -1 lets login go ahead; any other value is kept as the apply type for showApplyCa
        // if the user accepts the dialog.
        if (applyType == -1) {
            Map<String, String> map = new HashMap<>();
            map.put("name", name);
            getDataBinder().loginCa(idcard, map, pwd, response -> {
                mUser = response.body;
                if (response.isSuccess()) {
                    int accountSize = response.body.accounts.size();
                    // With several accounts, the labels follow the order of body.accounts, so a
                    // chosen position can be passed to selectLogin as the index; a single account
                    // uses index 0 directly.
                    if (accountSize > 1) {
                        CharSequence[] items = new CharSequence[accountSize];
                        for (int i = 0; i < items.length; i++) {
                            UserAccount account = response.body.accounts.get(i);
                            items[i] = account.grzh + "(" + account.getGrzhztCn() + ")";
                        }
                        loginListener.onSelectLogin(items);
                    } else {
                        selectLogin(0, loginListener);
                    }
                } else {
                    showTips(TipDialog.TYPE_FAIL, response.msg);
                }
            });
        } else {
            new AlertDialog.Builder(getContext()).setTitle(R.string.txt_dialog_tips).setMessage(R.string.txt_you_need_apply_ca).setPositiveButton("去办理", (DialogInterface dialogInterface, int i) -> {
                showApplyCa(applyType, idcard);
                dialogInterface.dismiss();
            }).setNegativeButton(R.string.cancel, (DialogInterface dialog, int which) -> {
                dialog.dismiss();
            }).create().show();
        }
    }

    public void selectLogin(int selectAccount, OnSelectLoginListener loginListener) {
        // mUser must hold the reply of a successful login call; on success, the user reaches the
        // listener only when the success tip is clicked.
        mUser.selectAccount = selectAccount;
        getDataBinder().login(mUser, response -> {
            if (response.isSuccess()) {
                showTips(TipDialog.TYPE_SUCCESS, "登录成功", view -> loginListener.onLoginSuccess(response.body));
            } else {
                showTips(TipDialog.TYPE_FAIL, response.msg);
            }
        });
    }

    /**
     * Implemented by whoever starts login: one method receives account labels to choose from, the
     * other the logged-in user.
     */
    public interface OnSelectLoginListener {
        void onSelectLogin(CharSequence[] charSequences);

        void onLoginSuccess(User user);
    }

    @Override
    protected String getTitle() {
        return "登录";
    }
}
