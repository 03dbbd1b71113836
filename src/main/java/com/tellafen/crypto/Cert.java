/*
 * Describes a certificate that is parsed from a stream, bytes or Base64 text, read for its fields
 * and checked with its public key. When it is linked to a container, it can also sign and decrypt
 * with the private key. Creator gets an empty instance from the ObjectFactory of a context and
 * parses straight away, so it either returns a filled certificate or throws CertException. The
 * methods that may use the container also declare CertDetachedContainerException, LoginException
 * and ConnectionException: sign, createSigner, createAsymCrypter and crypt. The ext and verify
 * methods declare only their own exception.
 */
package com.tellafen.crypto;

import android.content.Context;

import com.tellafen.crypto.exception.AsymCryptException;
import com.tellafen.crypto.exception.CertDetachedContainerException;
import com.tellafen.crypto.exception.CertException;
import com.tellafen.crypto.exception.ConnectionException;
import com.tellafen.crypto.exception.LoginException;
import com.tellafen.crypto.exception.SignException;
import com.tellafen.crypto.exception.VerifyException;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.cert.X509Certificate;
import java.util.Date;

/**
 * 数字证书. 与容器关联时可用私钥签名和解密.
 */
public interface Cert {
	/**
	 * 由证书数据创建证书对象
	 */
	class Creator {
		public static Cert create(Context context, byte[] data) throws CertException {
			// Which class implements Cert is decided by ObjectFactory for this context.
			Cert cert = ObjectFactory.getInstance(context).createCert();
			// If parse fails, its CertException propagates and no certificate is returned.
			cert.parse(data);
			return cert;
		}

		public static Cert create(Context context, String b64) throws CertException {
			Cert cert = ObjectFactory.getInstance(context).createCert();
			// Same steps as the byte version, with Base64 text as input.
			cert.parse(b64);
			return cert;
		}
	}

	X509Certificate getX509Certificate();

	Container getContainer();

	void parse(InputStream istream) throws CertException;

	void parse(byte[] data) throws CertException;

	void parse(String b64) throws CertException;

	String getCertB64() throws CertException;

	boolean isSignCert();

	boolean isEncryptCert();

	DN getSubjectDN();

	DN getIssuerDN();

	String getNotBeforeDateString();

	String getNotAfterDateString();

	int getVersion();

	Date getNotBefore();

	Date getNotAfter();

	BigInteger getSerialNumber();

	String getSubject();

	String getSubjectItem(int type, int index);

	String getSubjectItem(String alias, int index);

	String getIssuer();

	String getIssuerItem(int type, int index);

	String getIssuerItem(String alias, int index);

	String getSubjectSameWithSignCtrl();

	String getIssuerSameWithSignCtrl();

	String getPubKeyB64();

	String getPubKeyType();

	/**
	 * 用给定的(颁发者)证书验证本证书
	 */
	boolean verify(Cert issuer);

	Verifier createExtVerifier(String algorithm) throws VerifyException;

	Signer createSigner(String algorithm)
			throws SignException, CertDetachedContainerException, LoginException, ConnectionException;

	Signer createSigner() throws SignException, CertDetachedContainerException, LoginException, ConnectionException;

	AsymCrypter createAsymCrypter(boolean usePadding)
			throws AsymCryptException, CertDetachedContainerException, LoginException, ConnectionException;

	AsymCrypter createExtEnAsymCrypter() throws AsymCryptException;

	byte[] extAsymEnCrypt(byte[] data) throws AsymCryptException;

	boolean verifySignature(String algorithm, byte[] data, byte[] signature) throws VerifyException;

	byte[] sign(String algorithm, byte[] data)
			throws SignException, CertDetachedContainerException, LoginException, ConnectionException;

	byte[] sign(byte[] data) throws SignException, CertDetachedContainerException, LoginException, ConnectionException;

	byte[] crypt(boolean useExt, byte[] data)
			throws AsymCryptException, CertDetachedContainerException, LoginException, ConnectionException;

	boolean isRSACert();

	boolean isSM2Cert();
}
