// Stand-in for the TR card recognition engine (com.syrirex, com.ui.card, com.turui.bank.ocr), which no registry serves.
package com.turui.bank.ocr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.syrirex.CardInfo;
import com.syrirex.TengineID;

/**
 * The video card scanner. There is no camera here: the card is the one a test or the start command
 * supplies with {@link #supplyCard}; it comes back as the engine gives it for the chosen engine
 * (bank card or ID card). With no card supplied the scan is cancelled.
 */
public class CaptureActivity extends Activity {
    public static int RESULT_SCAN_BANK_OK = 4;
    public static int RESULT_SCAN_IDCAD_OK = 5;
    public static int RESULT_SCAN_CANCLE = 6;
    public static TengineID tengineID = TengineID.TUNCERTAIN;
    public static String ShowCopyRightTxt = "";
    public static Bitmap SmallBitmap;
    public static Bitmap TakeBitmap;

    private static Bitmap suppliedPhoto, suppliedSmall;
    private static String suppliedText;

    public static void supplyCard(Bitmap photo, Bitmap small, String allinfo) {
        suppliedPhoto = photo;
        suppliedSmall = small;
        suppliedText = allinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (suppliedText == null || !getIntent().hasExtra("engine")) {
            setResult(RESULT_SCAN_CANCLE, new Intent());
        } else {
            TakeBitmap = suppliedPhoto;
            SmallBitmap = suppliedSmall;
            setResult(tengineID == TengineID.TIDBANK ? RESULT_SCAN_BANK_OK : RESULT_SCAN_IDCAD_OK,
                    new Intent().putExtra("cardinfo", new CardInfo(suppliedText, null)));
        }
        finish();
    }
}
