/*
 * A CryptoException with a fixed category; the cause constructor takes the cause's message as its
 * detail.
 */
package com.tellafen.crypto.exception;

/**
 * 非对称加解密失败
 */
public class AsymCryptException extends CryptoException {
	public AsymCryptException() {
	}

	public AsymCryptException(Throwable cause) {
		super(cause);
	}

	@Override
	public String getMessage() {
		return "非对称加解密异常";
	}
}
