/*
 * A CryptoException with a fixed category, built without a detail or a cause.
 */
package com.tellafen.crypto.exception;

/**
 * 配置或驱动的版本检查未通过
 */
public class VersionCheckException extends CryptoException {
	public VersionCheckException() {
	}

	@Override
	public String getMessage() {
		return "版本检查失败";
	}
}
