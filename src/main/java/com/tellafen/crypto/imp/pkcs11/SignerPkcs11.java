/*
 * Feeds data to a signing operation that must already be started on the given session, and returns
 * the signature from signFinal; cancelling always fails.
 */
package com.tellafen.crypto.imp.pkcs11;

import com.tellafen.crypto.exception.SignException;
import com.tellafen.crypto.imp.SignerBase;

import iaik.pkcs.pkcs11.Session;

public class SignerPkcs11 extends SignerBase {
	private Session session;

	public SignerPkcs11(Session session) {
		this.session = session;
	}

	@Override
	public void signUpdate(byte[] buffer, int offset, int length) throws SignException {
		// The slice is copied because session.signUpdate takes a whole array.
		byte[] data = new byte[length];
		System.arraycopy(buffer, offset, data, 0, length);
		try {
			this.session.signUpdate(data);
		} catch (Exception e) {
			throw new SignException(e);
		}
	}

	@Override
	public byte[] signFinal() throws SignException {
		try {
			return this.session.signFinal();
		} catch (Exception e) {
			throw new SignException(e);
		}
	}

	@Override
	public void cancel() throws SignException {
		SignException e = new SignException();
		e.setDetailMessage("不支持取消操作");
		throw e;
	}

}
