/*
 * Exercises online certificate enrollment against a local CA server, with a system property
 * redirecting the server origin so the configured online URL reaches it. One test files a new
 * application and shows its certificate request stops at the licence check. Another renews a
 * certificate for an existing key and checks that the reissued one replaces the old in the device
 * keystore. A third shows the server refusing a wrong check code and a certificate request whose
 * signature does not match its public key.
 */
package com.tellafen.crypto.enroll;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.util.Base64;

import com.tellafen.crypto.Cert;
import com.tellafen.crypto.ProviderManager;
import com.tellafen.crypto.TestDevices;
import com.tellafen.crypto.enroll.server.ServerManager;
import com.tellafen.crypto.enroll.server.ServerResponseException;
import com.tellafen.crypto.enroll.server.request.BusinessType;
import com.tellafen.crypto.enroll.server.request.CertInstallRequest;
import com.tellafen.crypto.enroll.server.request.CertRequestGenerateException;
import com.tellafen.crypto.enroll.server.request.RequestForm;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Collections;

import server.ca.CaServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineEnrollTest {
    /**
     * Passed to OnlineEnroll and ServerManager as configured; setUp points the origin property at
     * the local server.
     */
    private static final String ONLINE_URL = "http://hebcaonline.tellafen.com:9001/Tellafen/interface";
    private static final String ID = "130101199001011234";

    /**
     * The application's files directory is where TestDevices writes devices and where the renewal
     * test reads the keystore back.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private CaServer server;
    private OnlineEnroll enroll;

    @Before
    public void setUp() throws Exception {
        // The property is set before the server and OnlineEnroll are created; tearDown stops the
        // server first, then clears the property so later tests see no override.
        System.setProperty(ServerManager.ORIGIN_PROPERTY, "http://127.0.0.1:" + CaServer.PORT);
        server = new CaServer().start();
        enroll = new OnlineEnroll(context, ONLINE_URL);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(ServerManager.ORIGIN_PROPERTY);
    }

    /** The application CertManager.doNew sends. */
    private static RequestForm form() {
        RequestForm form = new RequestForm();
        form.SetStringItem("ProjectID", "YOUR_PROJECT_ID");
        form.SetStringItem("DivID", "个人");
        form.SetStringItem("UserName", "张三");
        form.SetStringItem("OperatorName", "张三");
        form.SetStringItem("OperatorPhone", "13800000000");
        form.SetStringItem("IdentityCard", ID);
        form.SetStringItem("appopenmoney", "0");
        form.SetStringItem("SerialNumber", "1234");
        form.SetStringItem("TOKENTYPE", "1");
        return form;
    }

    @Test
    public void aNewApplicationIsAcceptedAndItsCertificateRequestRefusedByTheLicence() throws Exception {
        String acceptNo = enroll.requestNew(form());
        // The acceptance number begins with the business-type code for a new application.
        assertTrue(acceptNo.startsWith(BusinessType.doNew));

        // With null keys the keystore holds no entry; the device is labelled with the ID.
        TestDevices.writeDevice(context, ID, null, null, null);
        ProviderManager manager = TestDevices.manager(context);
        // With no key entry, login is given the store password writeDevice uses.
        manager.getDevice(0).login("123456");
        try {
            // Building the certificate request needs a signature, which the SDK refuses without a
            // valid licence, so the detail carries the signing prefix and the licence message.
            enroll.doNew(acceptNo, manager.getDevice(0), TestDevices.today(), "张三", false);
            fail();
        } catch (CertRequestGenerateException e) {
            assertEquals("签名异常: 未设置License,或License错误", e.getDetailMessage());
        }
    }

    @Test
    public void aRenewalIsIssuedForTheOldKeyAndInstalledInTheDevice() throws Exception {
        KeyPair keys = TestDevices.sm2KeyPair();
        // The CA issues the current certificate for the test's own public key, so the renewal can
        // later be checked to keep the same key.
        X509Certificate old = server.issue(SubjectPublicKeyInfo.getInstance(keys.getPublic().getEncoded()), ID, "张三",
                KeyUsage.digitalSignature);
        TestDevices.writeDevice(context, ID, "123456", keys, old);
        ProviderManager manager = TestDevices.manager(context);
        Cert cert = manager.getSignCert(0);
        cert.getContainer().getDevice().login("123456");

        // CertManager.doDelay's form; its signature comes from the gated signB64, so the test signs with its own key
        String original = TestDevices.today();
        RequestForm form = form();
        // The signed bytes are today's six-digit date, the same value sent as originalData;
        // Base64.DEFAULT wraps its output in lines.
        form.SetStringItem("SignData", Base64.encodeToString(TestDevices.sign(keys, original.getBytes()), Base64.DEFAULT));
        form.SetStringItem("signCert", cert.getCertB64());
        form.SetStringItem("originalData", original);
        form.SetStringItem("Certcn", ID);
        // requestPostpone returns the acceptance number, which doPostpone uses to install the
        // renewed certificate into the same container.
        String acceptNo = enroll.requestPostpone(form);
        enroll.doPostpone(acceptNo, original, cert.getContainer(), ID, false);

        manager.reset();
        // After reset, exactly one sign certificate is expected, so the old certificate must have
        // been replaced rather than kept beside the new one.
        assertEquals(1, manager.getSignCertCount());
        Cert renewed = manager.getSignCert(0);
        assertNotEquals(old.getSerialNumber(), renewed.getSerialNumber());
        assertEquals(ID, renewed.getSubjectDN().getItem("GIVENNAME", 0));
        assertEquals("张三", renewed.getSubjectDN().getItem("CN", 0));
        // Equal public key encodings show the renewal reused the device's key pair.
        assertArrayEquals(keys.getPublic().getEncoded(), renewed.getX509Certificate().getPublicKey().getEncoded());
        assertEquals(OnlineEnroll.OnlineStatus.Completed, enroll.getStatus(acceptNo));
        KeyStore keyStore = KeyStore.getInstance("BKS", "BC");
        try (FileInputStream in = new FileInputStream(new File(context.getFilesDir(), "tellafen/" + ID + ".keystore"))) {
            keyStore.load(in, "123456".toCharArray());
        }
        // The file itself holds one alias, the renewed serial in decimal.
        assertEquals(Collections.singletonList(renewed.getSerialNumber().toString()), Collections.list(keyStore.aliases()));
    }

    @Test
    public void theServerRefusesAWrongCheckCodeAndAForgedCertificateRequest() throws Exception {
        String acceptNo = enroll.requestNew(form());
        try {
            // A code other than today's date is refused with the server's message.
            enroll.certInstallCheck(acceptNo, "000000");
            fail();
        } catch (OnlineException e) {
            assertEquals("校验码错误", e.getDetailMessage());
        }

        KeyPair keys = TestDevices.sm2KeyPair();
        // The request carries one key pair's public key but is signed with a second, fresh private
        // key, so its signature cannot verify.
        byte[] forged = new JcaPKCS10CertificationRequestBuilder(new X500Name("CN=张三,C=CN"), keys.getPublic())
                .build(new JcaContentSignerBuilder("SM3withSM2").setProvider("BC").build(TestDevices.sm2KeyPair().getPrivate()))
                .getEncoded();
        CertInstallRequest request = new CertInstallRequest();
        request.setAcceptNo(acceptNo);
        // Today's date passes the check code, so the failure comes from the request's signature
        // alone.
        request.setCheckCode(TestDevices.today());
        request.setCertType("1");
        request.setKeyType("123");
        request.setSignAlgorithm("1");
        request.setCertReq(Base64.encodeToString(forged, Base64.NO_WRAP));
        try {
            // Sent through ServerManager directly, so the hand-built request is what the server
            // receives.
            ServerManager.getManager(context, ONLINE_URL).certInstall(request);
            fail();
        } catch (ServerResponseException e) {
            assertEquals("证书请求签名无效", e.getMessage());
        }
    }
}
