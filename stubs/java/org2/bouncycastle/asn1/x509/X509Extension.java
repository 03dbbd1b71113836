// Stand-in for org2.bouncycastle, a renamed BouncyCastle: bcprov's X509Extension.
package org2.bouncycastle.asn1.x509;

import org.bouncycastle.asn1.ASN1OctetString;

public class X509Extension extends org.bouncycastle.asn1.x509.X509Extension {
    public X509Extension(boolean critical, ASN1OctetString value) {
        super(critical, value);
    }
}
