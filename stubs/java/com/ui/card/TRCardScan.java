// Stand-in for the TR card recognition engine (com.syrirex, com.ui.card, com.turui.bank.ocr), which no registry serves.
package com.ui.card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.syrirex.CardInfo;
import com.syrirex.TengineID;

/**
 * The card photo screen. There is no camera here: the card is the one a test or the start command
 * supplies with {@link #supplyCard} (its photo, the head cut from it, and its text); it comes back
 * as the engine gives it, photos in the static fields and the text as "cardinfo". With no card
 * supplied, or no engine handed over, the scan is cancelled.
 */
public class TRCardScan extends Activity {
    public static int RESULT_GET_CARD_OK = 2;
    public static int RESULT_GET_CARD_CANCLE = 3;
    public static boolean isOpenProgress;
    public static String ShowCopyRightTxt = "";
    public static Bitmap HeadImgBitmap;
    public static Bitmap TakeBitmap;

    private static TengineID engineType = TengineID.TUNCERTAIN;
    private static Bitmap suppliedPhoto, suppliedHead;
    private static String suppliedText;

    public static void supplyCard(Bitmap photo, Bitmap head, String allinfo) {
        suppliedPhoto = photo;
        suppliedHead = head;
        suppliedText = allinfo;
    }

    public static void SetEngineType(TengineID type) {
        engineType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (suppliedText == null || engineType == TengineID.TUNCERTAIN || !getIntent().hasExtra("engine")) {
            setResult(RESULT_GET_CARD_CANCLE, new Intent());
        } else {
            TakeBitmap = suppliedPhoto;
            HeadImgBitmap = suppliedHead;
            setResult(RESULT_GET_CARD_OK, new Intent().putExtra("cardinfo", new CardInfo(suppliedText, null)));
        }
        finish();
    }
}
