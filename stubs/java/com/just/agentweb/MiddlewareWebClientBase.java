package com.just.agentweb;

import android.webkit.WebViewClient;

/**
 * Stand-in for AgentWeb: the app's web client, which the web view calls.
 */
public class MiddlewareWebClientBase extends WebViewClient {
}
