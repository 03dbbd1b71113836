/*
 * Device provider adding nothing to NoDeviceProvider but its own config type.
 */
package com.tellafen.crypto.imp.zfnzsim;

import com.tellafen.crypto.imp.NoDeviceProvider;

/**
 * NZ SIM卡证书驱动. 本构建不含该设备库, 找不到设备.
 */
public class ProviderZfnzsim extends NoDeviceProvider {
	public ProviderZfnzsim(ProviderConfigZfnzsim config) {
		super(config);
	}
}
