/*
 * A DeviceException subtype; ProviderSecureCore puts the requested device name into its detail.
 */
package com.tellafen.crypto.exception;

/**
 * 没有找到设备
 */
public class NoDeviceExistException extends DeviceException {
	public NoDeviceExistException() {
	}

	public NoDeviceExistException(String detailMessage) {
		setDetailMessage(detailMessage);
	}

	@Override
	public String getMessage() {
		return "设备不存在";
	}
}
