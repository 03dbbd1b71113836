// Stand-in for AgentWeb (com.just.agentweb): the web client under the caller's middleware one; it
// keeps links to other apps in the page's hands as asked and shows the error layout when the page
// fails.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

class ErrorViewClient extends MiddlewareWebClientBase {
    private final AgentWeb.CommonBuilder builder;
    private View errorView;

    ErrorViewClient(AgentWeb.CommonBuilder builder) {
        this.builder = builder;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        // Pages of other apps are not opened when that is disallowed
        if (!"http".equals(scheme) && !"https".equals(scheme) && builder.openOtherPage == DefaultWebClient.OpenOtherPageWays.DISALLOW) {
            return true;
        }
        return builder.client != null && builder.client.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (builder.client != null) builder.client.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (builder.client != null) builder.client.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame() && builder.errorLayout != 0 && errorView == null) {
            errorView = LayoutInflater.from(view.getContext()).inflate(builder.errorLayout, builder.parent, false);
            view.setVisibility(View.GONE);
            builder.parent.addView(errorView, builder.layoutParams);
        }
        if (builder.client != null) builder.client.onReceivedError(view, request, error);
    }
}
