// Stand-in for org2.bouncycastle, a renamed BouncyCastle: bcprov's message digest interface.
package org2.bouncycastle.crypto;

public interface Digest extends org.bouncycastle.crypto.Digest {
}
