// Stand-in for AgentWeb (com.just.agentweb): passes the page's host's pause, resume and end on to
// the web view.
package com.just.agentweb;

import android.webkit.WebView;

public class WebLifeCycle {
    private final WebView webView;

    WebLifeCycle(WebView webView) {
        this.webView = webView;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        webView.stopLoading();
        webView.destroy();
    }
}
