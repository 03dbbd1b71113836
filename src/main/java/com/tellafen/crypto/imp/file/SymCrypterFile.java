/*
 * Adapts a javax.crypto.Cipher, initialised by the caller for encryption or decryption, to the
 * SymCrypterBase interface, passing the algorithm name to the base. Each update and final call
 * writes into the caller's output buffer starting at outputOffset and returns the number of bytes
 * written. Exceptions such as a too-short buffer are rethrown as SymCryptException.
 */
package com.tellafen.crypto.imp.file;

import com.tellafen.crypto.exception.SymCryptException;
import com.tellafen.crypto.imp.SymCrypterBase;

import javax.crypto.Cipher;

/**
 * 文件对称加解密类
 */
public class SymCrypterFile extends SymCrypterBase {
	private Cipher cipher;

	public SymCrypterFile(Cipher cipher, String algorithm) {
		super(algorithm);
		this.cipher = cipher;
	}

	@Override
	public int symCryptUpdate(byte[] input, int inputOffset, int inputLen,
			byte[] output, int outputOffset) throws SymCryptException {
		try {
			return cipher.update(input, inputOffset, inputLen, output,
					outputOffset);
		} catch (Exception ex) {
			throw new SymCryptException(ex);
		}
	}

	@Override
	public int symCryptFinal(byte[] input, int inputOffset, int inputLen,
			byte[] output, int outputOffset) throws SymCryptException {
		try {
			return cipher.doFinal(input, inputOffset, inputLen, output,
					outputOffset);
		} catch (Exception ex) {
			throw new SymCryptException(ex);
		}
	}

	@Override
	public int getOutputLength(int inputLen) {
		// Delegates to Cipher.getOutputSize, which also counts input still buffered from earlier
		// updates, so callers can use it to size the output array before symCryptFinal.
		return cipher.getOutputSize(inputLen);
	}

	@Override
	public int getBlockSize() {
		return cipher.getBlockSize();
	}
}
