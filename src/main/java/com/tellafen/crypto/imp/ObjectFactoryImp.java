/*
 * Binds each ObjectFactory creation method to a default implementation, and every call returns a
 * new instance. The provider manager, digest, config factory and certificate come from this
 * package's own classes. Message box, progress, login, certificate selection and device selection
 * come from the ui package's default classes.
 */
package com.tellafen.crypto.imp;

import com.tellafen.crypto.Cert;
import com.tellafen.crypto.CertSelect;
import com.tellafen.crypto.DeviceSelect;
import com.tellafen.crypto.Digest;
import com.tellafen.crypto.Login;
import com.tellafen.crypto.MessageBox;
import com.tellafen.crypto.ObjectFactory;
import com.tellafen.crypto.Progress;
import com.tellafen.crypto.ProviderManager;
import com.tellafen.crypto.config.CryptoConfigFactory;
import com.tellafen.crypto.imp.config.CryptoConfigFactoryImp;
import com.tellafen.crypto.imp.ui.DefaultCertSelect;
import com.tellafen.crypto.imp.ui.DefaultDeviceSelect;
import com.tellafen.crypto.imp.ui.DefaultLogin;
import com.tellafen.crypto.imp.ui.DefaultMessageBox;
import com.tellafen.crypto.imp.ui.DefaultProgress;

public class ObjectFactoryImp extends ObjectFactory {

	@Override
	public ProviderManager createProviderManager() {
		return new ProviderManagerImp();
	}

	/**
	 * The returned DigestImp needs init with an algorithm name before it can hash.
	 */
	@Override
	public Digest createDigest() {
		return new DigestImp();
	}

	@Override
	public CryptoConfigFactory createCryptoConfigFactory() {
		return new CryptoConfigFactoryImp();
	}

	@Override
	public Cert createCert() {
		return new CertImp();
	}

	@Override
	public MessageBox createMessageBox() {
		return new DefaultMessageBox();
	}

	@Override
	public Progress createProgress() {
		return new DefaultProgress();
	}

	@Override
	public Login createLogin() {
		return new DefaultLogin();
	}

	@Override
	public CertSelect createCertSelect() {
		return new DefaultCertSelect();
	}

	@Override
	public DeviceSelect createDeiveSelect() {
		return new DefaultDeviceSelect();
	}

}
