/*
 * Login step with no password screen: login always fails with a LoginException carrying a detail
 * message, so the device has to be logged in before anything asks for a login.
 */
package com.tellafen.crypto.imp.ui;

import android.content.Context;

import com.tellafen.crypto.Container;
import com.tellafen.crypto.Device;
import com.tellafen.crypto.Login;
import com.tellafen.crypto.exception.LoginException;

/**
 * 默认登录方式: 没有口令输入界面, 调用者须先用口令登录设备
 */
public class DefaultLogin implements Login {
	@Override
	public void setContext(Context context) {
	}

	@Override
	public void login(Device device, Container container) throws LoginException {
		LoginException e = new LoginException();
		e.setDetailMessage("设备未登录");
		throw e;
	}
}
