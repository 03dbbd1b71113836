/*
 * SecureCore driver that lists no devices and whose direct device factory fails on each call.
 */
package com.tellafen.crypto.imp.securecore;

import com.tellafen.crypto.Device;
import com.tellafen.crypto.exception.DeviceException;
import com.tellafen.crypto.exception.NoDeviceExistException;
import com.tellafen.crypto.imp.NoDeviceProvider;

/**
 * SecureCore安全模块驱动. 本构建不含该设备库, 找不到设备.
 */
public class ProviderSecureCore extends NoDeviceProvider {
	public ProviderSecureCore(ProviderConfigSecureCore config) {
		super(config);
	}

	/**
	 * 以设备名和所有者口令打开SecureCore设备
	 */
	public Device createSecureCoreDevice(String deviceName, String ownerPassword) throws DeviceException {
		// Never returns; the requested device name goes into the NoDeviceExistException detail.
		throw new NoDeviceExistException("找不到SecureCore设备: " + deviceName);
	}
}
