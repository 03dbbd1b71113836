/*
 * Device provider adding nothing to NoDeviceProvider but its own config type.
 */
package com.tellafen.crypto.imp.zfsim;

import com.tellafen.crypto.imp.NoDeviceProvider;

/**
 * SIM卡证书驱动. 本构建不含该设备库, 找不到设备.
 */
public class ProviderZfsim extends NoDeviceProvider {
	public ProviderZfsim(ProviderConfigZfsim config) {
		super(config);
	}
}
