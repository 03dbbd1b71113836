/*
 * Thin filter over android.util.Log: each helper logs only when checkLevel passes for its level,
 * that is when its level is at or above the threshold.
 */
package com.tellafen.crypto.util;

import android.util.Log;

/**
 * 证书库日志. 级别: 1 调试, 2 信息, 3 错误
 */
public class LogUtil {
	public static final int DEBUG = 1;
	public static final int INFO = 2;
	public static final int ERROR = 3;

	/**
	 * At DEBUG (1), checkLevel is true for 1, 2 and 3, so every helper logs.
	 */
	private static int level = DEBUG;

	public static boolean checkLevel(int l) {
		return l >= level;
	}

	public static void debug(String tag, String message) {
		if (checkLevel(DEBUG))
			Log.d(tag, message);
	}

	public static void info(String tag, String message) {
		if (checkLevel(INFO))
			Log.i(tag, message);
	}

	public static void error(String tag, String message) {
		if (checkLevel(ERROR))
			Log.e(tag, message);
	}

	public static void error(String tag, String message, Throwable e) {
		if (checkLevel(ERROR))
			Log.e(tag, message, e);
	}
}
