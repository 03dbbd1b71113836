/*
 * A CryptoException with a fixed category; the cause constructor derives the detail from the
 * cause's message.
 */
package com.tellafen.crypto.exception;

/**
 * 导入密钥对失败
 */
public class ImportKeyPairException extends CryptoException {
	public ImportKeyPairException() {
	}

	public ImportKeyPairException(Throwable cause) {
		super(cause);
	}

	@Override
	public String getMessage() {
		return "导入密钥对异常";
	}
}
