/*
 * Authenticates to a device, optionally on behalf of one container, using an Android Context
 * supplied through setContext.
 */
package com.tellafen.crypto;

import android.content.Context;

import com.tellafen.crypto.exception.ConnectionException;
import com.tellafen.crypto.exception.LoginException;

/**
 * 登录设备的方式(例如弹出口令框)
 */
public interface Login {
	void setContext(Context context);

	/**
	 * @param container 发起登录的容器, 可为null
	 */
	void login(Device device, Container container) throws LoginException, ConnectionException;
}
