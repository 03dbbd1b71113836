/*
 * Final step of a password reset hosted by ResetPasswordFragment: it takes the new password and
 * sends it with the identity values that the earlier step stored in the host's map. On success a
 * tip is shown and the host closes from the tip's callback; on failure the server message is
 * shown.
 */
package cn.com.norronix.hbgjj.fragment.overt.password;

import android.content.Context;

import cn.com.norronix.hbgjj.fragment.overt.ResetPasswordFragment;
import cn.com.norronix.hbgjj.presenter.view.overt.password.SetPasswordViewDelegate;
import cn.com.norronix.library.BaseFragment;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.activity.SimpleActivity;

import java.util.Map;

/**
 * 设置密码
 */
public class SetPasswordFragment extends BaseFragment<SetPasswordViewDelegate, AbstractDataBinder> {
    /**
     * Host fragment, assigned only when SimpleActivity's current fragment is a
     * ResetPasswordFragment; otherwise it stays null and resetPassword cannot run.
     */
    ResetPasswordFragment presenter;

    @Override
    protected Class<AbstractDataBinder> getDataBinderClass() {
        return AbstractDataBinder.class;
    }

    @Override
    protected Class<SetPasswordViewDelegate> getViewDelegateClass() {
        return SetPasswordViewDelegate.class;
    }

    @Override
    protected void onAttachContext(Context context) {
        if (SimpleActivity.getFragment(context) instanceof ResetPasswordFragment) {
            this.presenter = (ResetPasswordFragment) SimpleActivity.getFragment(context);
        }
    }

    public void resetPassword(String password) {
        // Expects the keys key, idCard, name and phone, which ValidIdentityFragment puts here
        // before it navigates to this page; a missing key sends null.
        Map<String, String> map = presenter.map;
        presenter.get().resetPassword(presenter.type, map.get("idCard"), map.get("name"), map.get("phone"), map.get("key"), password, response -> {
            if (response.isSuccess()) {
                // Closing the host waits until the user acts on the success tip, so the message is
                // seen first.
                showTips(TipDialog.TYPE_SUCCESS, response.msg, v -> {
                    presenter.close();
                });
            } else {
                showTips(TipDialog.TYPE_FAIL, response.msg);
            }
        });
    }
}
