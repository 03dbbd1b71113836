/*
 * Installs a certificate response into a Container: a PKCS#7 (CMS) message supplies the signing
 * certificate, and an optional PKCS#12 blob with its password supplies the encryption key pair and
 * certificate. Constructors take either raw bytes or Base64 text. install runs the signing step
 * first and only then, when PFX bytes exist, the encryption step. Every failure inside a step
 * reaches the caller as a CertResponseInstallException. The static block registers the Bouncy
 * Castle provider that both steps name when creating the certificate factory and the key store.
 */
package com.tellafen.crypto.enroll.server.response;

import android.content.Context;

import com.tellafen.crypto.Cert;
import com.tellafen.crypto.Container;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Enumeration;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.Store;
import org.bouncycastle.util.encoders.Base64;

public class PKCS7AndPFXCertResponse implements CertResponse {
    /**
     * Passed to getInstance so certificate and PKCS#12 parsing use Bouncy Castle rather than
     * whichever provider comes first by default.
     */
    private static final String BC = BouncyCastleProvider.PROVIDER_NAME;

    static {
        // Security.addProvider returns -1 and changes nothing if a provider of that name is
        // already installed, so the same registration in sibling classes adds no duplicates.
        Security.addProvider(new BouncyCastleProvider());
    }

    private Context context;
    private byte[] pkcs7;
    private byte[] pfx;
    private String pfxPassword;

    /**
     * Resolves to the byte-array four-argument constructor, leaving pfx null so install performs
     * only the signing step.
     */
    public PKCS7AndPFXCertResponse(Context context, byte[] pkcs7) {
        this(context, pkcs7, null, null);
    }
    /**
     * Because the argument is a String, this resolves to the Base64 four-argument constructor,
     * which decodes the text; pfx stays null.
     */
    public PKCS7AndPFXCertResponse(Context context, String pkcs7) {
        this(context, pkcs7, null, null);
    }

    /**
     * The arrays are stored by reference, not copied, so changes the caller makes before install
     * are seen by it. pfxPassword must be non-null whenever pfx is, because installCryptCert calls
     * toCharArray on it.
     */
    public PKCS7AndPFXCertResponse(Context context, byte[] pkcs7, byte[] pfx, String pfxPassword) {
        this.context = context;
        this.pkcs7 = pkcs7;
        this.pfx = pfx;
        this.pfxPassword = pfxPassword;
    }

    public PKCS7AndPFXCertResponse(Context context, String b64Pkcs7, String b64Pfx, String pfxPassword) {
        this.context = context;
        this.pkcs7 = Base64.decode(b64Pkcs7);
        // A null b64Pfx leaves pfx null, which is what makes install skip the encryption step.
        if (b64Pfx != null) this.pfx = Base64.decode(b64Pfx);
        this.pfxPassword = pfxPassword;
    }

    /**
     * Parses pkcs7 as CMS SignedData and passes the first certificate in its certificate set to
     * setCert with true, marking it as the signing certificate.
     */
    private void installSignCert(Container container) throws CertResponseInstallException {
        CMSSignedData cmsSignedData;
        try {
            cmsSignedData = new CMSSignedData(pkcs7);
            Store signCerts = cmsSignedData.getCertificates();
            // getMatches(null) returns every certificate in the store. Only the first in iteration
            // order is used, so with a chain the result depends on the order inside the message.
            Collection signers = signCerts.getMatches(null);
            if (!signers.isEmpty()) {
                X509CertificateHolder bc = (X509CertificateHolder) signers.iterator().next();
                // The holder is re-encoded and parsed by the X.509 factory to get a JCA
                // X509Certificate, whose getEncoded gives the DER bytes handed to Cert.Creator.
                CertificateFactory cFact = CertificateFactory.getInstance("X.509", BC);
                InputStream inputStream = new ByteArrayInputStream(bc.toASN1Structure().getEncoded());
                X509Certificate cert = (X509Certificate) cFact.generateCertificate(inputStream);
                inputStream.close();
                byte[] signCert = cert.getEncoded();
                container.setCert(true, Cert.Creator.create(context, signCert));
            } else {
                // This exception is thrown inside the try, so the catch below wraps it as the
                // cause of a new CertResponseInstallException, and the detail message ends up on
                // the cause.
                CertResponseInstallException cerite = new CertResponseInstallException();
                cerite.setDetailMessage("签名证书不存在");
                throw cerite;
            }
        } catch (Exception ex) {
            // Covers malformed CMS data, certificate parse errors and any exception from
            // Cert.Creator or setCert.
            throw new CertResponseInstallException(ex);
        }
    }

    /**
     * Opens pfx as a PKCS#12 store with pfxPassword and takes the entry under the first alias. It
     * imports that entry's private key and its certificate's public key into the container, then
     * passes the certificate to setCert with false, marking it as the encryption certificate.
     */
    private void installCryptCert(Container container) throws CertResponseInstallException {
        try {
            InputStream pfxInputStream = new ByteArrayInputStream(pfx);
            KeyStore ks = KeyStore.getInstance("PKCS12", BC);
            // A null pfxPassword throws NullPointerException here, which the catch wraps.
            ks.load(pfxInputStream, pfxPassword.toCharArray());
            Enumeration aliasEnum = ks.aliases();
            String keyName = "";
            // Only the first alias is read and any further entries are ignored; an empty store
            // takes the else branch.
            if (aliasEnum.hasMoreElements()) {
                keyName = (String) aliasEnum.nextElement();
                // The entry is read with the same password as the store used in load.
                KeyStore.PrivateKeyEntry keyEntry = (KeyStore.PrivateKeyEntry) ks.getEntry(keyName, new KeyStore.PasswordProtection(pfxPassword.toCharArray()));
                // If the entry under the first alias is not a private key entry, the lookup or
                // cast above throws instead of yielding a PrivateKeyEntry, and the catch wraps
                // that too.
                java.security.cert.Certificate cert = keyEntry.getCertificate();
                byte[] encCert = cert.getEncoded();
                PrivateKey prvKey = keyEntry.getPrivateKey();
                // The public key comes from the entry's own certificate, so the imported pair
                // belongs to the certificate set two lines below.
                PublicKey publicKey = keyEntry.getCertificate().getPublicKey();
                // Both keys are passed in their getEncoded form, private key first. The pair is
                // imported before the certificate is set.
                container.importKeyPair(prvKey.getEncoded(), publicKey.getEncoded());
                container.setCert(false, Cert.Creator.create(context, encCert));
            } else {
                // As in installSignCert, this is caught below and becomes the cause of another
                // CertResponseInstallException.
                CertResponseInstallException cerite = new CertResponseInstallException();
                cerite.setDetailMessage("加密证书和密钥不存在");
                throw cerite;
            }
        } catch (Exception ex) {
            throw new CertResponseInstallException(ex);
        }
    }

    @Override
    public void install(Container container) throws CertResponseInstallException {
        // If the signing step throws, the encryption step is never attempted. If the encryption
        // step throws, setCert has already been called for the signing certificate, and nothing
        // here undoes that.
        installSignCert(container);
        if (pfx != null) installCryptCert(container);
    }

    /**
     * Parses an embedded CMS message the same way installSignCert does and prints the subject of
     * its first certificate. It then loads an embedded PKCS#12 store and prints every alias,
     * needing no Context or Container.
     */
    public static void main(String[] args) throws Exception {
        byte[] pkcs7 = Base64.decode("MIID8QYJKoZIhvcNAQcCoIID4jCCA94CAQExADALBgkqhkiG9w0BBwGgggPGMIIDwjCCAqqgAwIBAgIIS7gA1QAAImYwDQYJKoZIhvcNAQEFBQAwJTELMAkGA1UEBhMCQ04xFjAUBgNVBAMMDUhlYmNhU3ViQ0FSU0EwHhcNMTMxMTExMDc0NTQ4WhcNMTgxMTEwMDc0NTQ4WjBnMQswCQYDVQQGEwJDTjEOMAwGA1UECgwFaGViY2ExDjAMBgNVBAsMBWhlYmNhMRIwEAYDVQQLDAnor7fpgInmi6kxFDASBgNVBCoMC3Rlc3Q0MjA5MDYzMQ4wDAYDVQQDDAV0ZXN0NDCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAz2CDbtmviUhO/t5h1PtWlAgUnTerzHMAmz0yIR5SxJduBIMYazoKGWzjXfhkCgudtGLzWpoZ8BGhYN/gFGR685AtUevtaVhkGXrUwHI6cuELHWSGzqr/QtYuBajZiEMzqx7OdzRI4HZxsBxfDbe5C4q29zJhyf6DinMRe83tIO0CAwEAAaOCATYwggEyMAwGA1UdEwQFMAMBAQAwHQYDVR0lBBYwFAYIKwYBBQUHAwIGCCsGAQUFBwMEMAsGA1UdDwQEAwIAwDARBglghkgBhvhCAQEEBAMCAIAwHwYDVR0jBBgwFoAU7qyMBBMcmek8nilMlokboesp4fAwSwYDVR0fBEQwQjBAoD6gPIY6aHR0cDovL2NlcnQucHVibGlzaC5zZXJ2ZXI6ODg4MC9kb3dubG9hZC9IZWJjYVN1YkNBUlNBLmNybDBWBggrBgEFBQcBAQRKMEgwRgYIKwYBBQUHMAKGOmh0dHA6Ly9jZXJ0LnB1Ymxpc2guc2VydmVyOjg4ODAvZG93bmxvYWQvSGViY2FTdWJDQVJTQS5jZXIwHQYDVR0OBBYEFIws5X3gkD/dQX3bgdCH2zspIhwtMA0GCSqGSIb3DQEBBQUAA4IBAQANZoDxXMDfbvSfXRSFA/AL1Q45A4BpFsqWqO0tAnGqgtWCC3L4Q135Uq0JraWxbobf3RTqXeEpRTumhIbOKc3hcl/b7Bdc35xjfX/MKatAZ6NrHuYuPlOxigFnXmtw9h+El39dO0cS/nzE8qeX9OMmrzR4yBElwI6/RfXSBmcic7mFfj3xhHSEHMNRRcRObW0NnbxDltb8qeVXUqzo730g9f6M46qyjL3oDIS24jCI1OtaqEsKRdNdOBxOZ8iZIUwf/4kbLI54rbMugGhEXPRZy7dHbptewQNYSd786ihMvFw6wMwrnlorhaVACipYk7zlu+z3qqO8wzKw6hVctwZZMQA=");
        CMSSignedData cmsSignedData = new CMSSignedData(pkcs7);
        Store signCerts = cmsSignedData.getCertificates();
        Collection signers = signCerts.getMatches(null);
        if (!signers.isEmpty()) {
            X509CertificateHolder bc = (X509CertificateHolder) signers.iterator().next();
            System.out.println("SignCert: "+bc.getSubject().toString());
        } else {
            CertResponseInstallException cerite = new CertResponseInstallException();
            cerite.setDetailMessage("签名证书不存在");
            throw cerite;
        }

        //pfx
        InputStream pfxInputStream = new ByteArrayInputStream(Base64.decode("MIIHtwIBAzCCB7AGCSqGSIb3DQEHAaCCB6EEggedMIIHmTCCAx8GCSqGSIb3DQEHAaCCAxAEggMMMIIDCDCCAwQGCyqGSIb3DQEMCgECoIICsTCCAq0wJwYKKoZIhvcNAQwBAzAZBBQ3HclW7U599N6nIZ82bHCGTxvv1gIBFASCAoAoEKOomOsUOFj8pgpGhCQDPPgNGtBngcRrIiJy+ZT/kSPjRmI9CKRXKhlv7un0cYaa1fU03uPESl0eJ1SXJlVvmXRsxhai4PmHr7qNLIuRVgJ1gGaH+jHcuGktipO7zcH5w6PnAqSTK0ngtKEslyeiWu2Hdyb8r79XN33qdhwqTvkDuW2pAuj29atG1UpF/IEyJ1RM4lI+vJk7xZ8pd1w6xlGNXeOgBGFfuu93w7IcgWOMYOPAqbersB5iKq7xdqcqG748e7Wm/2/lA3RotP/shRGydsKI1e/mZwwnrJ6LbUaYKJ1WIOGcy7Eni2sUu3gw0YKNRQqC+vs9J/eZgHEKPjwf+zn0AavITn8vfOfoUkH3NBZCeHMbPlQLFmP3nqAKGakd0T5q1ivn2GXd6d4vugcYYYEiuj7wFLu2ftx1WiGtCPQE+ST9//di0vzqfNteyMALUzObI/QF4gTMDP7DvmdupMzMQx5uMNjfdb59DOTU9VkcbAbV+SDq490zGIU3To8SbBl02AGT7HQIBCRlBaSMmf41OyrH3Cr8TRmJs4d85v/pbjpJ/TOUR2qvWjrqX442CffrEvxkZxQ7Cm4/OS4SWMHPVTViOJza1IgzlhlFBjkq11r7HNYkzvpnR+fS1MBbvrwvlcEibKZEu8AQJNixFrHcjv4zQaFzO2eKNstjAuFuRdxMmFhxX0EHUxBWRCo44GW0UWlXRt/DS/8IZ4m0rb5lVoVB+FUgqDMUE9KssX7IwFQLooUFTS9fKxDCXrOZdRk8JzAehXBzWTSW3ZG+5r5smauNbNUX5rtv6vTEQNSVdc4xlEgQLvznT0wDX+jafxP1YmUx1TWCQUbeMUAwGQYJKoZIhvcNAQkUMQweCgB0AGUAcwB0ADQwIwYJKoZIhvcNAQkVMRYEFICnJ10KfAqWWwH8bxw/46Lqzvl4MIIEcgYJKoZIhvcNAQcGoIIEYzCCBF8CAQAwggRYBgkqhkiG9w0BBwEwJwYKKoZIhvcNAQwBBjAZBBTXIkHQ4KHGbIry32Hv1Ix1CNILhQIBFICCBCDVKW9qhvriCg4qe5+OUYb1NuIGdQLuGTVuolMFjRkbDFIhCe0sdGkjW+OCthBaL3BTdgi1dY9luGWGj2t3/Xu/VsPxqFZmjLijGFKuyaVNTxXFDd505ifB56gVVvCHnPLRhfq1Gb3SioR1T721AT+SZ8/VUN4WBm056QycM8THdVem4xdfMHkuEQjcZVTJJgG5nEWCdoSs2Xhlh60tF7kFd4Y2ccFgNXCJEUeRBLK5hMO20tOyO3NYQgdL4iEgcRvsc6a3oKqDyhzZi1HYA5RsTJ7GpPg3vHjgH1vRY8gyfzUdPSnC3HSsgoozG4JEnZErQ+88XzRNKlq7B3wq9kl8a+uOvOxq0KHL1xrC3lnpCu3cKU3Wkw/PPxOu6YjlI6K59Zp2fehDa5RinuigSu24uKbdEcR2z/Wv1U9TYmy91RDR7zlfWTHLaNdwGvF30eUPdZGkLCO8HPe7CjfUel6VtRRT+ZF3AOEEDbjAhQPi9PLssqSfeJ3lS8FQeIrHgA+9+UbuFvkWJe9sqX0/3cdpSr5s8PCdSjDKXTter2gtjlWXkmaQmGmMrQ6AuePzY6b+SzCrWKWVLR4lQofG4ruNLGzCWtgvPNMBMRacKePIL0n0InMSCQBonT5QT6v2jOy8H7ZxG7tkld2TIsAK9WmYEszrFVa0QPO7Hvj5lmUdQIK3yYjTSllxMO5HyBNuG1ntC8ADT4MLUNLQ3ojoBTFuNJe76WDUSppYmYhIcLZA2xq+H6bmSwcK6Lq7Ds1C8S8j4/pD6SfvI9ueorZqGjK9YzARJvRQf/UJphnynujKvFSzYKpuvx5s3lGe3NRR9Exfj0kh4Gda2GUd8hxSE5N2WCF63wxT93xy5XKT6GvGOei/kUhPa7og2DGmz5H7m6skAZePJuh01XTAQ+m+Y/SIFa9XIRdPSdFIZpQukL86veIVqH/JjHAEFWe7UiFopO+hV/6/dz9c+w1C3rjzIN5LnwLue5iuSzGa4VaUKYeIfBIBwVRjU6WfxKyESCdjVoA2zEpmYrrG3208VWopjH85/C/XcH0mOH0LXeKT27nxjewopJ8vwMrMV4649Q4FZ4qzx9rUwaOF1LnbmJhNTtSMVpD2XaILE+bvvCvyTgG5CSDrMb7iRwORq33UFOYJ9EM7oxiRD82AGRX44XelnzNfuHZDaeAemOmuJv8ESU89l6LkXaCCfP4NWccxUkZPJ4eoUg827MGSM9ImxwChDaHV/gONT7WUkkOiNa84vmFgPWgXzBzrI2UX7AbbjdaA4hjuPIcCUym9JrlRQSPUUtJO/xROer9l/SZGuFjyo29fBfK4NFCLvpoGrdoOICmIUsAVa3wYX5KxnTB3k4p6s3VBoeKItOdPjOr7wTmeajiZIFjFzQDNkP8cNHmUohR6tsE="));
        // No provider is named here, unlike installCryptCert, so the JCA default provider order
        // picks the PKCS12 implementation.
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(pfxInputStream, "123456".toCharArray());
        Enumeration aliasEnum = ks.aliases();
        // Walks every alias, whereas installCryptCert reads only the first.
        while (aliasEnum.hasMoreElements()) {
            String alias = (String) aliasEnum.nextElement();
            System.out.println(alias);
            Certificate cert = ks.getCertificate(alias);
        }
    }
}
