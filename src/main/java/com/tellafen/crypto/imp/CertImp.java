/*
 * Wraps a single X.509 certificate, parsed with the Bouncy Castle provider from a stream, raw
 * bytes or Base64 text, and optionally tied to a key Container. Accessors read subject, issuer,
 * validity, key usage and public key details straight from the parsed certificate. Verification
 * and the ext encryption methods work locally with the certificate's public key, while signing and
 * non-ext encryption are handed to the container. All of these methods read the cert field, so a
 * certificate must be set first.
 */
package com.tellafen.crypto.imp;

import android.util.Base64;

import com.tellafen.crypto.AsymCrypter;
import com.tellafen.crypto.Cert;
import com.tellafen.crypto.Container;
import com.tellafen.crypto.DN;
import com.tellafen.crypto.Signer;
import com.tellafen.crypto.Verifier;
import com.tellafen.crypto.exception.AsymCryptException;
import com.tellafen.crypto.exception.CertDetachedContainerException;
import com.tellafen.crypto.exception.CertException;
import com.tellafen.crypto.exception.ConnectionException;
import com.tellafen.crypto.exception.LoginException;
import com.tellafen.crypto.exception.SignException;
import com.tellafen.crypto.exception.VerifyException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class CertImp implements Cert {
	static
    {
		// Registered once per class load, so the "BC" provider that the parse, signature and
		// cipher calls name is available before any instance uses it.
		Security.addProvider (new org.bouncycastle.jce.provider.BouncyCastleProvider());
    }

	/**
	 * Parsed certificate that every accessor dereferences; until a constructor, parse or the
	 * setter fills it, those calls throw NullPointerException.
	 */
	private X509Certificate cert;
	@Override
	public X509Certificate getX509Certificate()
	{
		return cert;
	}
	
	public void setX509Certificate(X509Certificate cer)
	{
		this.cert = cer;
	}
	
	/**
	 * Null for certificates built from data alone; createSigner, createAsymCrypter and the sign
	 * methods then throw CertDetachedContainerException instead of reaching a device.
	 */
	private Container container;
	@Override
	public Container getContainer()
	{
		return container;
	}
	
	public CertImp()
	{
		this.container = null;
		this.cert = null;
	}
	
	public CertImp(Container container, X509Certificate cert)
	{
		this.container = container;
		this.cert = cert;
	}
	
	public CertImp(String b64) throws CertException
	{
		container = null;
		parse(b64);
	}
	
	public CertImp(byte[] data) throws CertException
	{
		container = null;
		parse(data);
	}
	
	public CertImp(Container container, byte[] data) throws CertException
	{
		this.container = container;
		parse(data);
	}
	
	public CertImp(InputStream istream) throws CertException
	{
		container = null;
		parse(istream);
	}

	/**
	 * Reads one certificate from the stream's current position and leaves the stream open for the
	 * caller; any failure, including a null stream, is wrapped in CertException and leaves the
	 * previous cert value in place.
	 */
	@Override
	public void parse(InputStream istream) throws CertException
	{
		try
		{
	        CertificateFactory cf = CertificateFactory.getInstance("X.509",BouncyCastleProvider.PROVIDER_NAME);  
	        cert = (X509Certificate)cf.generateCertificate(istream);
		}
		catch(Exception e)
		{
			throw new CertException(e);
		}
	}

	@Override
	public void parse(byte[] data) throws CertException
	{
		try
		{
			ByteArrayInputStream istream = new ByteArrayInputStream(data); 
	        CertificateFactory cf = CertificateFactory.getInstance("X.509",BouncyCastleProvider.PROVIDER_NAME);  
	        cert = (X509Certificate)cf.generateCertificate(istream);
	        istream.close();
		}
		catch(Exception e)
		{
			throw new CertException(e);
		}
	}

	@Override
	public void parse(String b64) throws CertException
	{
		try 
		{
			// A null string fails at getBytes and surfaces as CertException like any decoding or
			// parsing error.
			byte[] data = Base64.decode(b64.getBytes(),Base64.DEFAULT);
			ByteArrayInputStream istream=new ByteArrayInputStream(data); 
			CertificateFactory cf = CertificateFactory.getInstance("X.509",BouncyCastleProvider.PROVIDER_NAME);  
	        cert = (X509Certificate)cf.generateCertificate(istream);
	        istream.close();
		} 
		catch (Exception e) 
		{
			throw new CertException(e);
		}
	}

	@Override
	public String getCertB64() throws CertException
	{
		try
		{
			// Base64.DEFAULT wraps lines at 76 characters and ends with a newline, so the returned
			// text contains line breaks.
			return new String(Base64.encode(cert.getEncoded(), Base64.DEFAULT));
		}
		catch(Exception e)
		{
			throw new CertException(e);
		}
	}

	/**
	 * Index 0 of the key usage bits is digitalSignature; getKeyUsage returns null when the
	 * certificate has no key usage extension, and indexing it then throws NullPointerException.
	 */
	@Override
	public boolean isSignCert()
	{
		return cert.getKeyUsage()[0];
	}

	@Override
	public boolean isEncryptCert()
	{
		// Index 2 is keyEncipherment; the same null case applies.
		return cert.getKeyUsage()[2];
	}

	@Override
	public DN getSubjectDN()
	{
		return new DN(cert.getSubjectDN().toString());
	}

	@Override
	public DN getIssuerDN()
	{
		return new DN(cert.getIssuerDN().toString());
	}

	/**
	 * Uses the deprecated Date getters, which read in the default time zone, and does not
	 * zero-pad, so month 3 and day 5 come out as YYYY-3-5.
	 */
	@Override
	public String getNotBeforeDateString()
	{
		Date date = cert.getNotBefore();
		return (date.getYear()+1900)+"-"+(date.getMonth()+1)+"-"+date.getDate();
	}

	@Override
	public String getNotAfterDateString()
	{
		Date date = cert.getNotAfter();
		return (date.getYear()+1900)+"-"+(date.getMonth()+1)+"-"+date.getDate();
	}

	@Override
	public int getVersion()
	{
		return cert.getVersion();
	}

	@Override
	public Date getNotBefore()
	{
		return cert.getNotBefore();
	}

	@Override
	public Date getNotAfter()
	{
		return cert.getNotAfter();
	}

	@Override
	public BigInteger getSerialNumber()
	{
		return cert.getSerialNumber();
	}

	@Override
	public String getSubject()
	{
		return cert.getSubjectDN().toString();
	}

	/**
	 * Each call builds a new DN from the subject string; what i and j select is defined by
	 * DN.getItem.
	 */
	@Override
	public String getSubjectItem(int i, int j)
	{
		return getSubjectDN().getItem(i,j);
	}

	@Override
	public String getSubjectItem(String alias, int j)
	{
		return getSubjectDN().getItem(alias,j);
	}

	@Override
	public String getIssuer()
	{
		return cert.getIssuerDN().toString();
	}

	@Override
	public String getIssuerItem(int i, int j)
	{
		return getIssuerDN().getItem(i,j);
	}

	@Override
	public String getIssuerItem(String alias, int j)
	{
		return getIssuerDN().getItem(alias,j);
	}
	
	@Override
	public String getSubjectSameWithSignCtrl()
	{
		return getSubjectDN().toStringSameWithSignCtrl();
	}
	
	@Override
	public String getIssuerSameWithSignCtrl()
	{
		return getIssuerDN().toStringSameWithSignCtrl();
	}
	
	@Override
	public String getPubKeyB64()
	{
		return new String(Base64.encode(cert.getPublicKey().getEncoded(),Base64.DEFAULT));
	}
	
	/**
	 * The binary string length of the modulus is its bit length, so a 2048-bit modulus yields RSA
	 * 2048 plus the unit character; any EC key is labelled SM2 with a trailing space, and other
	 * key types give an empty string.
	 */
	@Override
	public String getPubKeyType()
	{
		PublicKey pk = cert.getPublicKey();
		if( pk instanceof RSAPublicKey )
		{
			RSAPublicKey rsapub = (RSAPublicKey)pk;
			return "RSA "+rsapub.getModulus().toString(2).length()+"位";
		}
		else if( pk instanceof ECPublicKey )
			return "SM2 ";
		else return "";
	}

	/**
	 * Checks that this certificate was signed by the key in the given certificate; a bad
	 * signature, a null argument or any provider error all yield false rather than an exception.
	 */
	@Override
	public boolean verify(Cert cert)
	{
		try
		{
			this.cert.verify(cert.getX509Certificate().getPublicKey());
		}
		catch(Exception e)
		{
			return false;
		}
		return true;
	}

	@Override
	public Verifier createExtVerifier(String algorithm) throws VerifyException
	{
		try
		{
			// SM3WithSM2 is requested from Bouncy Castle by name; any other algorithm goes to the
			// first installed provider offering it, and initVerify takes the public key from this
			// certificate.
			if( "SM3WithSM2".equals(algorithm) )
			{
				Signature signature = Signature.getInstance("SM3WithSM2","BC");  
				signature.initVerify(cert);
				return new JceVerifier(signature);
			}
			else
			{
				Signature signature = Signature.getInstance(algorithm);
				signature.initVerify(cert);
				return new JceVerifier(signature);
			}
		}
		catch(Exception e)
		{
			throw new VerifyException(e);
		}
	}
	
	@Override
	public Signer createSigner(String algorithm) throws SignException, CertDetachedContainerException, LoginException, ConnectionException
	{
		if( container == null )
			throw new CertDetachedContainerException();
		return container.createSigner(algorithm);
	}
	
	/**
	 * Picks the default algorithm from the container type as ContainerBase.createSigner() does;
	 * types other than RSA and SM2 throw SignException.
	 */
	@Override
	public Signer createSigner() throws SignException, CertDetachedContainerException, LoginException, ConnectionException
	{
		if( container == null )
			throw new CertDetachedContainerException();
		
		if(container.getType().equals("RSA"))
			return container.createSigner("SHA1WithRSA");
		else if(container.getType().equals("SM2"))
			return container.createSigner("SM3WithSM2");
		else throw new SignException();
	}
	
	@Override
	public AsymCrypter createAsymCrypter(boolean padding) throws AsymCryptException, CertDetachedContainerException, LoginException, ConnectionException
	{
		if( container == null )
			throw new CertDetachedContainerException();
		return container.createAsymCrypter(padding);
	}
	
	/**
	 * Encrypts locally with this certificate's public key and needs no container: EC keys use SM2
	 * from Bouncy Castle, and every other key falls to RSA with PKCS#1 v1.5 padding.
	 */
	@Override
	public AsymCrypter createExtEnAsymCrypter() throws AsymCryptException
	{
		try
		{
			if(isSM2Cert())
			{
				Cipher cipher = Cipher.getInstance("SM2","BC");
				cipher.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
				return new JceAsymCrypter(cipher); 
			}
			else
			{
				Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
				cipher.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
				return new JceAsymCrypter(cipher); 
			}
		}
		catch(Exception e)
		{
			throw new AsymCryptException(e);
		}
	}
	
	@Override
	public byte[] extAsymEnCrypt(byte[] data) throws AsymCryptException
	{
		try
		{
			if(isSM2Cert())
			{
				Cipher cipher = Cipher.getInstance("SM2","BC");
				cipher.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
				return cipher.doFinal(data);
			}
			else
			{
				// PKCS#1 v1.5 padding takes 11 bytes, so a 2048-bit key accepts at most 256 - 11 =
				// 245 bytes of data before doFinal fails.
				Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
				cipher.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
				return cipher.doFinal(data);
			}
		}
		catch(Exception e)
		{
			throw new AsymCryptException(e);
		}
	}

	@Override
	public boolean verifySignature(String algorithm, byte[] data, byte[] signature) throws VerifyException
	{
		return createExtVerifier(algorithm).verify(data, signature);
	}
	
	@Override
	public byte[] sign(String algorithm, byte[] data) throws SignException, CertDetachedContainerException, LoginException, ConnectionException
	{
		return createSigner(algorithm).sign(data);
	}
	
	@Override
	public byte[] sign(byte[] data) throws SignException, CertDetachedContainerException, LoginException, ConnectionException
	{
		return createSigner().sign(data);
	}
	
	/**
	 * useExt selects local public-key encryption; otherwise the container's crypter is used with
	 * padding off.
	 */
	@Override
	public byte[] crypt(boolean useExt, byte[] data) throws AsymCryptException, CertDetachedContainerException, LoginException, ConnectionException
	{
		if( useExt )
			return createExtEnAsymCrypter().crypt(data);
		else return createAsymCrypter(false).crypt(data);
	}

	@Override
	public boolean isRSACert()
	{
		return cert.getPublicKey().getAlgorithm().equals("RSA");
	}

	/**
	 * Providers report EC keys either as EC or as the ecPublicKey object identifier, so both are
	 * accepted; the curve itself is not checked.
	 */
	@Override
	public boolean isSM2Cert()
	{
		String alg = cert.getPublicKey().getAlgorithm();
		return alg.equals("1.2.840.10045.2.1") || alg.equals("EC");
	}
}
