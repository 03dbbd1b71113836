/*
 * Writes to logcat under one fixed tag. String.valueOf turns a null message into "null" because
 * Log refuses null messages.
 */
package cn.com.norronix.library.tools;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "EP";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable throwable) {
        Log.e(TAG, String.valueOf(msg), throwable);
    }
}
