/*
 * Turns input bytes into output bytes with an asymmetric key, for encryption or decryption.
 */
package com.tellafen.crypto;

import com.tellafen.crypto.exception.AsymCryptException;

/**
 * 非对称加解密接口
 */
public interface AsymCrypter {
	byte[] crypt(byte[] data) throws AsymCryptException;
}
