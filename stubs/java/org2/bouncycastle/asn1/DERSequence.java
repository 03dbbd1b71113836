// Stand-in for org2.bouncycastle, a renamed BouncyCastle: bcprov's DERSequence.
package org2.bouncycastle.asn1;

import org.bouncycastle.asn1.ASN1Encodable;

public class DERSequence extends org.bouncycastle.asn1.DERSequence {
    public DERSequence(ASN1Encodable element) {
        super(element);
    }
}
