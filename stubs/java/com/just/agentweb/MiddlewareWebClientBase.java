// Stand-in for AgentWeb (com.just.agentweb): a web client the caller puts between the page and
// AgentWeb.
package com.just.agentweb;

import android.webkit.WebViewClient;

public class MiddlewareWebClientBase extends WebViewClient {
}
