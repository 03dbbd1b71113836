// Stand-in for org2.bouncycastle, a renamed BouncyCastle: bcprov's X509Principal.
package org2.bouncycastle.jce;

import java.util.Vector;

public class X509Principal extends org.bouncycastle.jce.X509Principal {
    public X509Principal(Vector oids, Vector values) {
        super(oids, values);
    }
}
