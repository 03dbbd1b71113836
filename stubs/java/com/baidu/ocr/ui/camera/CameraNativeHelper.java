// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which no registry serves.
package com.baidu.ocr.ui.camera;

import android.content.Context;

/**
 * The device's local quality check of card photos, which there is none of here.
 */
public class CameraNativeHelper {

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    /**
     * Never calls the callback, not even onError.
     */
    public static void init(Context context, String token, CameraNativeInitCallback callback) {
    }
}
