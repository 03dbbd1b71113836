// Stand-in for org2.bouncycastle, a renamed BouncyCastle: bcprov's Base64 encoder.
package org2.bouncycastle.util.encoders;

public class Base64 extends org.bouncycastle.util.encoders.Base64 {
}
