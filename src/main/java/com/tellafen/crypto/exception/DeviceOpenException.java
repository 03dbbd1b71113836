/*
 * A DeviceException subtype; DevicePkcs11 throws it when it cannot open a token session.
 */
package com.tellafen.crypto.exception;

/**
 * 设备无法打开
 */
public class DeviceOpenException extends DeviceException {
	public DeviceOpenException() {
	}

	@Override
	public String getMessage() {
		return "设备打开异常";
	}
}
