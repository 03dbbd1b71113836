/*
 * Installs a response made of a signing certificate and an encryption certificate, given either as
 * Base64 text or as raw bytes.
 */
package com.tellafen.crypto.enroll.server.response;

import android.content.Context;

import com.tellafen.crypto.Cert;
import com.tellafen.crypto.Container;
import com.tellafen.crypto.exception.LoginException;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;

public class SignCertAndEncryptCertResponse implements CertResponse {
    private static final String BC = BouncyCastleProvider.PROVIDER_NAME;

    static {
        Security.addProvider(new BouncyCastleProvider());
    }

    private Context context;
    private byte[] signCert, encryptCert;

    public SignCertAndEncryptCertResponse(Context context, String b64SignCert, String b64EncryptCert) {
        this.signCert = Base64.decode(b64SignCert);
        this.encryptCert = Base64.decode(b64EncryptCert);
        this.context = context;
    }

    /**
     * Neither certificate is optional, because install always creates and sets both.
     */
    public SignCertAndEncryptCertResponse(Context context, byte[] signCert, byte[] encryptCert) {
        this.signCert = signCert;
        this.encryptCert = encryptCert;
        this.context = context;
    }

    @Override
    public void install(Container container) throws LoginException, CertResponseInstallException {
        try {
            // Both Cert objects are created before either setCert call, so a parse failure in
            // either one means this method has called setCert for neither.
            Cert signCertI = Cert.Creator.create(context, signCert);
            Cert encryptCertI = Cert.Creator.create(context, encryptCert);
            container.setCert(true, signCertI);
            container.setCert(false, encryptCertI);
        } catch (LoginException le) {
            // LoginException is rethrown unchanged so that the general catch below does not wrap
            // it. Every other exception becomes a CertResponseInstallException.
            throw le;
        } catch (Exception ex) {
            throw new CertResponseInstallException(ex);
        }
    }
}
