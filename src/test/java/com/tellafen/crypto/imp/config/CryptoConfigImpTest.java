/*
 * Parses crypto configuration XML into providers and checks which provider class each entry type
 * yields. The bundled crypto.xml yields one file-backed provider. A hand-written document with
 * PKCS11, lmkj, zfsim and securecore entries yields the matching providers in document order. With
 * no hardware present, a manager built from them finds no devices and refuses to create a
 * secure-core device.
 */
package com.tellafen.crypto.imp.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.tellafen.crypto.ObjectFactory;
import com.tellafen.crypto.Provider;
import com.tellafen.crypto.ProviderManager;
import com.tellafen.crypto.config.CryptoConfigFactory;
import com.tellafen.crypto.exception.NoDeviceExistException;
import com.tellafen.crypto.imp.file.ProviderFile;
import com.tellafen.crypto.imp.lmkj.ProviderLmkj;
import com.tellafen.crypto.imp.pkcs11.ProviderPkcs11;
import com.tellafen.crypto.imp.securecore.ProviderSecureCore;
import com.tellafen.crypto.imp.zfsim.ProviderZfsim;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CryptoConfigImpTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cryptoXmlNamesTheFileProvider() throws Exception {
        List<Provider> providers = CryptoConfigFactory.getInstance(context)
                .create(context, context.getAssets().open("crypto.xml")).createProviders();
        // Exactly one provider, so any device the file-backed tests find comes from the file
        // provider.
        assertEquals(1, providers.size());
        assertTrue(providers.get(0) instanceof ProviderFile);
    }

    @Test
    public void hardwareEntriesBuildTheirProvidersAndFindNoDevice() throws Exception {
        // The PKCS11 wrapper path points at no library, yet building and initializing the
        // providers still completes.
        String xml = "<crypto version=\"1.0\"><providers>"
                + "<provider type=\"PKCS11\" name=\"p11\" deviceName=\"令牌\" version=\"1.0\">"
                + "<wrapper path=\"/nowhere/libPKCS11wrapper.so\"/></provider>"
                + "<provider type=\"lmkj\" name=\"lm\" deviceName=\"USB Key\" version=\"1.0\">"
                + "<default authCode=\"a\" appName=\"app\" containerName=\"c\" communicateType=\"usb\"/></provider>"
                + "<provider type=\"zfsim\" name=\"sim\" deviceName=\"SIM\" version=\"1.0\"/>"
                + "<provider type=\"securecore\" name=\"sc\" deviceName=\"SecureCore\" version=\"1.0\"/>"
                + "</providers></crypto>";
        List<Provider> providers = CryptoConfigFactory.getInstance(context)
                .create(context, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).createProviders();
        // Providers come back in the order of their entries in the XML.
        assertTrue(providers.get(0) instanceof ProviderPkcs11);
        assertTrue(providers.get(1) instanceof ProviderLmkj);
        assertTrue(providers.get(2) instanceof ProviderZfsim);
        assertTrue(providers.get(3) instanceof ProviderSecureCore);

        ProviderManager manager = ObjectFactory.getInstance(context).createProviderManager();
        manager.setContext(context);
        // addProviders takes the already-built list, unlike TestDevices.manager, which reads
        // crypto.xml.
        manager.addProviders(providers);
        manager.initialize();
        assertEquals(0, manager.getDeviceCount());
        try {
            // The name sc matches the securecore entry; with no device behind it the call throws
            // NoDeviceExistException.
            manager.createSecureCoreDevice("sc", "123456");
            fail();
        } catch (NoDeviceExistException e) {
            assertEquals("设备不存在", e.getMessage());
        }
    }
}
