/*
 * Hosts the register and forgot-password flow as a toolbar screen whose body is a stack of step
 * fragments held by its view delegate. initData injects the route strings, reads the numeric type,
 * and picks the toolbar title from them. load starts the stack with ValidIdentityFragment, and
 * goPage lets later steps push the next page. Back presses unwind the stack one step at a time,
 * while close leaves the whole screen at once.
 */
package cn.com.norronix.hbgjj.fragment.overt;

import android.text.TextUtils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.fragment.overt.password.ValidIdentityFragment;
import cn.com.norronix.hbgjj.presenter.ILoanHandlePresenter;
import cn.com.norronix.hbgjj.presenter.data.overt.ResetPasswordDataBinder;
import cn.com.norronix.hbgjj.presenter.view.service.FragmentStackViewDelegate;
import cn.com.norronix.library.ToolbarFragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码模块
 * 说明：公共模块
 */
@Route(path = "/public/resetPassword")
public class ResetPasswordFragment extends ToolbarFragment<FragmentStackViewDelegate, ResetPasswordDataBinder> implements ILoanHandlePresenter {
    @Autowired
    public String idcard;
    @Autowired
    public String name;
    @Autowired
    public String mobile;
    @Autowired
    public String title;
    /**
     * Unlike the route strings, this is not injected; initData reads it with a default of 1.
     */
    public int type;//type  1 注册  2 忘记密码
    public Map<String, String> map = new HashMap<>();

    @Override
    protected Class<ResetPasswordDataBinder> getDataBinderClass() {
        return ResetPasswordDataBinder.class;
    }

    @Override
    protected Class<FragmentStackViewDelegate> getViewDelegateClass() {
        return FragmentStackViewDelegate.class;
    }

    /**
     * Exposes the data binder to callers that hold this fragment, such as the stacked step
     * fragments.
     */
    public ResetPasswordDataBinder get() {
        return getDataBinder();
    }

    @Override
    public void initData() {
        // Injection runs before the base initialisation and before title is read below, so the
        // route values are already in place.
        ARouter.getInstance().inject((this));
        super.initData();
        // A missing "type" argument counts as register.
        type = getArguments().getInt("type", 1);
        if (!TextUtils.isEmpty(title)) {
            getViewDelegate().toolbar.setTitle(title);
        } else {
            // A custom title takes priority; otherwise only type 1 gets the register label, so
            // type 2 or any other value, for example 3, gets the forgot-password label.
            getViewDelegate().toolbar.setTitle(type == 1 ? R.string.register : R.string.forget_password);
        }
    }

    @Override
    public void load(ApiFunction<Void> apiFunction) {
        // The callback is not used; the first step is always identity validation.
        getViewDelegate().putFragment(ValidIdentityFragment.class);
    }

    @Override
    public void goPage(Class<?> toClass) {
        getViewDelegate().putFragment(toClass);
    }


    /**
     * Source retention means these constants document the values of type but are discarded at
     * compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResetType {
        int REGISTER = 1;//注册
        int FORGET_PSW = 2;//忘记密码
    }

    @Override
    public void close() {
        // This calls the base back handling directly, skipping the stack pop in onBackPressed, so
        // the flow closes no matter how many steps are stacked.
        super.onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        // It pops one stacked step first and falls through to the base handler only when the
        // delegate has nothing left to pop. A successful pop consumes the back press.
        if (!getViewDelegate().back())
            return super.onBackPressed();
        return true;
    }
}
