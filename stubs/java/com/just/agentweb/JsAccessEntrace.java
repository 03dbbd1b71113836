// Stand-in for AgentWeb (com.just.agentweb): runs a script in the page.
package com.just.agentweb;

public interface JsAccessEntrace {
    void callJs(String js);
}
