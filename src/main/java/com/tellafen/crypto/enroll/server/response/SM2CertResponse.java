/*
 * Installs a certificate response given as Base64 text. The signing certificate is always
 * installed. When an encryption certificate is present, a key blob is split into public and
 * private parts and imported, and then that certificate is set. The certificate strings go to
 * Cert.Creator as text and only the key blob is decoded here. Each failure reaches the caller as a
 * CertResponseInstallException.
 */
package com.tellafen.crypto.enroll.server.response;

import android.content.Context;

import com.tellafen.crypto.Cert;
import com.tellafen.crypto.Container;
import com.tellafen.crypto.enroll.alipay.Base64;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class SM2CertResponse implements CertResponse {
    private static final String BC = BouncyCastleProvider.PROVIDER_NAME;

    static {
        Security.addProvider(new BouncyCastleProvider());
    }

    private Context context;
    private String b64EncryptedCert;
    private String b64SignCert;
    private String b64Keys;

    public SM2CertResponse(Context context, String b64EncryptedCert, String b64SignCert, String b64Keys) {
        this.context = context;
        this.b64SignCert = b64SignCert;
        this.b64EncryptedCert = b64EncryptedCert;
        this.b64Keys = b64Keys;
    }

    private void installSignCert(Container container) throws CertResponseInstallException {
        try {
            container.setCert(true, Cert.Creator.create(context, b64SignCert));
        } catch (Exception ex) {
            throw new CertResponseInstallException(ex);
        }
    }

    private void installCryptCert(Container container) throws CertResponseInstallException {
        try {
            // The decoded blob must hold at least 200 bytes (132 plus 68). A shorter one makes
            // arraycopy throw, which is wrapped, and bytes past offset 200 are ignored.
            byte[] keysBytes = Base64.decode(b64Keys);
            // first 132 bytes hold the public key, the following 68 bytes the private key
            byte[] pubKey = new byte[132];
            byte[] priKey = new byte[68];
            System.arraycopy(keysBytes, 0, pubKey, 0, 132);
            System.arraycopy(keysBytes, 132, priKey, 0, 68);
            // The private key goes first, and the pair is imported before the encryption
            // certificate is set.
            container.importKeyPair(priKey, pubKey);
            container.setCert(false, Cert.Creator.create(context, b64EncryptedCert));
        } catch (Exception ex) {
            throw new CertResponseInstallException(ex);
        }
    }

    @Override
    public void install(Container container) throws CertResponseInstallException {
        installSignCert(container);
        // The encryption step is gated only on b64EncryptedCert, so b64Keys must be supplied
        // whenever that certificate is.
        if (b64EncryptedCert != null) installCryptCert(container);
    }
}
