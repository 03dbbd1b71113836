/*
 * Contract for one key container on a device, holding a sign key pair and an encrypt key pair
 * together with their certificates. Key material arrives by generation, by plain import or by
 * wrapped import, and certificates arrive through setCert. The boolean on getCert, setCert and
 * getPubKey picks the sign slot when true. Signing and asymmetric encryption go through the Signer
 * and AsymCrypter objects it creates. Many operations declare LoginException, and the two login
 * forms let a caller authenticate with a given Login or with no argument.
 */
package com.tellafen.crypto;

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

/**
 * 密钥容器, 存放一对签名密钥/证书和一对加密密钥/证书
 */
public interface Container {
	Device getDevice();

	/**
	 * @return "RSA" 或 "SM2"
	 */
	String getType();

	String[] supportSignAlgs();

	boolean isSupportSignAlg(String algorithm);

	/**
	 * true reads the sign certificate and false the encrypt one; NoCertExistException reports an
	 * empty slot.
	 */
	Cert getCert(boolean isSignCert) throws NoCertExistException;

	void setCert(boolean isSignCert, Cert cert) throws ImportCertException, LoginException, ConnectionException;

	void generateKeyPair(int keyLen) throws GenKeyPairException, LoginException, ConnectionException;

	void importKeyPair(byte[] priKey, byte[] pubKey) throws ImportKeyPairException, LoginException;

	void importWappedKeyPair(String symmetricKeyAlgorithm, byte[] priKeyMacData, byte[] symmKeyEncData,
			byte[] cipherPriKeyData) throws ImportKeyPairException, AsymCryptException, SymCryptException,
			LoginException, ConnectionException;

	byte[] getPubKey(boolean isSignKey) throws ContainerException;

	Signer createSigner(String algorithm) throws SignException, LoginException, ConnectionException;

	Signer createSigner() throws SignException, LoginException, ConnectionException;

	AsymCrypter createAsymCrypter(boolean usePadding) throws AsymCryptException, LoginException, ConnectionException;

	void login(Login login) throws LoginException, ConnectionException;

	void login() throws LoginException, ConnectionException;
}
