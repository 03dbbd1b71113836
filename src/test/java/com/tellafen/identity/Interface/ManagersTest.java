/*
 * Exercises the host-facing manager calls against a local IdentityServer that is started before
 * each test and stopped after it. A face comparison yields a second-verify code, which the two
 * lookup calls then find. Made-up codes, a company code and two ID numbers check the known and
 * unknown answers. The app ID and key come from the app's string resources and go with every
 * request.
 */
package com.tellafen.identity.Interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tellafen.identity.Flow;
import com.tellafen.identity.R;
import com.tellafen.identity.util.BitmapManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.identity.IdentityServer;

/**
 * The SDK's calls for a host: each answers what the service says for a known and an unknown code.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagersTest {
    private IdentityServer server;
    private Context context;
    private String appId, key;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, and tearDown stops it so the next test can start its own.
        server = new IdentityServer().start();
        context = RuntimeEnvironment.getApplication();
        appId = context.getString(R.string.interface_appID);
        key = context.getString(R.string.interface_appMacKey);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the one-field request body that the lookup calls take.
     */
    private static JSONObject code(String code) throws Exception {
        return new JSONObject().put("secondVerifyCode", code);
    }

    @Test
    public void aFaceComparedIsFoundAgainByItsCode() throws Exception {
        // The compare request carries the name and ID number with the face picture as Base64, plus
        // the app ID and key inside the body itself.
        JSONObject compare = new JSONObject().put("fullName", "张三").put("cardNumber", "130102199001011234")
                .put("picData", BitmapManager.bitmapToBase64(Flow.face()))
                .put("interface_appID", appId).put("interface_appMacKey", key);
        JSONObject compared = new FaceSdkManager(context).getFaceSdkCompareResult(compare);
        assertEquals("0000", compared.getString("returnCode"));
        String code = compared.getString("secondVerifyCode");

        SecondVerifyManager second = new SecondVerifyManager(context);
        // These calls take the key before the app ID, the reverse of the order in which setUp
        // reads them.
        JSONObject known = second.getSecondVerifyResult(code(code), key, appId);
        assertEquals("0000", known.getString("returnCode"));
        assertEquals("张三", known.getString("fullName"));
        // A well-formed code that was never issued answers returnCode 0003 rather than throwing.
        assertEquals("0003", second.getSecondVerifyResult(code("SV000000000000"), key, appId).getString("returnCode"));

        // The H5 lookup takes the same arguments, but for an unknown code it is checked by its
        // message, not its return code.
        JSONObject searched = second.getSecondVerifyResultH5(code(code), key, appId);
        assertEquals("0000", searched.getString("returnCode"));
        assertEquals("订单不存在", second.getSecondVerifyResultH5(code("SV000000000000"), key, appId).getString("returnMessage"));
    }

    @Test
    public void aCompanyCodeTellsItsVerification() throws Exception {
        SecondVerifyCorpManager corp = new SecondVerifyCorpManager(context);
        // A known company code answers 0000 with the company name in corpname, and an unknown one
        // answers 0003, as the person lookup does.
        JSONObject known = corp.getSecondVerifyCorpResult(code("QY2023000001"), key, appId);
        assertEquals("0000", known.getString("returnCode"));
        assertEquals("河北恒信科技有限公司", known.getString("corpname"));
        assertEquals("0003", corp.getSecondVerifyCorpResult(code("QY0000000000"), key, appId).getString("returnCode"));
    }

    @Test
    public void anIdNumberIsValidOnlyWhenOnRecord() throws Exception {
        VerifyStateManager state = new VerifyStateManager(context);
        // The answer's valid flag is true only for the ID number the service has on record.
        assertTrue(state.getSecondVerifyResult(new JSONObject().put("idcard", "130102199001011234"), key, appId)
                .getBoolean("valid"));
        assertFalse(state.getSecondVerifyResult(new JSONObject().put("idcard", "130102199909099999"), key, appId)
                .getBoolean("valid"));
    }
}
