/*
 * Web container page: on setup it takes url and urlTitle from the intent by ARouter injection,
 * shows the title when there is one, and hands the url to its view delegate. Back presses and the
 * pause, resume and destroy events also go to the delegate.
 */
package cn.com.norronix.hbgjj.activity;

import android.text.TextUtils;

import cn.com.norronix.hbgjj.presenter.view.WebViewDelegate;
import cn.com.norronix.hbgjj.route.MainPage;
import cn.com.norronix.library.ToolbarActivity;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 网页容器: opens the page at {@code url}, titled {@code urlTitle} until the page gives its own.
 */
@Route(path = MainPage.PPublic.PATH_WEB)
public class WebActivity extends ToolbarActivity<WebViewDelegate, AbstractDataBinder> {
    @Autowired
    String url;
    @Autowired
    String urlTitle;

    @Override
    protected Class<AbstractDataBinder> getDataBinderClass() {
        return null;
    }

    @Override
    protected Class<WebViewDelegate> getViewDelegateClass() {
        return WebViewDelegate.class;
    }

    @Override
    public void initData() {
        // Must run before the fields are read; without it url and urlTitle stay null.
        ARouter.getInstance().inject(this);
        // An empty or missing urlTitle leaves the title as it was.
        if (!TextUtils.isEmpty(urlTitle)) {
            setTitle(urlTitle);
        }
        getViewDelegate().initAgentWeb(url);
    }

    @Override
    public void onBackPressed() {
        // The activity's own back handling runs only when the delegate returns false.
        if (!getViewDelegate().back()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // The delegate is paused before the activity, and in onDestroy it is torn down before
        // super runs.
        getViewDelegate().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        getViewDelegate().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        getViewDelegate().onDestroy();
        super.onDestroy();
    }
}
