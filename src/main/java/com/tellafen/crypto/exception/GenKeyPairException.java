/*
 * A CryptoException with a fixed category; the cause constructor derives the detail from the
 * cause's message.
 */
package com.tellafen.crypto.exception;

/**
 * 生成密钥对失败
 */
public class GenKeyPairException extends CryptoException {
	public GenKeyPairException() {
	}

	public GenKeyPairException(Throwable cause) {
		super(cause);
	}

	@Override
	public String getMessage() {
		return "生成密钥对异常";
	}
}
