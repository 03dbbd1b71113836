// Stand-in for org2.bouncycastle, a renamed BouncyCastle: bcprov's DEROctetString.
package org2.bouncycastle.asn1;

public class DEROctetString extends org.bouncycastle.asn1.DEROctetString {
    public DEROctetString(byte[] string) {
        super(string);
    }
}
