/*
 * Holds the state that providers share: the owning ProviderManager and an initialized flag.
 * initialize sets the flag and reports success, finalize clears it, and subclasses supply the
 * config, the context and the device listing.
 */
package com.tellafen.crypto.imp;

import android.content.Context;

import com.tellafen.crypto.Provider;
import com.tellafen.crypto.ProviderManager;
import com.tellafen.crypto.config.ProviderConfig;

import java.util.List;

/**
 * 设备驱动的基类: 保存所属管理器和初始化状态
 */
public abstract class ProviderBase implements Provider {
	private ProviderManager manager;
	private boolean initialized = false;

	public abstract ProviderConfig getConfig();

	public abstract Context getContext();

	public abstract void setContext(Context context);

	@SuppressWarnings("rawtypes")
	public abstract List listDevices();

	@Override
	public ProviderManager getManager() {
		return manager;
	}

	@Override
	public void setManager(ProviderManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean initialize() {
		setInitialized(true);
		return true;
	}

	/**
	 * This also overrides Object.finalize, so the garbage collector may call it too.
	 */
	@Override
	public void finalize() {
		setInitialized(false);
	}

	@Override
	public boolean isInitialized() {
		return initialized;
	}

	protected void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	@Override
	public void bindDevice(List<String> list_futureTestIDs, List<String> list_gmTestIDs) {
	}

	@Override
	public String toString() {
		// Relies on getConfig, so the subclass config must be set; a ProviderLmkj whose config
		// name is lm yields ProviderLmkj(lm).
		return getClass().getSimpleName() + "(" + getConfig().getName() + ")";
	}
}
