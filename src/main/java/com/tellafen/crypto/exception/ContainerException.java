/*
 * A CryptoException with a fixed category; the cause constructor derives the detail from the
 * cause's message.
 */
package com.tellafen.crypto.exception;

/**
 * 容器操作失败
 */
public class ContainerException extends CryptoException {
	public ContainerException() {
	}

	public ContainerException(Throwable cause) {
		super(cause);
	}

	@Override
	public String getMessage() {
		return "容器异常";
	}
}
