/*
 * A CryptoException with a fixed category; the cause constructor derives the detail from the
 * cause.
 */
package com.tellafen.crypto.exception;

/**
 * 证书无法解析或编码
 */
public class CertException extends CryptoException {
	public CertException() {
	}

	public CertException(Throwable cause) {
		super(cause);
	}

	@Override
	public String getMessage() {
		return "证书解析异常";
	}
}
