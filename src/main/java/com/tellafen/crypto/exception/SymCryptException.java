/*
 * A CryptoException with a fixed category; the cause constructor derives the detail from the
 * cause's message.
 */
package com.tellafen.crypto.exception;

/**
 * 对称加解密失败
 */
public class SymCryptException extends CryptoException {
	public SymCryptException() {
	}

	public SymCryptException(Throwable cause) {
		super(cause);
	}

	@Override
	public String getMessage() {
		return "对称加解密异常";
	}
}
