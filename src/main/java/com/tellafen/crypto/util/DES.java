/*
 * Turns a string into lowercase hex text and back with DES in ECB mode with PKCS5 padding under
 * one fixed 8-byte key held in the class; encrypt and decrypt each get a fresh Cipher from cipher,
 * so they share only the key and transformation.
 */
package com.tellafen.crypto.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 以固定密钥做DES加解密, 密文为十六进制字符串. 用于保护设备的soConfig.
 */
public class DES {
	private static final byte[] KEY = "tfcrypto".getBytes(StandardCharsets.US_ASCII);

	public static String encrypt(String plain) throws Exception {
		byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		// Each byte becomes two lowercase hex digits; b & 0xff turns a negative byte such as -1
		// into 255, printed as ff.
		for (byte b : data)
			hex.append(String.format("%02x", b & 0xff));
		return hex.toString();
	}

	/**
	 * @throws Exception 输入不是本类加密的十六进制密文
	 */
	public static String decrypt(String hex) throws Exception {
		// Each byte takes two hex digits, so an odd length cannot be this class's output; a
		// non-hex pair instead fails in parseInt with NumberFormatException.
		if (hex.length() % 2 != 0)
			throw new IllegalArgumentException("密文长度错误");
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), StandardCharsets.UTF_8);
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "DES"));
		return cipher;
	}
}
