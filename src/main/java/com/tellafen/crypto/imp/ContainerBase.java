/*
 * Abstract base for key containers on a Device: subclasses supply key generation and import,
 * certificate storage, public keys and the actual signer and crypter, while this class adds shared
 * behaviour on top. It picks a default signing algorithm from getType, checks algorithm names
 * against supportSignAlgs, skips login when the device is already logged in, and reports data
 * changes to the manager's device listener.
 */
package com.tellafen.crypto.imp;

import com.tellafen.crypto.AsymCrypter;
import com.tellafen.crypto.Cert;
import com.tellafen.crypto.Container;
import com.tellafen.crypto.Device;
import com.tellafen.crypto.DeviceListener;
import com.tellafen.crypto.Login;
import com.tellafen.crypto.Signer;
import com.tellafen.crypto.exception.AsymCryptException;
import com.tellafen.crypto.exception.ConnectionException;
import com.tellafen.crypto.exception.ContainerException;
import com.tellafen.crypto.exception.GenKeyPairException;
import com.tellafen.crypto.exception.ImportCertException;
import com.tellafen.crypto.exception.ImportKeyPairException;
import com.tellafen.crypto.exception.LoginException;
import com.tellafen.crypto.exception.NoCertExistException;
import com.tellafen.crypto.exception.SignException;
import com.tellafen.crypto.exception.SymCryptException;

public abstract class ContainerBase implements Container {
	/**
	 * Device this container belongs to; login and change notification both go through it, so it
	 * must not be null for those calls.
	 */
	private Device device;
	
	public abstract void generateKeyPair(int keyLen) throws GenKeyPairException, LoginException, ConnectionException;
	
	public abstract void importKeyPair(byte[] encSymKey, byte[] encData) throws ImportKeyPairException, LoginException;
	
	public abstract void importWappedKeyPair(String symmetricKeyAlgorithm, byte[] priKeyMacData,
                                             byte[] symmKeyEncData, byte[] cipherPriKeyData) throws ImportKeyPairException, AsymCryptException, SymCryptException, LoginException, ConnectionException;
	
	public abstract void setCert(boolean isSignCert, Cert cert) throws ImportCertException, LoginException, ConnectionException;
	
	public abstract byte[] getPubKey(boolean isSignKey) throws ContainerException;
	
	public abstract Cert getCert(boolean isSignCert) throws NoCertExistException;
	
	public abstract String[] supportSignAlgs();
	
	public abstract String getType();
	
	public abstract Signer createSigner(String algorithm) throws SignException, LoginException, ConnectionException;
	
	public abstract AsymCrypter createAsymCrypter(boolean usePadding) throws AsymCryptException, LoginException, ConnectionException;
	
	public Device getDevice()
	{
		return device;
	}
	
	public ContainerBase(Device device)
	{
		this.device = device;
	}

	/**
	 * SHA1WithRSA for RSA containers and SM3WithSM2 for SM2; getType is compared case-sensitively
	 * and any other value throws SignException.
	 */
	@Override
	public Signer createSigner() throws SignException, LoginException, ConnectionException
	{
		if(getType().equals("RSA"))
			return createSigner("SHA1WithRSA");
		else if(getType().equals("SM2"))
			return createSigner("SM3WithSM2");
		else throw new SignException();
	}

	/**
	 * Linear, case-sensitive exact match over supportSignAlgs; a null algorithm never matches, so
	 * the result is false.
	 */
	@Override
	public boolean isSupportSignAlg(String algorithm)
	{
		String[] algs = supportSignAlgs();
		for( int i=0; i<algs.length; ++i )
		{
			if( algs[i].equals(algorithm) )
				return true;
		}
		return false;
	}

	/**
	 * Returns at once if the device is already logged in, so repeated calls do nothing; otherwise
	 * the login object gets the provider's context before login runs with this container.
	 */
	@Override
	public void login(Login login) throws LoginException, ConnectionException
	{
		if( this.getDevice().isLogined() )
			return;

        login.setContext(this.getDevice().getProvider().getContext());
		login.login(getDevice(), this);
	}

	@Override
	public void login() throws LoginException, ConnectionException
	{
		if( getDevice().isLogined() )
			return;
		login(getDevice().getDefaultLogin());
	}
	
	/**
	 * The device listener is optional; without one, changes go unreported.
	 */
	protected void notifyContainerChanged(Container container)
	{
		DeviceListener listener = device.getProvider().getManager().getDeviceListener();
		if( listener != null )
			listener.onContainerDataChanged(container);
	}
}
