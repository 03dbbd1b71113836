// Stand-in for org2.bouncycastle, a renamed BouncyCastle: bcprov's GeneralNames.
package org2.bouncycastle.asn1.x509;

public class GeneralNames extends org.bouncycastle.asn1.x509.GeneralNames {
    public GeneralNames(GeneralName name) {
        super(name);
    }
}
