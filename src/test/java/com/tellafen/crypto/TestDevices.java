/*
 * Helpers the crypto tests share for building SM2 key material, writing on-disk keystores and
 * wiring the SDK's provider manager. A typical test makes a key pair, optionally a self-signed
 * certificate, writes a keystore under the files directory, then builds a manager from crypto.xml
 * that finds it. BouncyCastle is registered when the class loads because every helper asks for the
 * BC provider by name.
 */
package com.tellafen.crypto;

import android.content.Context;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * File devices made by the tests: a BKS keystore in the file provider's root, as the SDK keeps them.
 */
public class TestDevices {
    static {
        // Adding only when absent keeps a second BC provider from being registered.
        if (Security.getProvider("BC") == null) Security.addProvider(new BouncyCastleProvider());
    }

    public static KeyPair sm2KeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "BC");
        // sm2p256v1 is BouncyCastle's named SM2 curve, so EC generation with this spec yields SM2
        // keys.
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        return generator.generateKeyPair();
    }

    /** A self-signed signing certificate with subject C=CN, GIVENNAME=id, CN=name. */
    public static X509Certificate selfSigned(KeyPair keys, String id, String name) throws Exception {
        X500Name subject = new X500Name("C=CN,GIVENNAME=" + id + ",CN=" + name);
        // The serial is fixed at 10. Validity starts one minute before now so the certificate is
        // already valid when checked, and ends 365 days ahead at 86,400,000 ms per day.
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(subject, BigInteger.TEN,
                new Date(System.currentTimeMillis() - 60000L), new Date(System.currentTimeMillis() + 86400000L * 365),
                subject, keys.getPublic());
        // Key usage is marked critical and allows digital signature only.
        builder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature));
        return new JcaX509CertificateConverter().setProvider("BC")
                .getCertificate(builder.build(new JcaContentSignerBuilder("SM3withSM2").setProvider("BC").build(keys.getPrivate())));
    }

    /** Writes <files>/tellafen/<label>.keystore holding the key and certificate (none when keys is null). */
    public static void writeDevice(Context context, String label, String pin, KeyPair keys, X509Certificate cert) throws Exception {
        File root = new File(context.getFilesDir(), "tellafen");
        root.mkdirs();
        KeyStore keyStore = KeyStore.getInstance("BKS", "BC");
        // The store password is always 123456, separate from the pin that protects the key entry.
        keyStore.load(null, "123456".toCharArray());
        if (keys != null) {
            // The alias is the certificate serial in decimal, the same form the renewal test
            // expects after reinstallation; with null keys, pin and cert are never touched and may
            // be null.
            keyStore.setKeyEntry(cert.getSerialNumber().toString(), keys.getPrivate(), pin.toCharArray(), new Certificate[]{cert});
        }
        // The file is named label plus .keystore, so writing the same label again replaces the
        // earlier device.
        try (FileOutputStream out = new FileOutputStream(new File(root, label + ".keystore"))) {
            keyStore.store(out, "123456".toCharArray());
        }
    }

    /** A provider manager over the file provider of crypto.xml, as CertManager sets it up. */
    public static ProviderManager manager(Context context) throws Exception {
        // Providers come from crypto.xml and are added before initialize; the tests make device
        // and certificate lookups only after this returns.
        ProviderManager manager = ObjectFactory.getInstance(context).createProviderManager();
        manager.setContext(context);
        manager.addProvidersFromLocal(context, "crypto.xml");
        manager.initialize();
        return manager;
    }

    public static byte[] sign(KeyPair keys, byte[] data) throws Exception {
        Signature signature = Signature.getInstance("SM3withSM2", "BC");
        signature.initSign(keys.getPrivate());
        signature.update(data);
        return signature.sign();
    }

    /** The client's date as ddMMyy: the signed original and the install check code. */
    public static String today() {
        // ddMMyy yields six digits, day then month then two-digit year.
        return new SimpleDateFormat("ddMMyy").format(new Date());
    }
}
