/*
 * Callback type whose single method receives an untyped Map of values.
 */
package com.tellafen.identity.util;

import java.util.Map;

public interface onCallBack {
    void OnListenerCall(Map paramMap);
}
