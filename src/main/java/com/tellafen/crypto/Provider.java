/*
 * Contract for a driver of one kind of device. It carries its ProviderConfig, its Context and the
 * ProviderManager that owns it, can be initialized and finalized, and lists the devices it finds.
 */
package com.tellafen.crypto;

import android.content.Context;

import com.tellafen.crypto.config.ProviderConfig;

import java.util.List;

/**
 * 证书设备驱动, 负责一类设备的初始化和枚举
 */
public interface Provider {
	ProviderConfig getConfig();

	Context getContext();

	void setContext(Context context);

	ProviderManager getManager();

	void setManager(ProviderManager manager);

	boolean initialize();

	void finalize();

	boolean isInitialized();

	/**
	 * 枚举设备; 实现类可返回 List&lt;? extends Device&gt;
	 */
	@SuppressWarnings("rawtypes")
	List listDevices();

	void bindDevice(List<String> list_futureTestIDs, List<String> list_gmTestIDs);
}
