package com.just.agentweb;

/**
 * Stand-in for AgentWeb: how a page may open other apps' pages.
 */
public class DefaultWebClient {
    public enum OpenOtherPageWays {
        /**
         * Never: the web view opens no other app.
         */
        DISALLOW
    }
}
