/*
 * Adapts an already initialised JCE Cipher to AsymCrypter: crypt runs one doFinal over the whole
 * input and wraps any failure in AsymCryptException.
 */
package com.tellafen.crypto.imp;

import com.tellafen.crypto.AsymCrypter;
import com.tellafen.crypto.exception.AsymCryptException;

import javax.crypto.Cipher;

class JceAsymCrypter implements AsymCrypter {

	public JceAsymCrypter(Cipher cipher) {
		this.cipher = cipher;
	}

	private Cipher cipher;

	public byte[] crypt(byte[] input) throws AsymCryptException {
		try {
			return cipher.doFinal(input);
		} catch (Exception e) {
			throw new AsymCryptException(e);
		}

	}

}
