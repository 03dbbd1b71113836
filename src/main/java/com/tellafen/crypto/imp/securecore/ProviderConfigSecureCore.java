/*
 * Configuration with only the base fields. create requires the name, deviceName and version
 * attributes on the provider element and passes version through Version.parse; a missing attribute
 * throws CryptoConfigException naming it.
 */
package com.tellafen.crypto.imp.securecore;

import com.tellafen.crypto.Version;
import com.tellafen.crypto.config.ProviderConfig;
import com.tellafen.crypto.exception.CryptoConfigException;
import com.tellafen.crypto.imp.config.ConfigUtil;

import org.w3c.dom.Element;

/**
 * SecureCore安全模块的配置
 */
public class ProviderConfigSecureCore extends ProviderConfig {
	public ProviderConfigSecureCore(String name, String deviceName, Version version) {
		super(name, deviceName, version);
	}

	public static ProviderConfigSecureCore create(Element providerRoot) throws CryptoConfigException {
		return new ProviderConfigSecureCore(ConfigUtil.getAttribute(providerRoot, "name"),
				ConfigUtil.getAttribute(providerRoot, "deviceName"),
				Version.parse(ConfigUtil.getAttribute(providerRoot, "version")));
	}
}
