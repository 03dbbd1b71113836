// Stand-in for org2.bouncycastle, a renamed BouncyCastle: bcprov's X509V3CertificateGenerator.
package org2.bouncycastle.x509;

public class X509V3CertificateGenerator extends org.bouncycastle.x509.X509V3CertificateGenerator {
}
