/*
 * Main navigation page that, once its data is set up, asks the server for the latest app version
 * and opens an update dialog when the server's version code is higher than the installed one.
 */
package cn.com.norronix.hbgjj.activity;

import cn.com.norronix.hbgjj.presenter.data.MainDataBinder;
import cn.com.norronix.hbgjj.presenter.view.MainViewDelegate;
import cn.com.norronix.hbgjj.route.MainPage;
import cn.com.norronix.hbgjj.util.GjjTool;
import cn.com.norronix.library.BaseActivity;
import cn.com.norronix.library.tools.AppUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 系统引导首页: the four tabs, and the check for a newer version of the app.
 */
@Route(path = MainPage.PPublic.PATH_MAIN_NAVIGATION)
public class MainActivity extends BaseActivity<MainViewDelegate, MainDataBinder> {

    @Override
    protected Class<MainDataBinder> getDataBinderClass() {
        return MainDataBinder.class;
    }

    @Override
    protected Class<MainViewDelegate> getViewDelegateClass() {
        return MainViewDelegate.class;
    }

    @Override
    public void initData() {
        getDataBinder().loadAppVersion(response -> {
            // A failed request, an empty body, or a version no newer than the installed one shows
            // nothing.
            if (response.isSuccess() && response.body != null && response.body.aVersionCode > AppUtils.getAppVersionCode()) {
                // The update is forced when the installed version code is below the server's
                // minimum, e.g. installed 5 with aForceVersionCode 6; the same flag goes to the
                // dialog and to its button's handler.
                boolean forceUpdate = AppUtils.getAppVersionCode() < response.body.aForceVersionCode;
                GjjTool.createVersionUpdateDialog(this, forceUpdate, response.body,
                        (dialog, which) -> GjjTool.startDialog(this, forceUpdate, response.body.aDownUrl))
                        .show();
            }
        });
    }
}
