/*
 * Configuration for this provider type, built from the attributes of an XML provider element.
 */
package com.tellafen.crypto.imp.zfsim;

import com.tellafen.crypto.Version;
import com.tellafen.crypto.config.ProviderConfig;
import com.tellafen.crypto.exception.CryptoConfigException;
import com.tellafen.crypto.imp.config.ConfigUtil;

import org.w3c.dom.Element;

/**
 * SIM卡证书的配置
 */
public class ProviderConfigZfsim extends ProviderConfig {
	public ProviderConfigZfsim(String name, String deviceName, Version version) {
		super(name, deviceName, version);
	}

	/**
	 * Reads the name, deviceName and version attributes of the element and parses the version with
	 * Version.parse; an exception from ConfigUtil or Version.parse passes on to the caller.
	 */
	public static ProviderConfigZfsim create(Element providerRoot) throws CryptoConfigException {
		return new ProviderConfigZfsim(ConfigUtil.getAttribute(providerRoot, "name"),
				ConfigUtil.getAttribute(providerRoot, "deviceName"),
				Version.parse(ConfigUtil.getAttribute(providerRoot, "version")));
	}
}
