// Stand-in for org2.bouncycastle, a renamed BouncyCastle: bcprov's GeneralName.
package org2.bouncycastle.asn1.x509;

public class GeneralName extends org.bouncycastle.asn1.x509.GeneralName {
    public GeneralName(int tag, String name) {
        super(tag, name);
    }
}
