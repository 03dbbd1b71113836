/*
 * Process-wide factory for the library's objects: the provider manager, the digest, the config
 * factory, certificates, and UI helpers for messages, progress, login and selection. getInstance
 * builds one ObjectFactoryImp on its first call and returns that same object on every later call.
 */
package com.tellafen.crypto;

import android.content.Context;

import com.tellafen.crypto.config.CryptoConfigFactory;
import com.tellafen.crypto.imp.ObjectFactoryImp;

/**
 * 证书库对象工厂
 */
public abstract class ObjectFactory {
	private static ObjectFactory factory;

	public static synchronized ObjectFactory getInstance(Context context) {
		// Because the method is synchronized, concurrent first calls still create only one
		// instance.
		if (factory == null)
			factory = new ObjectFactoryImp();
		return factory;
	}

	public abstract ProviderManager createProviderManager();

	public abstract Digest createDigest();

	public abstract CryptoConfigFactory createCryptoConfigFactory();

	public abstract Cert createCert();

	public abstract MessageBox createMessageBox();

	public abstract Progress createProgress();

	public abstract Login createLogin();

	public abstract CertSelect createCertSelect();

	public abstract DeviceSelect createDeiveSelect();
}
