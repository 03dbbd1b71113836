/*
 * A CryptoException with a fixed category; the string constructor passes the object name straight
 * into the base detail.
 */
package com.tellafen.crypto.exception;

/**
 * 设备中找不到所需的对象, 详细信息为对象名称
 */
public class NotFindObjectException extends CryptoException {
	public NotFindObjectException() {
	}

	public NotFindObjectException(String detailMessage) {
		super(detailMessage);
	}

	@Override
	public String getMessage() {
		return "对象不存在";
	}
}
