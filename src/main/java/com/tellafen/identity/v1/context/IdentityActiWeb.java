/*
 * Shows a web page whose title and address come from the launching intent, with a back control
 * that closes the screen.
 */
package com.tellafen.identity.v1.context;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tellafen.identity.R;

/**
 * Shows a page of the service, such as the agreement: extras "title" and "url".
 */
public class IdentityActiWeb extends ActiBase {

    @Override
    protected int setContentViewId() {
        return R.layout.identity_acti_web;
    }

    @Override
    protected void initView(Intent intent, Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.identity_web_title)).setText(intent.getStringExtra("title"));
        // The click goes to onClicked, which finishes the activity.
        findViewById(R.id.identity_web_back).setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.identity_web_view);
        // With a plain WebViewClient, links open inside this view rather than in an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    protected void onClicked(View v) {
        if (v.getId() == R.id.identity_web_back) {
            finish();
        }
    }

    @Override
    protected void handleMessage(ActiBase actiBase, Message msg) {
    }
}
