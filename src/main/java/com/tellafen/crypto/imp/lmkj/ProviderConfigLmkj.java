/*
 * Parses and holds a provider configuration with four extra strings. create reads name, deviceName
 * and version from the provider element, then the four extra values from its default child, and
 * throws CryptoConfigException at the first missing attribute. The TF and Bluetooth configs call
 * create and copy the result.
 */
package com.tellafen.crypto.imp.lmkj;

import com.tellafen.crypto.Version;
import com.tellafen.crypto.config.ProviderConfig;
import com.tellafen.crypto.exception.CryptoConfigException;
import com.tellafen.crypto.imp.config.ConfigUtil;

import org.w3c.dom.Element;

/**
 * 龙脉USB Key的配置: 授权码, 应用名, 容器名和通讯方式, 取自子元素 "default"
 */
public class ProviderConfigLmkj extends ProviderConfig {
	private String authCode;
	private String appName;
	private String containerName;
	private String communicateType;

	public ProviderConfigLmkj(String name, String deviceName, Version version, String authCode, String appName,
			String containerName, String communicateType) {
		super(name, deviceName, version);
		this.authCode = authCode;
		this.appName = appName;
		this.containerName = containerName;
		this.communicateType = communicateType;
	}

	public String getAuthCode() {
		return authCode;
	}

	public String getAppName() {
		return appName;
	}

	public String getContainerName() {
		return containerName;
	}

	public String getCommunicateType() {
		return communicateType;
	}

	/**
	 * Attributes are read in order, so the error names the first one missing: a missing deviceName
	 * is reported before any default value is checked.
	 */
	public static ProviderConfigLmkj create(Element providerRoot) throws CryptoConfigException {
		String name = ConfigUtil.getAttribute(providerRoot, "name");
		String deviceName = ConfigUtil.getAttribute(providerRoot, "deviceName");
		Version version = Version.parse(ConfigUtil.getAttribute(providerRoot, "version"));
		// Only the first default child is read; any later ones are ignored.
		Element d = ConfigUtil.childElement(providerRoot, "default");
		return new ProviderConfigLmkj(name, deviceName, version,
				ConfigUtil.getAttribute(d, "authCode"),
				ConfigUtil.getAttribute(d, "appName"),
				ConfigUtil.getAttribute(d, "containerName"),
				ConfigUtil.getAttribute(d, "communicateType"));
	}
}
