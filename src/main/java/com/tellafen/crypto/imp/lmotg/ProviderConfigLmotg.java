/*
 * Builds an lmotg provider configuration from an XML element: name, deviceName and version are
 * read from the element itself, while appName, containerName and communicateType come from its
 * "default" child. create returns what create_2 builds, typed as the lmkj base class, and the
 * constructor hands all values to ProviderConfigLmkj.
 */
package com.tellafen.crypto.imp.lmotg;

import com.tellafen.crypto.Version;
import com.tellafen.crypto.exception.CryptoConfigException;
import com.tellafen.crypto.imp.config.ConfigUtil;
import com.tellafen.crypto.imp.lmkj.ProviderConfigLmkj;

import org.w3c.dom.Element;

public class ProviderConfigLmotg extends ProviderConfigLmkj {

    public static ProviderConfigLmkj create(Element providerRoot) throws CryptoConfigException {
        return create_2(providerRoot);
    }

    public ProviderConfigLmotg(String name, String deviceName, Version version, String authCode, String appName, String containerName,String communicateType) {
        super(name, deviceName, version, authCode, appName, containerName,communicateType);
    }

    public static ProviderConfigLmotg create_2(Element providerRoot) throws CryptoConfigException {
        String name = ConfigUtil.getAttribute(providerRoot, "name");
        String deviceName = ConfigUtil.getAttribute(providerRoot, "deviceName");
        Version version = Version.parse(ConfigUtil.getAttribute(providerRoot, "version"));

        Element d = ConfigUtil.childElement(providerRoot, "default");

        // The authCode attribute is read but its value is not kept; the configuration is given an
        // empty string for authCode.
        ConfigUtil.getAttribute(d, "authCode");
        String appName = ConfigUtil.getAttribute(d, "appName");
        String containerName = ConfigUtil.getAttribute(d, "containerName");
        String communicateType = ConfigUtil.getAttribute(d, "communicateType");

        return new ProviderConfigLmotg(name,
                deviceName,
                version,
                "",
                appName,
                containerName,
                communicateType);
    }
}
