/*
 * Password change page at /public/updatePsw, opened either normally or with route arguments that
 * flag a non-compliant password or carry the current password. initData reads those arguments,
 * keeps the login token, and logs out when a password was passed. updatePsw then sends the change
 * with that token. After the success tip's callback, depending on the flags, it either restores
 * the session data and returns the user, or sends them to login or to navigation.
 */
package cn.com.norronix.hbgjj.fragment.user;

import android.text.TextUtils;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.hbgjj.activity.MainActivity;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.hbgjj.presenter.data.user.UpdatePswDataBinder;
import cn.com.norronix.hbgjj.presenter.view.user.UpdatePswViewDelegate;
import cn.com.norronix.library.ToolbarFragment;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/public/updatePsw")
public class UpdatePswFragment extends ToolbarFragment<UpdatePswViewDelegate, UpdatePswDataBinder> {

    @Autowired
    boolean isIllegalPsw;//是否为违规密码

    /**
     * Token captured in initData before any logout; it is used for the request and written back
     * after success.
     */
    String token;

    public String getPassword() {
        return password;
    }

    @Autowired
    String password;

    public boolean isIllegalPsw() {
        return isIllegalPsw;
    }




    @Override
    protected Class<UpdatePswDataBinder> getDataBinderClass() {
        return UpdatePswDataBinder.class;
    }

    @Override
    protected Class<UpdatePswViewDelegate> getViewDelegateClass() {
        return UpdatePswViewDelegate.class;
    }

    @Override
    protected String getTitle() {
        return "修改登录密码";
    }
    @Override
    public boolean canBack() {
        // Back is refused while isIllegalPsw is set.
        return super.canBack() && !isIllegalPsw();
    }

    @Override
    public void initData() {
        super.initData();
        // This must run before password is read below; until injection, both route fields keep
        // their defaults, false and null.
        ARouter.getInstance().inject(this);
        //修改密码，用原token，防止此时已跳转到登录页了。尤其是密码非法时。
        token = User.get().token;
        // isEmpty treats null as empty, so opening the page without a password skips the logout.
        if(!TextUtils.isEmpty(password)){
            User.get().loginOut();
        }
    }



    public void updatePsw(String oldPsw,String newPsw)
    {
        getDataBinder().updatePsw(isIllegalPsw, token, oldPsw, newPsw, response -> {
            if (response.isSuccess()) {
                // Writes the kept token back into the shared User and persists it, covering the
                // case where initData logged out.
                User.get().token = token;
                User.get().save(getContext());
                showTips(TipDialog.TYPE_SUCCESS, response.msg, v -> {
                    if(isIllegalPsw()){
                        User.get().loginOut();
                        EPApi.getStore().set(false,"clearInfo",true);
                        ActivitiesManager.getInstance().finishAllActivityExceptOne(MainActivity.class);
                        ARouter.getInstance().build(RouterUtil.getUri("/public/login")).navigation(getContext());
                    }else{
                        if(TextUtils.isEmpty(password)){
                            onBackPressed();
                        }else{
                            ARouter.getInstance().build(RouterUtil.getUri("/public/navigation")).navigation(getContext());
                            ActivitiesManager.getInstance().finishAllActivityExceptOne(MainActivity.class);
                        }
                    }
                });
            } else {
                showTips(TipDialog.TYPE_FAIL, response.msg);
            }
        });

    }
}
