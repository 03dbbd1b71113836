// Stand-in for org2.bouncycastle, a renamed BouncyCastle: the key purposes of bcprov's KeyPurposeId.
package org2.bouncycastle.asn1.x509;

public class KeyPurposeId {
    public static final org.bouncycastle.asn1.x509.KeyPurposeId anyExtendedKeyUsage =
            org.bouncycastle.asn1.x509.KeyPurposeId.anyExtendedKeyUsage;
}
