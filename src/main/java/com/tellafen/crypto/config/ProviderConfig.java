/*
 * Base for one provider's configuration. The name, device display name and version are set once in
 * the constructor and have no setters.
 */
package com.tellafen.crypto.config;

import com.tellafen.crypto.Version;

/**
 * 一个设备驱动的配置: 名称, 设备显示名和版本
 */
public abstract class ProviderConfig {
	private String name;
	private String deviceName;
	private Version version;

	public ProviderConfig(String name, String deviceName, Version version) {
		this.name = name;
		this.deviceName = deviceName;
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public Version getVersion() {
		return version;
	}
}
