/*
 * A CryptoException with a fixed category; the cause constructor derives the detail from the
 * cause.
 */
package com.tellafen.crypto.exception;

/**
 * 对称密钥操作失败
 */
public class KeyException extends CryptoException {
	public KeyException() {
	}

	public KeyException(Throwable cause) {
		super(cause);
	}

	@Override
	public String getMessage() {
		return "对称密钥异常";
	}
}
