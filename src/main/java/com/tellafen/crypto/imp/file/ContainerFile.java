/*
 * Holds a container's signing and encryption keys and certificates on top of the key store owned
 * by the parent DeviceFile, and builds signers and asymmetric ciphers from them. Private keys are
 * looked up lazily by alias from the device's KeyStore and cached in the entry fields. For RSA, a
 * freshly generated signing key pair is stored under a placeholder alias with a self-signed
 * certificate, and setCert later swaps it for an entry named by the issued certificate's serial
 * number. An imported RSA encryption key pair likewise gets a self-signed certificate and a fixed
 * alias. Every write to the key store is followed at once by saving it to the device's file path.
 */
package com.tellafen.crypto.imp.file;

import com.tellafen.crypto.AsymCrypter;
import com.tellafen.crypto.Cert;
import com.tellafen.crypto.Device;
import com.tellafen.crypto.SKey;
import com.tellafen.crypto.Signer;
import com.tellafen.crypto.exception.AsymCryptException;
import com.tellafen.crypto.exception.ConnectionException;
import com.tellafen.crypto.exception.ContainerException;
import com.tellafen.crypto.exception.DeviceException;
import com.tellafen.crypto.exception.GenKeyPairException;
import com.tellafen.crypto.exception.ImportCertException;
import com.tellafen.crypto.exception.ImportKeyPairException;
import com.tellafen.crypto.exception.KeyException;
import com.tellafen.crypto.exception.LoginException;
import com.tellafen.crypto.exception.NoCertExistException;
import com.tellafen.crypto.exception.NotFindObjectException;
import com.tellafen.crypto.exception.SignException;
import com.tellafen.crypto.exception.SymCryptException;
import com.tellafen.crypto.imp.CertImp;
import com.tellafen.crypto.imp.ContainerBase;
import com.tellafen.crypto.util.LogUtil;
import com.tellafen.ext.crypto.sm2.SM2KeyPairGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;
import java.util.Vector;

import javax.crypto.Cipher;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.jce.X509KeyUsage;
import org.bouncycastle.jce.X509Principal;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.x509.X509V3CertificateGenerator;

public class ContainerFile extends ContainerBase{
	static
	{
		// Registers the BouncyCastle provider when the class loads, so that getInstance calls
		// naming BC, and the SM2 cipher, can be resolved.
		Security.addProvider(new BouncyCastleProvider());
	}
	private final static String BC = BouncyCastleProvider.PROVIDER_NAME;
	
    private X509Certificate signCert;
    private X509Certificate cryptCert;
    private String signAlias;
    private String cryptAlias;
    /**
     * In-memory key pairs: signKeyPair is set only by generateKeyPair, and cryptKeyPair only by
     * importKeyPair. getPubKey reads public keys from these fields alone.
     */
    private KeyPair signKeyPair;
    private KeyPair cryptKeyPair;
    /**
     * Cached key store entries, filled on first use by getSignEntry or getCryptEntry and replaced
     * by setCert.
     */
    private KeyStore.PrivateKeyEntry signEntry;
    private KeyStore.PrivateKeyEntry cryptEntry;

    private String type; //RSA, ECC
    /**
     * Holds the last certificate built by makeCert; each generate or import call overwrites it.
     */
    private X509Certificate rootCert;
	
	/**
	 * Builds a self-signed X.509 v3 certificate for the key pair, with identical issuer and
	 * subject, serial 1, CA-style key usage and any extended key usage. It checks the certificate
	 * is currently valid and verifies with the pair's own public key before keeping it in
	 * rootCert. The validity window is 50000 ms, or 50 seconds, on each side of creation, so the
	 * immediate checkValidity passes.
	 */
	private X509Certificate makeCert(KeyPair keyPair) throws Exception
	{
		try
		{
	        // OIDs and values are paired by index into the distinguished name: the first OID (CN)
	        // takes "root", and so on. Both vectors must keep the same length and order.
	        Vector<Object> oids = new Vector<Object>();
	        Vector<String> values = new Vector<String>();

	        oids.addElement(X509Principal.CN);
	        oids.addElement(X509Principal.C);
	        oids.addElement(X509Principal.O);
	        oids.addElement(X509Principal.L);
	        oids.addElement(X509Principal.ST);
	        
	        values.addElement("root");
	        values.addElement("CN");
	        values.addElement("example");
	        values.addElement("shijiazhuang");
	        values.addElement("hebei");

			X509V3CertificateGenerator v3CertGen = new X509V3CertificateGenerator();

			v3CertGen.setSerialNumber(BigInteger.valueOf(1));
			v3CertGen.setIssuerDN(new X509Principal(oids, values));
			v3CertGen.setNotBefore(new Date(System.currentTimeMillis() - 50000));
			v3CertGen.setNotAfter(new Date(System.currentTimeMillis() + 50000));
			v3CertGen.setSubjectDN(new X509Principal(oids, values));
			v3CertGen.setPublicKey(keyPair.getPublic());
	        v3CertGen.setSignatureAlgorithm(type.equals("RSA")?"SHA1WithRSAEncryption":"SM3WithSM2");

			//keyUsage
			v3CertGen.addExtension(
					   "2.5.29.15", true,
					   new X509KeyUsage(

							   X509KeyUsage.digitalSignature	|//签名
							   X509KeyUsage.nonRepudiation		|//不可否认
							   X509KeyUsage.keyCertSign		|//证书签名
							   X509KeyUsage.cRLSign			//CRL签名
							   )); 

			//extendedKeyUsage
			v3CertGen.addExtension(
			   "2.5.29.37", true,
			   new DERSequence(KeyPurposeId.anyExtendedKeyUsage));
			
			//subjectAltName
	        v3CertGen.addExtension("2.5.29.17", true, new GeneralNames(new GeneralName(GeneralName.rfc822Name, "root@test.test")));

	        rootCert = v3CertGen.generate(keyPair.getPrivate());

			// These checks run before returning, so a certificate that fails them surfaces as an
			// exception here rather than later, when it is stored.
			rootCert.checkValidity(new Date());
			rootCert.verify(keyPair.getPublic());			
	        
			return rootCert;
		}
		catch(Exception e)
		{
			// The exception is logged and rethrown unchanged; generateKeyPair and importKeyPair
			// then wrap it in their own exception types.
			LogUtil.error("RSACertSigner", "Generate CA cert failed:" + e.getMessage());
			throw e;
		}
	}
	
    public ContainerFile(Device parent){
    	super(parent);
    	// Without an explicit type the container treats itself as RSA.
    	type = "RSA";
    }
    
    public ContainerFile(Device parent, String type){
    	super(parent);
    	this.type = type;
    }
    
    public String getSignAlias() {
        return signAlias;
    }

    public void setSignAlias(String value) {
    	signAlias = value;
    }

    public String getCryptAlias() {
        return cryptAlias;
    }

    public void setCryptAlias(String value) {
    	cryptAlias = value;
    }

    public X509Certificate getSignCert() {
        return signCert;
    }

    public void setSignCert(X509Certificate value) {
        signCert = value;
    }

    public X509Certificate getCryptCert() {
        return cryptCert;
    }

    public void setCryptCert(X509Certificate value) {
        cryptCert = value;
    }
    

	/**
	 * Prefers the signing certificate's subject, falls back to the encryption certificate's, and
	 * returns an empty string when neither is set.
	 */
	public String getContainerSubjectName() {
		if (signCert!=null)
			return signCert.getSubjectDN().toString();
		else if (cryptCert!=null)
			return cryptCert.getSubjectDN().toString();
		else
			return "";
	}

    public boolean hasCert(boolean isSign)
    {
    	if (isSign)
    		return signCert != null;
    	else{
    		return cryptCert != null;
    	}
    }
    
	public String getType() 
	{
		return type;
	}

	/**
	 * Wraps the requested certificate in a CertImp bound to this container. When that certificate
	 * is not set, it throws NoCertExistException instead of returning null.
	 */
	@Override
	public Cert getCert(boolean isSign) throws NoCertExistException 
	{
		if (isSign) {
			if (signCert == null)
				throw new NoCertExistException();
			return new CertImp(this,signCert);
		} else {
			if (cryptCert == null)
				throw new NoCertExistException();
			return new CertImp(this,cryptCert);
		}		
	}	
		
	/**
	 * Loads the entry using signAlias and the device password as the entry password, then caches
	 * it. Any failure, including a wrong entry type, is swallowed and leaves the field null, so
	 * null means either no alias or a failed lookup. Once an entry is cached, a later setSignAlias
	 * does not refresh it.
	 */
	public KeyStore.PrivateKeyEntry getSignEntry()
	{
		if (signEntry == null && signAlias != null)
		{
	        DeviceFile d = (DeviceFile)getDevice();
	        try{
	        	signEntry = (KeyStore.PrivateKeyEntry)d.getKeyStore().getEntry(signAlias, new KeyStore.PasswordProtection(d.getPassword().toCharArray()));
	        }catch(Exception e){        	
	        }
		}
		
		return signEntry;
	}
	
	/**
	 * Uses the same lazy, failure-swallowing lookup as getSignEntry, keyed by cryptAlias.
	 */
	public KeyStore.PrivateKeyEntry getCryptEntry()
	{
		if (cryptEntry == null && cryptAlias != null)
		{
	        DeviceFile d = (DeviceFile)getDevice();
	        try{
	        	cryptEntry = (KeyStore.PrivateKeyEntry)d.getKeyStore().getEntry(cryptAlias, new KeyStore.PasswordProtection(d.getPassword().toCharArray()));
	        }catch(Exception e){        	
	        }
		}
		
		return cryptEntry;
	}
	
    /**
     * Only a type of exactly "RSA" yields SHA1WithRSA; every other type is offered SM3WithSM2.
     */
    public String[] supportSignAlgs(){
    	return type.equals("RSA")?
    			new String[]{"SHA1WithRSA"}:
    			new String[]{"SM3WithSM2"};
    }

	/**
	 * Logs in first, then prefers the stored signing entry over the in-memory signKeyPair; if both
	 * are missing it raises SignException. Both an unknown algorithm and a key rejected by
	 * initSign become SignException. The Signature is handed to SignerFile already in sign mode.
	 */
	public Signer createSigner(String signAlgorithm)
			throws SignException, LoginException, ConnectionException {
		login();
		KeyStore.PrivateKeyEntry entry = getSignEntry();
		// a key pair generated for a certificate request is kept in memory until setCert stores it
		PrivateKey key = entry != null ? entry.getPrivateKey() : signKeyPair != null ? signKeyPair.getPrivate() : null;
		if (key == null) throw new SignException(new NotFindObjectException("签名密钥"));
		try{
			Signature signer = Signature.getInstance(signAlgorithm);
			signer.initSign(key);
			return new SignerFile(signer);
		}catch(NoSuchAlgorithmException e){
			throw new SignException(e);
		}catch(InvalidKeyException e){
			throw new SignException(e);
		}
	}
	
	/**
	 * Encryption needs only cryptCert's public key, so login is skipped for it; decryption logs in
	 * and uses the private key from getCryptEntry. RSA uses PKCS#1 v1.5 padding from the default
	 * provider, and other types use BouncyCastle's SM2 cipher. If cryptCert or the crypt entry is
	 * null, the resulting NullPointerException is wrapped as AsymCryptException like any other
	 * failure.
	 */
	public AsymCrypter createAsymCrypter(boolean isEncrypt)
			throws AsymCryptException, LoginException, ConnectionException {
		if (isEncrypt == false)
			login();
		try {
			Cipher asymCipher;
			if (type.equals("RSA")) {
				asymCipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
			} else {
				asymCipher = Cipher.getInstance("SM2", "BC");
			}

			if (isEncrypt)
				asymCipher.init(Cipher.ENCRYPT_MODE, this.cryptCert.getPublicKey());
			else
				asymCipher.init(Cipher.DECRYPT_MODE, this.getCryptEntry().getPrivateKey());

			return new AsymCrypterFile(asymCipher);
		} catch (Exception ex) {
			throw new AsymCryptException(ex);
		}
	}

	/**
	 * For a signing certificate, stores it with the matching private key under an alias equal to
	 * the certificate's decimal serial number, saves the key store file and rewrites soConfig.
	 * With isSign false nothing is stored. signCert and cryptCert are left unchanged in both
	 * cases.
	 */
	public void setCert(boolean isSign, Cert cert) throws ImportCertException,
			LoginException {
		try {
			if (this.getDevice().isLogined() == false)
				login();
			DeviceFile d = (DeviceFile) getDevice();
			java.security.cert.X509Certificate[] chain = new java.security.cert.X509Certificate[1];
			chain[0] = cert.getX509Certificate();
			
			if (isSign)
			{
				// The placeholder entry from generateKeyPair is present, so it is removed, and the
				// pending signKeyPair's private key is stored under the serial number instead.
				if (d.getKeyStore().containsAlias("signPriKey"))
				{
					d.getKeyStore().deleteEntry("signPriKey");
					signEntry = new KeyStore.PrivateKeyEntry(signKeyPair.getPrivate(), chain);	
					d.getKeyStore().setEntry(cert.getSerialNumber().toString(), signEntry, new KeyStore.PasswordProtection(d.getPassword().toCharArray()));
				}else
				{
					// Without a placeholder, the in-memory signing key is used if present;
					// otherwise the private key of the currently stored entry is reused with the
					// new chain.
					signEntry = new KeyStore.PrivateKeyEntry(signKeyPair!=null?signKeyPair.getPrivate():getSignEntry().getPrivateKey(), chain);	
					d.getKeyStore().setEntry(cert.getSerialNumber().toString(), signEntry, new KeyStore.PasswordProtection(d.getPassword().toCharArray()));						
					// a renewed certificate replaces the entry of the old one for the same key
					if (signAlias != null && !signAlias.equals(cert.getSerialNumber().toString()))
						d.getKeyStore().deleteEntry(signAlias);
					signAlias = cert.getSerialNumber().toString();
				}
				// The file is saved with the same fixed store password used by generateKeyPair and
				// importKeyPair, not with the device password.
				d.getKeyStore().store(new FileOutputStream(new File(d.getPath())), "123456".toCharArray());	
				//write back soConfig
				d.writeSoConfig(d.readSoConfig().getString("soPassword"), d.getPassword(), true, 6);
			}
		} catch (LoginException e) {
			// A LoginException from login is rewrapped as a new LoginException, and every other
			// failure becomes ImportCertException.
			e.printStackTrace();
			throw new LoginException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ImportCertException(e);
		}

	}
	/**
	 * For RSA, generates a key pair of the given size through BouncyCastle, self-signs it with
	 * makeCert and stores the private key under the placeholder alias signPriKey, for setCert to
	 * replace later. The type is compared here without regard to case. Any other type gets an EC
	 * key pair built from SM2KeyPairGenerator's parameter spec, kept only in signKeyPair, with
	 * nothing written to the key store.
	 */
	public void generateKeyPair(int bits) throws GenKeyPairException,
			LoginException {
		try {
			if (this.getDevice().isLogined() == false)
				login();
			
			DeviceFile device = (DeviceFile)getDevice();

			if (type.equalsIgnoreCase("RSA")) {
				KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", BC);
				kpg.initialize(bits);
				signKeyPair = kpg.generateKeyPair();
							
				rootCert = makeCert(signKeyPair);

				java.security.cert.X509Certificate[] chain = new java.security.cert.X509Certificate[1];
				chain[0] = rootCert;
				
				// The entry is protected with the fixed literal, whereas getSignEntry opens
				// entries with the device password.
				device.getKeyStore().setKeyEntry("signPriKey", signKeyPair.getPrivate(), "123456".toCharArray(), chain);
				device.getKeyStore().store(new FileOutputStream(new File(device.getPath())), "123456".toCharArray());
				// The alias is set only after the store succeeds, so a failed save leaves
				// signAlias as it was.
				signAlias = "signPriKey";
			} else {
				KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC", BC);
				kpg.initialize(SM2KeyPairGenerator.GetParameterSpec());
				signKeyPair = kpg.generateKeyPair();
			}
		} catch (LoginException e) {
			e.printStackTrace();
			throw new LoginException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new GenKeyPairException(e);
		}
	}

	/**
	 * Runs the wrapped bytes through an RSA PKCS#1 cipher from BouncyCastle keyed with
	 * signKeyPair's private key. Any failure, including a null signKeyPair, becomes an
	 * AsymCryptException without a cause.
	 */
	private byte[] decryptWappedSymKey(byte[] wrappedSymKey) throws AsymCryptException {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING", BC);
			cipher.init(Cipher.ENCRYPT_MODE, this.signKeyPair.getPrivate());
			AsymCrypterFile asymCipher = new AsymCrypterFile(cipher);

			return asymCipher.crypt(wrappedSymKey);
		} catch (Exception ex) {
			throw new AsymCryptException();
		}
	}
	/**
	 * Unwraps the symmetric key with the signing key and imports it into the device under a
	 * temporary name. It then decrypts the key pair blob with that key and passes the plaintext
	 * and the public key to importKeyPair. Unwrapping runs outside the try, so its
	 * AsymCryptException propagates directly.
	 */
	public void importWappedKeyPair(String algorithm, byte[] wrappedSymKey,
			byte[] cryptedKeyPair, byte[] publicKey)
			throws ImportKeyPairException, AsymCryptException,
			SymCryptException, LoginException, ConnectionException {

		if (this.getDevice().isLogined() == false)
			login();
		Device dev = getDevice();
		byte[] symKeyBytes = this.decryptWappedSymKey(wrappedSymKey);
		SKey symKey = null;
		try {
			// import symmetric key
			symKey = dev.importKey("_tmp_importCert", algorithm, symKeyBytes);
			importKeyPair(dev.createSymCrypter(algorithm, false,
					symKey).symCrypt(cryptedKeyPair), publicKey);
		} catch (DeviceException e1) {
			e1.printStackTrace();
			throw new ImportKeyPairException(e1);
		} catch (KeyException e) {
			e.printStackTrace();
			throw new ImportKeyPairException(e);
		} finally {
			// The temporary key is deleted whether or not the import succeeded. Errors from the
			// deletion are ignored so that they cannot replace the original exception.
			if (symKey != null)
				try {
					dev.deleteKey(symKey);
				} catch (Exception ex) {	
				}
		}

	}

	/**
	 * For RSA, decodes a PKCS#8 private key and an X.509 public key, keeps them as cryptKeyPair
	 * and self-signs a certificate for them. It stores the private key under the fixed alias
	 * cryptPriKey, saves the file, and only then sets cryptAlias. Other types only record a
	 * KeyPair whose halves are both null. Any failure becomes ImportKeyPairException without a
	 * cause.
	 */
	public void importKeyPair(byte[] keyPairBytes, byte[] publicKey)
			throws ImportKeyPairException, LoginException {
		String type = this.getType();
		DeviceFile d = (DeviceFile) getDevice();
		try {
			if (type.equals("RSA")) {
				KeyFactory factory = KeyFactory.getInstance("RSA",BC);

				PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyPairBytes);
				PrivateKey rsaPri = factory.generatePrivate(pkcs8KeySpec);
				
				// decode public key
				X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKey);
				PublicKey rsaPub = factory.generatePublic(publicKeySpec);

				cryptKeyPair = new KeyPair(rsaPub, rsaPri);
				
				rootCert = makeCert(cryptKeyPair);

				java.security.cert.X509Certificate[] chain = new java.security.cert.X509Certificate[1];
				chain[0] = rootCert;
				
				d.getKeyStore().setKeyEntry("cryptPriKey", rsaPri, "123456".toCharArray(), chain);				
				
				d.getKeyStore().store(new FileOutputStream(new File(d.getPath())), "123456".toCharArray());	
				
				cryptAlias = "cryptPriKey";

			} else {
				cryptKeyPair = new KeyPair(null, null);
			}

		} catch (Exception e) {
			throw new ImportKeyPairException();
		}
		
	}
	/**
	 * Returns the encoded form of the in-memory public key. Keys present only in the key store are
	 * not visible here, so ContainerException is thrown until generateKeyPair or importKeyPair has
	 * filled the matching field.
	 */
	public byte[] getPubKey(boolean isSign) throws ContainerException
	{
		if (isSign){
			if (signKeyPair == null) {
				ContainerException ce = new ContainerException();
				ce.setDetailMessage("公钥不存在");
				throw ce;
			}
			return signKeyPair.getPublic().getEncoded();
		}
		else{
			if (cryptKeyPair == null) {
				ContainerException ce = new ContainerException();
				ce.setDetailMessage("公钥不存在");
				throw ce;
			}
			return cryptKeyPair.getPublic().getEncoded();
		}
	}

}
