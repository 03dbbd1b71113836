// Stand-in for org2.bouncycastle, a renamed BouncyCastle: bcprov's ASN1ObjectIdentifier.
package org2.bouncycastle.asn1;

public class ASN1ObjectIdentifier extends org.bouncycastle.asn1.ASN1ObjectIdentifier {
    public ASN1ObjectIdentifier(String identifier) {
        super(identifier);
    }
}
