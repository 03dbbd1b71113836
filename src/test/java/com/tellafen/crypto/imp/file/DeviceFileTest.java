/*
 * Covers the file-backed device. Before each test, a keystore is written with an SM2 key under pin
 * 111111 and a self-signed certificate, and a manager is built over crypto.xml. The tests check
 * that the device and its one signing certificate are listed with their subject fields, that only
 * the right pin logs in, that the certificate verifies signatures made with the test's key, and
 * that signing with the device key is blocked by the licence.
 */
package com.tellafen.crypto.imp.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.tellafen.crypto.Cert;
import com.tellafen.crypto.Device;
import com.tellafen.crypto.ProviderManager;
import com.tellafen.crypto.TestDevices;
import com.tellafen.crypto.exception.PasswordWithRetryTimesException;
import com.tellafen.crypto.exception.SignException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.KeyPair;

@RunWith(RobolectricTestRunner.class)
public class DeviceFileTest {
    private static final String ID = "130101199001011234";

    private KeyPair keys;
    private ProviderManager manager;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        keys = TestDevices.sm2KeyPair();
        // The label written here becomes the device name, and the pin guards the key entry.
        TestDevices.writeDevice(context, "zhangsan", "111111", keys, TestDevices.selfSigned(keys, ID, "张三"));
        manager = TestDevices.manager(context);
    }

    @Test
    public void listsTheDeviceAndFindsItsSm2CertificateByGivenName() throws Exception {
        assertEquals(1, manager.getDeviceCount());
        // The device name is the keystore's file label without the .keystore suffix.
        assertEquals("zhangsan", manager.getDevice(0).getName());
        assertEquals(1, manager.getSignCertCount());
        Cert cert = manager.getSignCert(0);
        assertEquals(ID, cert.getSubjectDN().getItem("GIVENNAME", 0));
        assertEquals("张三", cert.getSubjectDN().getItem("CN", 0));
        // A subject item the certificate lacks reads back as an empty string.
        assertEquals("", cert.getSubjectDN().getItem("O", 0));
        assertEquals("SM2", cert.getContainer().getType());
    }

    @Test
    public void logsInWithTheRightPinOnly() throws Exception {
        Device device = manager.getDevice(0);
        try {
            device.login("000000");
            fail();
        } catch (PasswordWithRetryTimesException e) {
            // A wrong pin reports the remaining retry count and leaves the device logged out.
            assertEquals("您还有5次重试机会", e.getDetailMessage());
        }
        assertFalse(device.isLogined());
        // Login succeeds with the pin the key entry was stored under in setUp.
        device.login("111111");
        assertTrue(device.isLogined());
    }

    @Test
    public void verifiesASignatureWithTheCertificate() throws Exception {
        Cert cert = manager.getSignCert(0);
        byte[] signature = TestDevices.sign(keys, "050324".getBytes());
        // Verification here needs no login; changing one digit of the data makes the same
        // signature fail.
        assertTrue(cert.verifySignature("SM3WithSM2", "050324".getBytes(), signature));
        assertFalse(cert.verifySignature("SM3WithSM2", "060324".getBytes(), signature));
    }

    @Test
    public void signingWithTheDeviceKeyIsRefusedByTheLicence() throws Exception {
        Cert cert = manager.getSignCert(0);
        cert.getContainer().getDevice().login("111111");
        try {
            // The login succeeds, yet signing with the device's private key fails with the licence
            // message.
            cert.createSigner().signB64("050324".getBytes());
            fail();
        } catch (SignException e) {
            assertEquals("未设置License,或License错误", e.getDetailMessage());
        }
    }
}
