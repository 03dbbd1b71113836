package com.just.agentweb;

import android.webkit.WebChromeClient;

/**
 * Stand-in for AgentWeb: the app's chrome client, which the web view calls.
 */
public class MiddlewareWebChromeBase extends WebChromeClient {
}
