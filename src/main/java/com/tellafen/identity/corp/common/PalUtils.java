/*
 * Static helpers for the company screens: blank-text checks, a double-click guard, toasts and
 * logs, a broadcast of the company model that stays in this package, photo loading and JPEG
 * shrinking to a byte budget, gallery and camera Uri handling, a money-only input filter, a POST
 * wrapper that turns failures into an empty string, and DES with one fixed key. The only mutable
 * state is the public PASS_AUTH flag and the last-click time, which isDClick reads and writes
 * together under the class lock.
 */
package com.tellafen.identity.corp.common;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.tellafen.identity.model.CorpInfoModel;
import com.tellafen.identity.util.DES;
import com.tellafen.identity.util.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Helpers of the company screens.
 */
public class PalUtils {
    /**
     * When true, the verification requests carry "test": "test".
     */
    public static boolean PASS_AUTH = false;

    private static final String DES_KEY = "aGViY2E=";
    /**
     * Window in milliseconds: a click less than 500 ms after the previous one counts as a double
     * click.
     */
    private static final long DCLICK_MILLIS = 500;
    /**
     * Starts at 0, so the first call after start-up is never a double click, because the current
     * time is far more than 500 ms past the epoch.
     */
    private static long lastClick;

    public static boolean isEmpty(String text) {
        // Whitespace-only text also counts as empty, so "  " trims to "" and returns true. trim()
        // is reached only for non-null text, because a null makes the first check true and
        // short-circuits the rest.
        return TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim());
    }

    /**
     * True for a click that follows the previous one too closely to be meant.
     */
    public static synchronized boolean isDClick() {
        long now = System.currentTimeMillis();
        boolean twice = now - lastClick < DCLICK_MILLIS;
        // Every call moves lastClick, including a rejected one. Taps 300 ms apart therefore keep
        // being rejected until a gap of at least 500 ms occurs.
        lastClick = now;
        return twice;
    }

    public static void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLogE(String tag, String msg) {
        // String.valueOf keeps a null msg from reaching Log.e; it logs the text "null" instead.
        Log.e(tag, String.valueOf(msg));
    }

    public static void sendBrc(Context context, CorpInfoModel model, String action) {
        Intent intent = new Intent(action);
        intent.putExtra("ITT_MODEL", model);
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * The photo at path, sampled down to the screen's size.
     */
    public static Bitmap decodeBitmap(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass allocates no pixels and only fills outWidth and
        // outHeight.
        BitmapFactory.decodeFile(path, options);
        int screen = Math.max(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        int longer = Math.max(options.outWidth, options.outHeight);
        // Integer ratio of the photo's longer side to the screen's longer side. A 4000-pixel photo
        // on a 1920-pixel screen gives 4000 / 1920 = 2, so each side is halved; the decoder rounds
        // other values down to a power of two. Photos no larger than the screen keep a sample size
        // of 1.
        options.inSampleSize = screen > 0 && longer > screen ? longer / screen : 1;
        // This must be cleared, or the second decodeFile would again return only the bounds and no
        // bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * JPEG bytes of the bitmap, the quality lowered step by step until they fit in maxBytes.
     */
    public static byte[] compressBitmapToBytesBySize(Bitmap bitmap, int maxBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 100, 90, …, 10, so there are at most ten encodes. If even quality 10 is
        // over maxBytes, the quality-10 bytes are returned anyway, and the result can exceed
        // maxBytes.
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            // reset empties the buffer so each size check measures only the latest encode.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * The file path of the picture a gallery returned.
     */
    public static String getPicPath(Context context, Intent data) {
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            // A file Uri already carries the file path.
            return uri.getPath();
        }
        String[] column = {MediaStore.Images.Media.DATA};
        // Other Uris are queried for the MediaStore DATA column. The try-with-resources closes the
        // cursor on every path and also accepts a null cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, column, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column[0]));
            }
        }
        // Used when the query gives no cursor or no first row.
        return uri.getPath();
    }

    /**
     * A file Uri as a content Uri of the SDK's FileProvider, for a camera app to write to.
     */
    public static Uri getContentUriFromUri(Context context, Uri uri) {
        if (!"file".equals(uri.getScheme())) {
            // Non-file Uris are returned unchanged.
            return uri;
        }
        // The authority is the process name plus ".identity.provider". It must match a
        // FileProvider declared with that authority, or getUriForFile throws.
        return FileProvider.getUriForFile(context,
                context.getApplicationInfo().processName + ".identity.provider", new File(uri.getPath()));
    }

    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        // Falls back to the internal cache when getExternalCacheDir returns null, as it does when
        // external storage is not available.
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    /**
     * Lets the field take an amount of money only: digits with at most two decimals.
     */
    public static void filterPrice(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text as it would read after the edit: dest up to the change, the
                // inserted slice of source, then dest after the replaced range.
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                // Returning null keeps the edit and "" refuses it. For example, typing "4" after
                // "12.3" gives "12.34", which is kept, while a further "5" gives "12.345", which
                // is refused. An empty field and a lone "." both match, so the field can still be
                // cleared or started with a point.
                return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
            }
        }});
    }

    /**
     * The interface's answer, or "" when there is none.
     */
    public static String httpPost(String url, String body) {
        try {
            String response = HttpUtil.httpPost(url, body);
            // Replies of exactly "1" or "2" are turned into "", so callers cannot tell them apart
            // from an exception.
            return "1".equals(response) || "2".equals(response) ? "" : response;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encrypt(String data) throws Exception {
        // encrypt and decrypt share the same fixed key.
        return DES.encrypt(data, DES_KEY);
    }

    public static String decrypt(String data) throws Exception {
        return DES.decrypt(data, DES_KEY);
    }
}
