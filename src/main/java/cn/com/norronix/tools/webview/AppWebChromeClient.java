/*
 * Chrome client middleware that copies each non-empty page title into the given toolbar; with a
 * null toolbar it does nothing.
 */
package cn.com.norronix.tools.webview;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebChromeBase;

public class AppWebChromeClient extends MiddlewareWebChromeBase {

    Toolbar mToolbar;

    public AppWebChromeClient(Toolbar toolbar) {
        this.mToolbar=toolbar;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if(!TextUtils.isEmpty(title)&&null!=mToolbar) {
            mToolbar.setTitle(title);
        }
    }
}
