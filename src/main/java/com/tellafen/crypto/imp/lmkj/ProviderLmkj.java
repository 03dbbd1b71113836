/*
 * Concrete driver that inherits everything from NoDeviceProvider and adds only the Lmkj config
 * type.
 */
package com.tellafen.crypto.imp.lmkj;

import com.tellafen.crypto.imp.NoDeviceProvider;

/**
 * 龙脉USB Key驱动. 本构建不含龙脉设备库, 找不到设备.
 */
public class ProviderLmkj extends NoDeviceProvider {
	public ProviderLmkj(ProviderConfigLmkj config) {
		super(config);
	}
}
