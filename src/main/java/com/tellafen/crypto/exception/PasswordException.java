/*
 * A LoginException subtype, so login handlers also catch a wrong password.
 */
package com.tellafen.crypto.exception;

/**
 * 设备密码错误
 */
public class PasswordException extends LoginException {
	public PasswordException() {
	}

	@Override
	public String getMessage() {
		return "设备密码错误";
	}
}
