/*
 * Configuration whose XML has exactly the ProviderConfigLmkj layout. create_2 parses the element
 * with ProviderConfigLmkj.create, then copies every field into a new instance of this subclass, so
 * a missing attribute fails in the same way as for Lmkj.
 */
package com.tellafen.crypto.imp.lmtf;

import com.tellafen.crypto.Version;
import com.tellafen.crypto.exception.CryptoConfigException;
import com.tellafen.crypto.imp.config.ConfigUtil;
import com.tellafen.crypto.imp.lmkj.ProviderConfigLmkj;

import org.w3c.dom.Element;

/**
 * 龙脉TF卡的配置, 格式同龙脉USB Key
 */
public class ProviderConfigLmtf extends ProviderConfigLmkj {
	public ProviderConfigLmtf(String name, String deviceName, Version version, String authCode, String appName,
			String containerName, String communicateType) {
		super(name, deviceName, version, authCode, appName, containerName, communicateType);
	}

	public static ProviderConfigLmtf create_2(Element providerRoot) throws CryptoConfigException {
		ProviderConfigLmkj c = ProviderConfigLmkj.create(providerRoot);
		// The copy is needed because create returns a plain ProviderConfigLmkj, while the
		// ProviderLmtf constructor requires this type.
		return new ProviderConfigLmtf(c.getName(), c.getDeviceName(), c.getVersion(), c.getAuthCode(),
				c.getAppName(), c.getContainerName(), c.getCommunicateType());
	}
}
