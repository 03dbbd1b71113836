/*
 * Runs a multi-part encryption or decryption on a session whose operation is started elsewhere,
 * with the direction fixed at construction. Update calls pass each input slice to the session and
 * copy its output into the caller's buffer; the final call feeds the last input and then ends the
 * operation.
 */
package com.tellafen.crypto.imp.pkcs11;

import com.tellafen.crypto.exception.SymCryptException;
import com.tellafen.crypto.imp.SymCrypterBase;

import iaik.pkcs.pkcs11.Session;
import iaik.pkcs.pkcs11.TokenException;

	public class SymCrypterPkcs11 extends SymCrypterBase {
	private Session session;
	private boolean encrypt;

	public SymCrypterPkcs11(Session session, boolean encrypt, String alg) {
		super(alg);
		this.session = session;
		this.encrypt = encrypt;
	}

	@Override
	public int symCryptUpdate(byte[] inputBuff, int offset, int length,
			byte[] outputBuff, int offsetOut) throws SymCryptException {
		try {
			byte[] input = new byte[length];
			System.arraycopy(inputBuff, offset, input, 0, length);
			byte[] outChunk;
			if (encrypt) {
				outChunk = session.encryptUpdate(input);
			} else {
				outChunk = session.decryptUpdate(input);
			}
			// outputBuff must have room for whatever the session returns; a short buffer throws an
			// index exception that is not wrapped as SymCryptException.
			System.arraycopy(outChunk, 0, outputBuff, offsetOut,
					outChunk.length);
			return outChunk.length;
		} catch (TokenException e) {
			throw new SymCryptException(e);
		}
	}

	@Override
	public int symCryptFinal(byte[] inputBuff, int offset, int length,
			byte[] outputBuff, int offsetOut) throws SymCryptException {
		try {
			byte[] input = new byte[length];
			System.arraycopy(inputBuff, offset, input, 0, length);
			byte[] outChunk;
			int offset1 = 0;
			if (encrypt) {
				try {
					outChunk = session.encryptUpdate(input);
					System.arraycopy(outChunk, 0, outputBuff, offsetOut,
							outChunk.length);
					offset1 = outChunk.length;
				} catch (TokenException e) {
					session.encryptFinal();
					throw e;
				}
				outChunk = session.encryptFinal();
				// Final output follows the update output: if update returns 16 bytes and final
				// returns 8, the final bytes go at offsetOut + 16 and 24 is returned.
				System.arraycopy(outChunk, 0, outputBuff, offsetOut + offset1,
						outChunk.length);
			} else {
				try {
					outChunk = session.decryptUpdate(input);
					System.arraycopy(outChunk, 0, outputBuff, offsetOut,
							outChunk.length);
					offset1 = outChunk.length;
				} catch (TokenException e) {
					session.decryptFinal();
					throw e;
				}
				outChunk = session.decryptFinal();
				System.arraycopy(outChunk, 0, outputBuff, offsetOut + offset1,
						outChunk.length);
			}
			return offset1 + outChunk.length;
		} catch (TokenException e) {
			throw new SymCryptException(e);
		}
	}

}
