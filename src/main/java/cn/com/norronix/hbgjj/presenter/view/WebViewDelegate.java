/*
 * Hosts an AgentWeb browser inside the webLl layout for a WebActivity. initAgentWeb must run
 * first: it builds the browser, loads the url, adjusts zoom and exposes a Java object to page
 * scripts. It also sets mAgentWeb, which back, onPause, onResume and onDestroy all use without a
 * null check.
 */
package cn.com.norronix.hbgjj.presenter.view;

import android.support.v4.content.ContextCompat;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.norronix.hbgjj.R;
import cn.com.norronix.hbgjj.activity.WebActivity;
import cn.com.norronix.hbgjj.util.AndroidInterface;
import cn.com.norronix.library.presenter.view.AbstractViewDelegate;
import cn.com.norronix.tools.util.UrlTools;
import cn.com.norronix.tools.webview.AppAgentWebSettings;
import cn.com.norronix.tools.webview.AppWebChromeClient;
import cn.com.norronix.tools.webview.AppWebViewClient;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

public class WebViewDelegate extends AbstractViewDelegate<WebActivity> {
    @BindView(R.id.webLl)
    LinearLayout webLl;

    AgentWeb mAgentWeb;

    public WebViewDelegate(WebActivity presenter) {
        super(presenter);
    }


    public void initAgentWeb(String url) {
        // The browser fills webLl (-1 is MATCH_PARENT), and links that would open another app are
        // disallowed. The web client's callback runs the script that UrlTools builds for
        // head_title. That callback reads mAgentWeb when it is invoked, not when it is built, so
        // it relies on this assignment having finished.
        mAgentWeb = AgentWeb.with(presenter.context())
                .setAgentWebParent(webLl, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(ContextCompat.getColor(presenter.context(), R.color.colorAccent))
                .setAgentWebWebSettings(new AppAgentWebSettings(presenter.context()))
                .useMiddlewareWebChrome(new AppWebChromeClient(presenter.toolbar))
                .useMiddlewareWebClient(new AppWebViewClient(presenter.context(),
                        () -> mAgentWeb.getJsAccessEntrace().callJs(UrlTools.getRemoveElementJs("head_title"))))
                .setMainFrameErrorView(R.layout.multi_status_view_no_network, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .createAgentWeb()
                .ready()
                .go(url);

        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
        // A wide viewport with pinch zoom enabled, while the on-screen zoom buttons stay hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // Page scripts reach this object under the name AndroidInterface.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("AndroidInterface", new AndroidInterface(presenter.context()));
    }

    /**
     * Returns AgentWeb's answer on whether it handled the back press, for example by going back in
     * page history.
     */
    public boolean back() {
        return mAgentWeb.back();
    }

    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
    }

    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
    }

    public void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.act_web;
    }
}
