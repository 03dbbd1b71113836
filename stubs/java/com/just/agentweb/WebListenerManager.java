package com.just.agentweb;

/**
 * Stand-in for AgentWeb: what sets a web view's listeners.
 */
public interface WebListenerManager {
}
