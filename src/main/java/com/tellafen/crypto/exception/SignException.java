/*
 * A CryptoException with a fixed category; the cause constructor derives the detail from the
 * cause.
 */
package com.tellafen.crypto.exception;

/**
 * 签名失败
 */
public class SignException extends CryptoException {
	public SignException() {
	}

	public SignException(Throwable cause) {
		super(cause);
	}

	@Override
	public String getMessage() {
		return "签名异常";
	}
}
