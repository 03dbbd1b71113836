/*
 * A CryptoException with a fixed category; the cause constructor derives the detail from the
 * cause.
 */
package com.tellafen.crypto.exception;

/**
 * 验签失败
 */
public class VerifyException extends CryptoException {
	public VerifyException() {
	}

	public VerifyException(Throwable cause) {
		super(cause);
	}

	@Override
	public String getMessage() {
		return "验签异常";
	}
}
