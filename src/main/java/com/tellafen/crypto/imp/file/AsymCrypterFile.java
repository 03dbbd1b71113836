/*
 * Wraps a Cipher the caller has already set up, running each crypt call as one doFinal over the
 * whole input and wrapping any failure in AsymCryptException.
 */
package com.tellafen.crypto.imp.file;

import com.tellafen.crypto.AsymCrypter;
import com.tellafen.crypto.exception.AsymCryptException;

import javax.crypto.Cipher;

public class AsymCrypterFile implements AsymCrypter {
	private Cipher cipher;

	public AsymCrypterFile(Cipher cipher) {
		this.cipher = cipher;
	}

	@Override
	public byte[] crypt(byte[] data) throws AsymCryptException {
		try {
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new AsymCryptException(e);
		}
	}
}
