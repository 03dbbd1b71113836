/*
 * Identity-check step of the password reset, run inside ResetPasswordFragment, which supplies the
 * reset type, the data binder and the shared map. There are two ways forward. verifyForm checks
 * the typed details against a key and, on success, writes them to the host's map and opens
 * SetPasswordFragment. A BizNo event on RxBus does the same, using the event's value as the key.
 * generateFaceUrl requests a URL and opens it in the /public/web route, and showApplyCa runs a
 * certificate dialog whose result fills the id card field.
 */
package cn.com.norronix.hbgjj.fragment.overt.password;

import android.content.Context;
import android.text.TextUtils;

import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.fragment.overt.ResetPasswordFragment;
import cn.com.norronix.hbgjj.model.BizNo;
import cn.com.norronix.hbgjj.presenter.view.overt.password.ValidIdentityViewDelegate;
import cn.com.norronix.hbgjj.widget.ApplyCaFragment;
import cn.com.norronix.library.BaseFragment;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.RxBus;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.activity.SimpleActivity;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ValidIdentityFragment extends BaseFragment<ValidIdentityViewDelegate, AbstractDataBinder> {
    /**
     * Null unless the activity's current fragment is a ResetPasswordFragment; every request below
     * dereferences it.
     */
    ResetPasswordFragment presenter;

    @Override
    protected Class<AbstractDataBinder> getDataBinderClass() {
        return AbstractDataBinder.class;
    }

    @Override
    protected Class<ValidIdentityViewDelegate> getViewDelegateClass() {
        return ValidIdentityViewDelegate.class;
    }

    @Override
    protected void onAttachContext(Context context) {
        if (SimpleActivity.getFragment(context) instanceof ResetPasswordFragment) {
            this.presenter = (ResetPasswordFragment) SimpleActivity.getFragment(context);
        }
    }

    public ResetPasswordFragment get() {
        return presenter;
    }

    @Override
    public void initData() {
        super.initData();
        // Events are handled on the main thread because the handler reads input fields and
        // navigates; the values typed at that moment go into the map, with the event's value as
        // the key.
        recycleDisposable("bizNo", RxBus.singleton().toObservable(BizNo.class).observeOn(AndroidSchedulers.mainThread()).subscribe(bizNo -> {
            presenter.map.put("key", bizNo.value);
            presenter.map.put("idCard", getViewDelegate().getIdCard());
            presenter.map.put("name", getViewDelegate().getName());
            presenter.map.put("phone", getViewDelegate().getPhone());
            presenter.goPage(SetPasswordFragment.class);
        }));
    }

    public void showApplyCa(int type, String idcard) {
        ApplyCaFragment fragment = new ApplyCaFragment();
        // Back presses and outside taps won't close it, so the result listener below is the only
        // way it is dismissed.
        fragment.setCancelable(false);
        // A non-empty result fills the id card input; an empty one closes the dialog and backs out
        // of this page.
        fragment.setOnResultListener(result -> {
            if (!TextUtils.isEmpty(result)) {
                fragment.dismiss();
                showTips(TipDialog.TYPE_SUCCESS, "证书安装成功");
                getViewDelegate().idCardEt.setText(result);
            } else {
                fragment.dismiss();
                onBackPressed();
            }
        });
        fragment.setType(type);
        fragment.setIdcard(idcard);
        fragment.show(context().getSupportFragmentManager(), "inputFrag");
    }

    public void getVerifyCode(String idCard, String name, String phone, ApiFunction<JsonElement> apiFunction) {
        if (allowApply(idCard)) {
            // The request goes through the host's data binder with the host's reset type, and
            // apiFunction receives the raw JSON response.
            presenter.get().getVerifyCode(presenter.type, idCard, name, phone, apiFunction);
        }
    }

    public void generateFaceUrl(String idCard, String name, String phone) {
        presenter.get().generateFaceUrl(presenter.type, idCard, name, phone, response -> {
            if (response.isSuccess()) {
                // The response body is used as the "url" extra for the web page.
                ARouter.getInstance().build(RouterUtil.getUri("/public/web")).withString("url", response.body).navigation(getActivity());
            } else {
                showTips(TipDialog.TYPE_FAIL, response.msg);
            }
        });
    }

    public void verifyForm(String idCard, String name, String phone, String key) {
        if (allowApply(idCard)) {
            presenter.get().verifyForm(presenter.type, idCard, name, phone, key, response -> {
                if (response.isSuccess()) {
                    // These are the same four keys the BizNo path writes; SetPasswordFragment
                    // reads them back.
                    presenter.map.put("key", key);
                    presenter.map.put("idCard", idCard);
                    presenter.map.put("name", name);
                    presenter.map.put("phone", phone);
                    presenter.goPage(SetPasswordFragment.class);
                } else {
                    showTips(TipDialog.TYPE_FAIL, response.msg);
                }
            });
        }
    }

    private boolean allowApply(String idCard) {
        boolean allow = true;
        return allow;
    }
}
