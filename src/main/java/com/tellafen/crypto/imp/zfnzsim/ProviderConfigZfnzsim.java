/*
 * Configuration for this provider type, built from the attributes of an XML provider element.
 */
package com.tellafen.crypto.imp.zfnzsim;

import com.tellafen.crypto.Version;
import com.tellafen.crypto.config.ProviderConfig;
import com.tellafen.crypto.exception.CryptoConfigException;
import com.tellafen.crypto.imp.config.ConfigUtil;

import org.w3c.dom.Element;

/**
 * NZ SIM卡证书的配置
 */
public class ProviderConfigZfnzsim extends ProviderConfig {
	public ProviderConfigZfnzsim(String name, String deviceName, Version version) {
		super(name, deviceName, version);
	}

	/**
	 * Reads the name, deviceName and version attributes of the element and parses the version with
	 * Version.parse; an exception from ConfigUtil or Version.parse passes on to the caller.
	 */
	public static ProviderConfigZfnzsim create(Element providerRoot) throws CryptoConfigException {
		return new ProviderConfigZfnzsim(ConfigUtil.getAttribute(providerRoot, "name"),
				ConfigUtil.getAttribute(providerRoot, "deviceName"),
				Version.parse(ConfigUtil.getAttribute(providerRoot, "version")));
	}
}
