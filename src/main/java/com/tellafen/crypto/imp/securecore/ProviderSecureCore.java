package com.tellafen.crypto.imp.securecore;

import android.content.Context;

import com.tellafen.crypto.Device;
import com.tellafen.crypto.config.ProviderConfig;
import com.tellafen.crypto.exception.DeviceException;
import com.tellafen.crypto.exception.NoDeviceExistException;
import com.tellafen.crypto.imp.ProviderBase;
import com.tellafen.crypto.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * SecureCore安全模块驱动. 本构建不含该设备库, 找不到设备.
 */
public class ProviderSecureCore extends ProviderBase {
	private ProviderConfigSecureCore config;
	private Context context;

	public ProviderSecureCore(ProviderConfigSecureCore config) {
		this.config = config;
	}

	@Override
	public ProviderConfig getConfig() {
		return config;
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public List<? extends Device> listDevices() {
		LogUtil.debug(config.getName(), "find device count 0");
		return new ArrayList<Device>();
	}

	/**
	 * 以设备名和所有者口令打开SecureCore设备
	 */
	public Device createSecureCoreDevice(String deviceName, String ownerPassword) throws DeviceException {
		throw new NoDeviceExistException("找不到SecureCore设备: " + deviceName);
	}
}
