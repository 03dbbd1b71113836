package com.tellafen.identity;

import static com.tellafen.identity.Flow.answer;
import static com.tellafen.identity.Flow.click;
import static com.tellafen.identity.Flow.confirmDialog;
import static com.tellafen.identity.Flow.next;
import static com.tellafen.identity.Flow.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;

import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.ui.card.TRCardScan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import server.identity.IdentityServer;

/**
 * The v1 OCR path: the card engine reads the ID card, the service confirms the number is valid,
 * the live face is compared, the result screen shows the service's verdict.
 */
@RunWith(RobolectricTestRunner.class)
public class TxSDKActivityTest {
    private IdentityServer server;

    @Before
    public void setUp() throws Exception {
        server = new IdentityServer().start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TRCardScan.supplyCard(Flow.picture(0xFF90CAF9), Flow.face(),
                "姓名:张三\r\n性别:男\r\n民族:汉\r\n出生:19900101\r\n地址:河北省石家庄市长安区\r\n"
                        + "号码:130102199001011234\r\n签发机关:石家庄市公安局长安分局\r\n");
        FaceLivenessActivity.supplyFace(Flow.face());
    }

    @After
    public void tearDown() {
        TRCardScan.supplyCard(null, null, null);
        FaceLivenessActivity.supplyFace(null);
        server.stop();
    }

    @Test
    public void aScannedCardAndLiveFaceReachTheServiceVerdict() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TxSDKActivity.class)
                .putExtra("type", "1").putExtra("telno", "13800138000");
        TxSDKActivity sdk = Robolectric.buildActivity(TxSDKActivity.class, start).setup().get();
        click(sdk, R.id.BtIDCARD);
        answer(sdk, TRCardScan.class);

        OCRMessageActivity card = next(OCRMessageActivity.class);
        assertEquals("130102199001011234", text(card, R.id.peoplecardnum));
        click(card, R.id.next_message);
        confirmDialog();

        next(FaceLiveActivity.class);
        AllMessageActivity message = next(AllMessageActivity.class);
        click(message, R.id.renzhengbtn);
        HTSdkEndActivity end = next(HTSdkEndActivity.class);
        assertEquals("认证成功", text(end, R.id.jbresult));
    }
}
