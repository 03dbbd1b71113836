// Stand-in for org2.bouncycastle, a renamed BouncyCastle: bcprov's X509KeyUsage.
package org2.bouncycastle.jce;

public class X509KeyUsage extends org.bouncycastle.jce.X509KeyUsage {
    public X509KeyUsage(int usage) {
        super(usage);
    }
}
