package cn.com.norronix.hbgjj.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.model.BizNo;
import cn.com.norronix.hbgjj.model.FaceResult;
import cn.com.norronix.hbgjj.presenter.data.AppEntryDataBinder;
import cn.com.norronix.hbgjj.route.MainPage;
import cn.com.norronix.library.BaseActivity;
import cn.com.norronix.library.presenter.IViewDelegate;
import cn.com.norronix.library.suport.rx.RxBus;
import cn.com.norronix.library.widget.dialog.TipDialog;
import cn.com.norronix.tools.route.RouterUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

/**
 * 引导页: the app's entry for results from outside. The identity SDK's end action brings the face
 * check's result (FaceResult, to the login page), the link back from the Alipay face check brings
 * its signed reply (BizNo, to the password reset); a plain start goes on to the navigation page.
 */
@Route(path = MainPage.PPublic.PATH_APP_ENTRY)
public class AppEntryActivity extends BaseActivity<IViewDelegate, AppEntryDataBinder> {

    @Override
    protected Class<AppEntryDataBinder> getDataBinderClass() {
        return AppEntryDataBinder.class;
    }

    @Override
    protected Class<IViewDelegate> getViewDelegateClass() {
        // This page has no view delegate; every branch of initData ends in finish().
        return null;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // The action is matched against a string resource, so that resource must equal the action
        // the identity SDK sends.
        if (getString(R.string.sdk_end).equals(intent.getAction())) {
            // A missing or empty jbResult gives null from Gson, and then nothing is posted.
            FaceResult result = new Gson().fromJson(intent.getStringExtra("jbResult"), FaceResult.class);
            if (result != null) {
                RxBus.singleton().post(result);
            }
            finish();
        } else if (uri != null && "true".equals(uri.getQueryParameter("isDecrypt"))) {
            // The page stays open until the server answers.
            getDataBinder().decryptAliSign(uri.getQueryParameter("params"), uri.getQueryParameter("sign"), response -> {
                if (response.isSuccess() && !TextUtils.isEmpty(response.body)) {
                    RxBus.singleton().post(new BizNo(response.body));
                    finish();
                } else {
                    // On failure the page closes only when the tip is dismissed.
                    showTips(TipDialog.TYPE_FAIL, response.msg, v -> finish());
                }
            });
        } else {
            // The entry page leaves the back stack once the navigation page is started.
            ARouter.getInstance().build(RouterUtil.getUri(MainPage.PPublic.PATH_MAIN_NAVIGATION)).navigation(this);
            finish();
        }
    }
}
