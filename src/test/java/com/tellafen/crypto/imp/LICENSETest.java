/*
 * Setting an invalid licence string through the provider manager fails with a configuration error.
 * Afterwards the SDK's licence check reports result 0 with the unset-or-wrong message, the same
 * text other tests meet when signing.
 */
package com.tellafen.crypto.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import com.tellafen.crypto.ProviderManager;
import com.tellafen.crypto.TestDevices;
import com.tellafen.crypto.exception.CryptoConfigException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LICENSETest {
    @Test
    public void thePlaceholderLicenceIsRefusedAndLeavesTheSdkUnlicensed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ProviderManager manager = TestDevices.manager(context);
        try {
            manager.setLicense("YOUR_TELLAFEN_LICENSE");
            fail();
        } catch (CryptoConfigException e) {
            assertEquals("证书库配置异常", e.getMessage());
        }
        LICENSE.CheckLicenseResult result = LICENSE.getInstance().checkLicense();
        assertEquals(0, result.getResult());
        assertEquals("未设置License,或License错误", result.getMessage());
    }
}
