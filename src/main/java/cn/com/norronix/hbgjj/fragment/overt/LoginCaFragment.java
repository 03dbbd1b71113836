/*
 * Runs a stepwise login inside one routed screen, with each step a page on the stack held by
 * FragmentStackViewDelegate. load pushes the first page, and login with account details checks
 * them. Where the reply has no certificate, it pushes the verify-code page, after which login with
 * signed data sends the stored details plus that data. The map field carries details between calls
 * and mUser holds the latest reply. Successful replies lead to onSelectLogin and selectLogin, or
 * to the password page when the binder flags the password.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import android.support.v7.app.AlertDialog;

import cn.com.norronix.hbgjj.activity.MainActivity;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.fragment.overt.login.InfoLoginFragment;
import cn.com.norronix.hbgjj.fragment.overt.login.VerifyCodeFragment;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.hbgjj.model.UserAccount;
import cn.com.norronix.hbgjj.presenter.ILoanHandlePresenter;
import cn.com.norronix.hbgjj.presenter.data.overt.LoginDataBinder;
import cn.com.norronix.hbgjj.presenter.view.service.FragmentStackViewDelegate;
import cn.com.norronix.library.ToolbarFragment;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
@Route(path = "/public/login")
public class LoginCaFragment extends ToolbarFragment<FragmentStackViewDelegate, LoginDataBinder> implements ILoanHandlePresenter {
    /**
     * Latest user body from a login reply; selectLogin writes into it, so a successful login must
     * run first.
     */
    User mUser;

    @Override
    protected Class<LoginDataBinder> getDataBinderClass() {
        return LoginDataBinder.class;
    }

    @Override
    protected Class<FragmentStackViewDelegate> getViewDelegateClass() {
        return FragmentStackViewDelegate.class;
    }

    public LoginDataBinder get() {
        return getDataBinder();
    }

    @Override
    public void load(ApiFunction<Void> callback) {
        getViewDelegate().putFragment(InfoLoginFragment.class);
    }

    @Override
    public void goPage(Class<?> fragment) {
        getViewDelegate().putFragment(fragment);
    }

    /**
     * Calls the base handling directly and skips the step stack in onBackPressed, so the whole
     * screen closes even when an earlier step exists.
     */
    @Override
    public void close() {
        super.onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        // back() returning false means there is no earlier step, so the base class handles the
        // press.
        if (!getViewDelegate().back()) {
            return super.onBackPressed();
        }
        // A step went back: the back press is consumed, so the page stays
        return true;
    }

    /**
     * Filled by the first login call and read by login(signedData), getPhone and selectLogin; a
     * key not yet stored reads as null.
     */
    public Map<String, String> map = new HashMap<>();

    public void login(String account, String name, String phone, String pwd) {
        // Name and phone are stored before the request, so they stay even after a failed reply;
        // account and password are added only on success.
        map.put("name", name);
        map.put("phone", phone);
        getDataBinder().loginCa(account, map, pwd, response -> {
            mUser = response.body;
            if (response.isSuccess()) {
                map.put("account", account);
                map.put("password", pwd);
                // A null body, or one without a certificate, pushes the verify-code step; with a
                // certificate, the binder's isIllegalPsw flag picks the password page over account
                // choice.
                if (mUser != null && mUser.hasCa) {
                    if (getDataBinder().isIllegalPsw) {
                        // The password page changes the password of the saved user
                        mUser.save(getContext());
                        ARouter.getInstance().build(RouterUtil.getUri("/public/updatePsw")).withString("password", pwd).withBoolean("isIllegalPsw", true).navigation(getBaseActivity());
                    } else {
                        onSelectLogin(mUser);
                    }
                } else {
                    //无ca证书
                    goPage(VerifyCodeFragment.class);
                }
            } else {
                showTips(TipDialog.TYPE_FAIL, response.msg);
            }
        });
    }

    public String getPhone() {
        return map.get("phone");
    }

    /**
     * Depends on a successful first login having stored account, name, phone and password in the
     * map.
     */
    public void login(String signedData) {
        getDataBinder().applyCaAndLogin(map.get("account"), map.get("name"), map.get("phone"), map.get("password"),
                signedData,
                response -> {
                    mUser = response.body;
                    if (response.isSuccess()) {
                        onSelectLogin(mUser);
                    } else {
                        showTips(TipDialog.TYPE_FAIL, response.msg);
                    }
                });
    }

    public void selectLogin(int selectAccount) {
        // The index is stored before the destroyed check, which goes through getUserAccount; a
        // destroyed account stops here with a tip and no request.
        mUser.selectAccount = selectAccount;
        if (mUser.getUserAccount().isDestroyed()) {
            showTips(TipDialog.TYPE_INFO, "当前账户已销户，无法使用");
            return;
        }
        getDataBinder().login(mUser, response -> {
            if (response.isSuccess()) {
                if (getDataBinder().isIllegalPsw) {
                    // The password here comes from the map, stored there by the first login call.
                    ARouter.getInstance().build(RouterUtil.getUri("/public/updatePsw")).withString("password", map.get("password")).withBoolean("isIllegalPsw", true).navigation(context());
                } else {
                    ARouter.getInstance().build(RouterUtil.getUri("/public/navigation")).navigation(getContext());
                    // After opening the navigation page, every activity except MainActivity is
                    // finished.
                    ActivitiesManager.getInstance().finishAllActivityExceptOne(MainActivity.class);
                }
            } else {
                showTips(TipDialog.TYPE_FAIL, response.msg);
            }
        });
    }

    @Override
    protected String getTitle() {
        return "登录";
    }

    public void authorizeAndValid(String idcard, String name, String phone, ApiFunction<JsonElement> callback) {
        getDataBinder().authorizeCamera(idcard, name, phone, callback);
    }

    /**
     * With more than one account, the user picks one from a dialog whose item order matches
     * user.accounts. With one account, index 0 is used directly; with none, login stops.
     */
    public void onSelectLogin(User user) {
        if (user.accounts == null || user.accounts.isEmpty()) {
            showTips(TipDialog.TYPE_INFO, "未查询到您的公积金账户");
            return;
        }
        int accountSize = user.accounts.size();
        if (accountSize > 1) {
            // Example: accounts with grzh A and B give the labels "A(status)" and "B(status)";
            // tapping the second yields which = 1 and selectLogin(1).
            CharSequence[] items = new CharSequence[accountSize];
            for (int i = 0; i < items.length; i++) {
                UserAccount account = user.accounts.get(i);
                items[i] = account.grzh + "(" + account.getGrzhztCn() + ")";
            }
            new AlertDialog.Builder(getContext()).setTitle("登录账户选择").setItems(items, (dialogInterface, which) -> {
                dialogInterface.dismiss();
                selectLogin(which);
            }).create().show();
        } else {
            selectLogin(0);
        }
    }
}
