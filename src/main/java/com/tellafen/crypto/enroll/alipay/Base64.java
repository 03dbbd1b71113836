/*
 * Decodes Base64 text with Android's decoder in its default mode.
 */
package com.tellafen.crypto.enroll.alipay;

/**
 * Base64解码(忽略换行)
 */
public class Base64 {
	public static byte[] decode(String data) {
		return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
	}
}
