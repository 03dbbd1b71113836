// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which no registry serves.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.FileOutputStream;

/**
 * The card camera. There is no camera here: the photo is the picture that a test or the start
 * command supplies with {@link #supplyPhoto}; it is written to the output file and the content
 * type goes back. With no photo supplied the camera is cancelled.
 */
public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String KEY_NATIVE_ENABLE = "nativeEnable";
    public static final String KEY_NATIVE_MANUAL = "nativeEnableManual";
    public static final String CONTENT_TYPE_GENERAL = "general";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";

    private static Bitmap suppliedPhoto;

    public static void supplyPhoto(Bitmap photo) {
        suppliedPhoto = photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        // Shows nothing and finishes at once; no photo, no path or a failed write returns
        // RESULT_CANCELED.
        if (suppliedPhoto == null || path == null) {
            setResult(RESULT_CANCELED);
        } else {
            try (FileOutputStream out = new FileOutputStream(path)) {
                suppliedPhoto.compress(Bitmap.CompressFormat.JPEG, 90, out);
                setResult(RESULT_OK, new Intent().putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE)));
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}
