/*
 * Turns each ProviderConfig of this config into a live Provider, picking the implementation from
 * the config's runtime class. The result keeps the order of getProviderConfigs, and a config whose
 * class matches none of the branches is skipped without error, so the list can be shorter than the
 * config list.
 */
package com.tellafen.crypto.imp.config;

import com.tellafen.crypto.Provider;
import com.tellafen.crypto.config.CryptoConfig;
import com.tellafen.crypto.config.ProviderConfig;
import com.tellafen.crypto.imp.ProviderBase;
import com.tellafen.crypto.imp.file.ProviderConfigFile;
import com.tellafen.crypto.imp.file.ProviderFile;
import com.tellafen.crypto.imp.lmblue.ProviderConfigLmblue;
import com.tellafen.crypto.imp.lmblue.ProviderLmblue;
import com.tellafen.crypto.imp.lmkj.ProviderConfigLmkj;
import com.tellafen.crypto.imp.lmkj.ProviderLmkj;
import com.tellafen.crypto.imp.lmotg.ProviderConfigLmotg;
import com.tellafen.crypto.imp.lmotg.ProviderLmotg;
import com.tellafen.crypto.imp.lmtf.ProviderConfigLmtf;
import com.tellafen.crypto.imp.lmtf.ProviderLmtf;
import com.tellafen.crypto.imp.pkcs11.ProviderConfigPkcs11;
import com.tellafen.crypto.imp.pkcs11.ProviderPkcs11;
import com.tellafen.crypto.imp.securecore.ProviderConfigSecureCore;
import com.tellafen.crypto.imp.securecore.ProviderSecureCore;
import com.tellafen.crypto.imp.zfnzsim.ProviderConfigZfnzsim;
import com.tellafen.crypto.imp.zfnzsim.ProviderZfnzsim;
import com.tellafen.crypto.imp.zfsim.ProviderConfigZfsim;
import com.tellafen.crypto.imp.zfsim.ProviderZfsim;

import java.util.ArrayList;
import java.util.List;

public class CryptoConfigImp extends CryptoConfig {
	@Override
	public List<Provider> createProviders() {
		List<Provider> list = new ArrayList<Provider>();
		// A new provider is built on every call, so repeated calls give separate provider
		// instances.
		for (ProviderConfig config : getProviderConfigs()) {
			ProviderBase provider = null;
			// Branches are tested in order, so a config class that extends one of these types
			// takes the first branch it matches.
			if (config instanceof ProviderConfigFile) {
				ProviderConfigFile config_file = (ProviderConfigFile) config;
				provider = new ProviderFile(config_file);
			} else if (config instanceof ProviderConfigPkcs11) {
				provider = new ProviderPkcs11((ProviderConfigPkcs11) config);
			} else if (config instanceof ProviderConfigLmblue) {
				provider = new ProviderLmblue((ProviderConfigLmblue) config);
			} else if (config instanceof ProviderConfigLmtf) {
				provider = new ProviderLmtf((ProviderConfigLmtf) config);
			} else if (config instanceof ProviderConfigLmkj) {
				provider = new ProviderLmkj((ProviderConfigLmkj) config);
			} else if (config instanceof ProviderConfigLmotg) {
				provider = new ProviderLmotg((ProviderConfigLmotg) config);
			} else if (config instanceof ProviderConfigZfsim) {
				provider = new ProviderZfsim((ProviderConfigZfsim) config);
			} else if (config instanceof ProviderConfigZfnzsim) {
				provider = new ProviderZfnzsim((ProviderConfigZfnzsim) config);
			} else if (config instanceof ProviderConfigSecureCore) {
				provider = new ProviderSecureCore(
						(ProviderConfigSecureCore) config);
			}
			// provider stays null only for unmatched config classes, and those are dropped here.
			if (provider != null)
				list.add(provider);
		}
		return list;
	}
}
