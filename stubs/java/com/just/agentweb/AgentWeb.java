/*
 * Follows AgentWeb's builder chain around one platform WebView. Only the main page of an http(s)
 * address is fetched outside the web view; what that page loads next, and any other address, the
 * web view loads itself.
 */
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.com.norronix.hbgjj.api.dns.ApiDns;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for AgentWeb: a {@link WebView} placed in the given parent, with a progress line on
 * top, the app's settings and clients, and an error view when the page cannot be loaded.
 * An http(s) page is fetched through OkHttp, its host resolved by the app's {@link ApiDns} as
 * the app's API calls are, and handed to the web view with its address as base; other
 * addresses the web view loads itself.
 */
public class AgentWeb {
    private final Activity activity;
    private final FrameLayout frame;
    private final WebView webView;
    private final ProgressBar indicator;
    private final AbsAgentWebSettings settings;
    private final int errorLayout;
    private final int errorClickId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient.Builder().dns(new ApiDns()).build();
    private View errorView;
    private WebViewClient webClient = new WebViewClient();

    private AgentWeb(CommonBuilder builder) {
        activity = builder.activity;
        frame = new FrameLayout(activity);
        webView = new WebView(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        indicator.setIndeterminate(true);
        indicator.setIndeterminateTintList(ColorStateList.valueOf(builder.indicatorColor));
        indicator.setVisibility(View.GONE);
        frame.addView(indicator, new FrameLayout.LayoutParams(-1, (int) (3 * activity.getResources().getDisplayMetrics().density)));
        builder.parent.addView(frame, builder.layoutParams);
        if (builder.webChrome != null) webView.setWebChromeClient(builder.webChrome);
        if (builder.webClient != null) webClient = builder.webClient;
        webView.setWebViewClient(webClient);
        settings = builder.settings != null ? builder.settings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        settings.toSetting(webView, this);
        errorLayout = builder.errorLayout;
        errorClickId = builder.errorClickId;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    private void load(String url) {
        if (errorView != null) frame.removeView(errorView);
        errorView = null;
        webView.setVisibility(View.VISIBLE);
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            webView.loadUrl(url);
            return;
        }
        // The indicator marks only this fetch. It is indeterminate and stays hidden while the web
        // view loads the page's parts or other addresses, whereas AgentWeb's indicator follows the
        // web view's progress.
        indicator.setVisibility(View.VISIBLE);
        new Thread(() -> {
            // This is a plain GET with none of the web view's cookies or headers. A server error
            // status still has its body shown, so the client's onReceivedHttpError is not called
            // for it, unlike a page the web view loads itself.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                MediaType type = response.body().contentType();
                String page = response.body().string();
                main.post(() -> {
                    indicator.setVisibility(View.GONE);
                    webView.loadDataWithBaseURL(url, page, type == null ? "text/html" : type.type() + "/" + type.subtype(),
                            type == null || type.charset() == null ? "UTF-8" : type.charset().name(), url);
                });
            } catch (IOException e) {
                // Only a failed fetch reaches the error view. A load that fails inside the web
                // view is reported to the client by the platform and shows no error view.
                main.post(() -> showError(url, e));
            }
        }).start();
    }

    /**
     * What the web view does when the main page cannot be reached: its client is told, and the
     * error view takes the page's place; a tap on it loads the page again.
     */
    private void showError(String url, IOException e) {
        indicator.setVisibility(View.GONE);
        webClient.onReceivedError(webView, WebViewClient.ERROR_CONNECT, String.valueOf(e.getMessage()), url);
        if (errorLayout == 0) return;
        webView.setVisibility(View.GONE);
        errorView = LayoutInflater.from(activity).inflate(errorLayout, frame, false);
        View clickView = errorClickId == -1 ? errorView : errorView.findViewById(errorClickId);
        clickView.setOnClickListener(v -> load(url));
        frame.addView(errorView);
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return js -> webView.evaluateJavascript(js, null);
    }

    public AbsAgentWebSettings getAgentWebSettings() {
        return settings;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            @Override
            public JsInterfaceHolder addJavaObject(String name, Object object) {
                webView.addJavascriptInterface(object, name);
                return this;
            }
        };
    }

    /**
     * @return whether the web view went back to its previous page
     */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onPause() {
                webView.onPause();
            }

            @Override
            public void onResume() {
                webView.onResume();
            }

            @Override
            public void onDestroy() {
                ((ViewGroup) frame.getParent()).removeView(frame);
                webView.destroy();
            }
        };
    }

    public interface JsAccessEntrace {
        void callJs(String js);
    }

    public interface WebCreator {
        WebView getWebView();
    }

    public interface JsInterfaceHolder {
        JsInterfaceHolder addJavaObject(String name, Object object);
    }

    public interface WebLifeCycle {
        void onPause();

        void onResume();

        void onDestroy();
    }

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(new CommonBuilder(activity, parent, layoutParams));
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder builder;

        IndicatorBuilder(CommonBuilder builder) {
            this.builder = builder;
        }

        public CommonBuilder useDefaultIndicator(int color) {
            builder.indicatorColor = color;
            return builder;
        }
    }

    public static class CommonBuilder {
        final Activity activity;
        final ViewGroup parent;
        final ViewGroup.LayoutParams layoutParams;
        int indicatorColor;
        AbsAgentWebSettings settings;
        MiddlewareWebChromeBase webChrome;
        MiddlewareWebClientBase webClient;
        int errorLayout;
        int errorClickId = -1;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder setAgentWebWebSettings(AbsAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public CommonBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase webChrome) {
            this.webChrome = webChrome;
            return this;
        }

        public CommonBuilder useMiddlewareWebClient(MiddlewareWebClientBase webClient) {
            this.webClient = webClient;
            return this;
        }

        /**
         * @param clickId the view in the layout that loads the page again, -1 for the whole layout
         */
        public CommonBuilder setMainFrameErrorView(int layout, int clickId) {
            errorLayout = layout;
            errorClickId = clickId;
            return this;
        }

        /**
         * Only {@link DefaultWebClient.OpenOtherPageWays#DISALLOW} exists here: the web view opens
         * no other app.
         */
        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            agentWeb.load(url);
            return agentWeb;
        }
    }
}
