/*
 * A CryptoException with a fixed category; the string constructor stores the reason for waiting as
 * the detail.
 */
package com.tellafen.crypto.exception;

/**
 * 操作需要等待, 例如等待应用程序更新
 */
public class PendingException extends CryptoException {
	public PendingException() {
	}

	public PendingException(String detailMessage) {
		super(detailMessage);
	}

	@Override
	public String getMessage() {
		return "操作待处理";
	}
}
