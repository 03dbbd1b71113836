/*
 * A CryptoException with a fixed category, built without a detail or a cause.
 */
package com.tellafen.crypto.exception;

/**
 * 证书不在任何容器中, 不能使用私钥
 */
public class CertDetachedContainerException extends CryptoException {
	public CertDetachedContainerException() {
	}

	@Override
	public String getMessage() {
		return "证书未关联容器";
	}
}
