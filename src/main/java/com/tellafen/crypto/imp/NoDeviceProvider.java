/*
 * Provider base for hardware drivers whose device library is absent from this build. It stores the
 * config and an Android Context, and listDevices reports zero devices.
 */
package com.tellafen.crypto.imp;

import android.content.Context;

import com.tellafen.crypto.Device;
import com.tellafen.crypto.config.ProviderConfig;
import com.tellafen.crypto.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 硬件设备驱动的基类: 本构建不含该设备库, 找不到设备.
 */
public abstract class NoDeviceProvider extends ProviderBase {
	private final ProviderConfig config;
	/**
	 * Null until setContext is called.
	 */
	private Context context;

	protected NoDeviceProvider(ProviderConfig config) {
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
		// Logs a zero count and returns a fresh empty list on each call, so callers may modify it.
		LogUtil.debug(config.getName(), "find device count 0");
		return new ArrayList<Device>();
	}
}
