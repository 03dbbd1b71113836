package com.tellafen.crypto.imp.lmkj;

import android.content.Context;

import com.tellafen.crypto.Device;
import com.tellafen.crypto.config.ProviderConfig;
import com.tellafen.crypto.imp.ProviderBase;
import com.tellafen.crypto.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 龙脉USB Key驱动. 本构建不含龙脉设备库, 找不到设备.
 */
public class ProviderLmkj extends ProviderBase {
	private ProviderConfigLmkj config;
	private Context context;

	public ProviderLmkj(ProviderConfigLmkj config) {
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
}
