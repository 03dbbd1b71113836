/*
 * A CryptoException with a fixed category; the cause constructor derives the detail from the
 * cause's message.
 */
package com.tellafen.crypto.exception;

/**
 * 修改或重置设备密码失败
 */
public class SetPasswordException extends CryptoException {
	public SetPasswordException() {
	}

	public SetPasswordException(Throwable cause) {
		super(cause);
	}

	@Override
	public String getMessage() {
		return "修改设备密码异常";
	}
}
