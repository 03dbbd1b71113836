package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Stand-in for AgentWeb: the web view's settings (JavaScript and DOM storage on) and its
 * downloader, which a subclass may replace.
 */
public abstract class AbsAgentWebSettings implements WebListenerManager {
    private WebSettings webSettings;

    void toSetting(WebView webView, AgentWeb agentWeb) {
        webSettings = webView.getSettings();
        // Only JavaScript and DOM storage; the library sets more.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        bindAgentWebSupport(agentWeb);
        setDownloader(webView, null);
    }

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
        webView.setDownloadListener(downloadListener);
        return this;
    }

    public WebSettings getWebSettings() {
        return webSettings;
    }
}
