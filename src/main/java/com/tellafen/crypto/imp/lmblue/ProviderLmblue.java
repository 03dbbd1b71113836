/*
 * Adds nothing to ProviderLmkj except requiring the Lmblue config type.
 */
package com.tellafen.crypto.imp.lmblue;

import com.tellafen.crypto.imp.lmkj.ProviderLmkj;

/**
 * 龙脉蓝牙Key驱动, 同龙脉USB Key
 */
public class ProviderLmblue extends ProviderLmkj {
	public ProviderLmblue(ProviderConfigLmblue config) {
		super(config);
	}
}
