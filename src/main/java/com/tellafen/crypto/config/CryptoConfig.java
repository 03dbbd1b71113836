/*
 * Holds the configuration version and the per-provider configurations, and concrete subclasses
 * turn these into Provider instances through createProviders. Both fields stay null until their
 * setters are called.
 */
package com.tellafen.crypto.config;

import com.tellafen.crypto.Provider;
import com.tellafen.crypto.Version;

import java.util.List;

/**
 * 证书库配置: 配置版本和各设备驱动的配置
 */
public abstract class CryptoConfig {
	private List<ProviderConfig> providerConfigs;
	private Version version;

	/**
	 * 按配置创建设备驱动
	 */
	public abstract List<Provider> createProviders();

	public List<ProviderConfig> getProviderConfigs() {
		return providerConfigs;
	}

	public void setProviderConfigs(List<ProviderConfig> providerConfigs) {
		this.providerConfigs = providerConfigs;
	}

	public Version getVersion() {
		return version;
	}

	public void setVersion(Version version) {
		this.version = version;
	}
}
