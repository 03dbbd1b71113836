/*
 * JavaScript bridge handed to a WebView. Its @JavascriptInterface methods let page script open
 * another web page, close the hosting activity, go to login, launch an external app, or read
 * version data. WebView calls these methods on its own background thread. The methods that touch
 * the UI therefore wrap the work in an empty Observable whose doFinally runs on the main thread
 * after the stream completes, and they return at once.
 */
package cn.com.norronix.hbgjj.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import cn.com.norronix.hbgjj.route.MainPage;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.library.tools.AppUtils;
import cn.com.norronix.tools.route.RouterUtil;
import cn.com.norronix.tools.webview.IWebInterface;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AndroidInterface implements IWebInterface {

    /**
     * The activity that hosts the WebView; every navigation and close below is performed against
     * it.
     */
    Activity mActivity;

    public AndroidInterface(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    @JavascriptInterface
    public void newUri(String url) {
        Observable.empty()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() ->
                        ARouter.getInstance()
                                .build(RouterUtil.getUri(MainPage.PPublic.PATH_WEB))
                                .withString("url", url)
                                .navigation(mActivity))
                .subscribe();
    }

    @JavascriptInterface
    @Override
    public void close() {
        Observable.empty()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> ActivitiesManager.getInstance().finishActivity(mActivity))
                .subscribe();
    }

    @JavascriptInterface
    @Override
    public void toLogin() {
        Observable.empty()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> ARouter.getInstance()
                        .build(RouterUtil.getUri(MainPage.PPublic.PATH_LOGIN))
                        .navigation(mActivity))
                .subscribe();
    }

    @JavascriptInterface
    @Override
    public boolean openOtherApp(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The check runs synchronously so the script gets a real answer. A true result means a
        // handler exists, not that the app has already launched, because startActivity runs later
        // on the main thread.
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {

            Observable.empty()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> mActivity.startActivity(intent))
                    .subscribe();

            return true;
        }
        return false;
    }

    @JavascriptInterface
    @Override
    public String getAppInfo() {
        // Hand-built JSON with three string fields. versionCode is quoted as well, so script
        // receives a string rather than a number.
        return "{    \"name\": \"" + AppUtils.getAppVersionName() + "\",\n" +
                "    \"versionName\": \"" + AppUtils.getAppVersionName(false) + "\",\n" +
                "    \"versionCode\": \"" + AppUtils.getAppVersionCode() + "\"\n" +
                "}";
    }
}
