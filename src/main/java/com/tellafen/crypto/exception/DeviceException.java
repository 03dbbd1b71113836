/*
 * Parent of the open, connection, format and missing-device exceptions, so one catch covers all of
 * them.
 */
package com.tellafen.crypto.exception;

/**
 * 设备操作失败
 */
public class DeviceException extends CryptoException {
	public DeviceException() {
	}

	public DeviceException(Throwable cause) {
		super(cause);
	}

	@Override
	public String getMessage() {
		return "设备异常";
	}
}
