/*
 * A CryptoException with a fixed category, built without a detail or a cause.
 */
package com.tellafen.crypto.exception;

/**
 * 没有找到证书
 */
public class NoCertExistException extends CryptoException {
	public NoCertExistException() {
	}

	@Override
	public String getMessage() {
		return "证书不存在";
	}
}
