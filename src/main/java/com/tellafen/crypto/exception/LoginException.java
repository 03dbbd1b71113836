/*
 * Parent of PasswordException; DevicePkcs11.login wraps a DeviceOpenException in it.
 */
package com.tellafen.crypto.exception;

/**
 * 登录设备失败
 */
public class LoginException extends CryptoException {
	public LoginException() {
	}

	public LoginException(Throwable cause) {
		super(cause);
	}

	@Override
	public String getMessage() {
		return "登录设备异常";
	}
}
