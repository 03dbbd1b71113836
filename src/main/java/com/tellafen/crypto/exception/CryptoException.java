/*
 * Base exception that separates a fixed per-class category, returned by getMessage, from a detail
 * set per instance; subclasses override only getMessage.
 */
package com.tellafen.crypto.exception;

/**
 * 数字证书库异常的基类. getMessage返回各异常类固定的类别信息, 具体原因放在detailMessage中.
 */
public class CryptoException extends Exception {
	private String detailMessage;

	public CryptoException() {
	}

	public CryptoException(String detailMessage) {
		this.detailMessage = detailMessage;
	}

	public CryptoException(Throwable cause) {
		// A CryptoException cause contributes its category plus detail, so nesting adds up: a
		// LoginException around a DeviceOpenException with detail d reads 登录设备异常: 设备打开异常: d.
		super(cause);
		this.detailMessage = cause instanceof CryptoException
				? ((CryptoException) cause).getMessageAndDetail() : cause.getMessage();
	}

	@Override
	public String getMessage() {
		return "数字证书异常";
	}

	public String getDetailMessage() {
		return detailMessage;
	}

	public void setDetailMessage(String detailMessage) {
		this.detailMessage = detailMessage;
	}

	/**
	 * 类别信息加上具体原因, 如 "签名异常: 未设置License,或License错误"
	 */
	public String getMessageAndDetail() {
		// A null or empty detail yields just the category, with no trailing colon.
		if (detailMessage == null || detailMessage.length() == 0)
			return getMessage();
		return getMessage() + ": " + detailMessage;
	}
}
