// Stand-in for org2.bouncycastle, a renamed BouncyCastle: bcpkix's X509CertificateHolder.
package org2.bouncycastle.cert;

import org.bouncycastle.asn1.x509.Certificate;

public class X509CertificateHolder extends org.bouncycastle.cert.X509CertificateHolder {
    public X509CertificateHolder(Certificate certificate) {
        super(certificate);
    }
}
