/*
 * A CryptoException with a fixed category and no detail unless one is set later.
 */
package com.tellafen.crypto.exception;

/**
 * 用户取消了操作
 */
public class CancelException extends CryptoException {
	public CancelException() {
	}

	@Override
	public String getMessage() {
		return "操作已取消";
	}
}
