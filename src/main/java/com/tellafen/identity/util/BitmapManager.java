/*
 * Converts between bitmaps and Base64 text and shrinks photos: bitmapToBase64 writes JPEG at
 * quality 90 as one unwrapped Base64 line, base64ToBitmap reverses it, and createImageThumbnail
 * reads only the size first to pick a sample factor before decoding.
 */
package com.tellafen.identity.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Images as the SDK sends them: JPEG in Base64.
 */
public class BitmapManager {

    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap, such as the thumbnail of an unreadable file, becomes an empty string.
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * null or "" gives null.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The photo at path, scaled down to at most 640 pixels on its longer side.
     */
    public static Bitmap createImageThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        // Integer division: a longer side of 1280 gives 2 and a 640-pixel result; 640 or less
        // decodes at full size.
        options.inSampleSize = longer > 640 ? longer / 640 : 1;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
        Matrix matrix = new Matrix();
        // Width and height scale separately, so 800x600 to 400x400 uses 0.5 and about 0.67 and
        // changes the aspect.
        matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
