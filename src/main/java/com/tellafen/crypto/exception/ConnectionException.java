/*
 * A DeviceException subtype, so handlers that catch DeviceException also catch it.
 */
package com.tellafen.crypto.exception;

/**
 * 与设备的连接断开或无法建立
 */
public class ConnectionException extends DeviceException {
	public ConnectionException() {
	}

	@Override
	public String getMessage() {
		return "设备连接异常";
	}
}
