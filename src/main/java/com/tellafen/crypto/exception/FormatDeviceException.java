/*
 * A DeviceException subtype with a fixed category; the cause constructor derives the detail from
 * the cause.
 */
package com.tellafen.crypto.exception;

/**
 * 格式化设备失败
 */
public class FormatDeviceException extends DeviceException {
	public FormatDeviceException() {
	}

	public FormatDeviceException(Throwable cause) {
		super(cause);
	}

	@Override
	public String getMessage() {
		return "设备格式化异常";
	}
}
