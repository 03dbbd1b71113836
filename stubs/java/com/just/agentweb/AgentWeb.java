// Stand-in for AgentWeb (com.just.agentweb): a WebView put into the caller's parent, with its
// settings, web client, error view and the page to open.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {
    private final WebView webView;
    private final IAgentWebSettings settings;
    private final JsAccessEntrace js;

    private AgentWeb(CommonBuilder builder) {
        webView = new WebView(builder.activity);
        builder.parent.addView(webView, builder.layoutParams);
        settings = builder.settings == null ? new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        } : builder.settings;
        settings.toSetting(webView);
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        }
        webView.setWebViewClient(new ErrorViewClient(builder));
        js = script -> webView.evaluateJavascript(script, null);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public IAgentWebSettings getAgentWebSettings() {
        return settings;
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return js;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle(webView);
    }

    public static class AgentBuilder {
        final Activity activity;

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

        /**
         * The loading bar's colour; no bar is drawn here.
         */
        public CommonBuilder useDefaultIndicator(int color) {
            return builder;
        }
    }

    public static class CommonBuilder {
        final Activity activity;
        final ViewGroup parent;
        final ViewGroup.LayoutParams layoutParams;
        IAgentWebSettings settings;
        MiddlewareWebClientBase client;
        int errorLayout;
        DefaultWebClient.OpenOtherPageWays openOtherPage = DefaultWebClient.OpenOtherPageWays.ASK;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public CommonBuilder useMiddlewareWebClient(MiddlewareWebClientBase client) {
            this.client = client;
            return this;
        }

        /**
         * The layout shown in place of the page when it fails to load; the click id (-1 for
         * none) reloads.
         */
        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickId) {
            this.errorLayout = layoutRes;
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPage = ways;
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
            agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }
}
