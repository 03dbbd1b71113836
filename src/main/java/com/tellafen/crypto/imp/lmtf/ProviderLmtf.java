/*
 * Adds nothing to ProviderLmkj except requiring the Lmtf config type.
 */
package com.tellafen.crypto.imp.lmtf;

import com.tellafen.crypto.imp.lmkj.ProviderLmkj;

/**
 * 龙脉TF卡驱动, 同龙脉USB Key
 */
public class ProviderLmtf extends ProviderLmkj {
	public ProviderLmtf(ProviderConfigLmtf config) {
		super(config);
	}
}
