/*
 * A CryptoException with a fixed category; the cause constructor derives the detail from the
 * cause.
 */
package com.tellafen.crypto.exception;

/**
 * 读写设备数据失败
 */
public class DataException extends CryptoException {
	public DataException() {
	}

	public DataException(Throwable cause) {
		super(cause);
	}

	@Override
	public String getMessage() {
		return "设备数据异常";
	}
}
