/*
 * Feeds data to a JCE Signature already set up for verification and checks the signature at the
 * end, wrapping every exception in VerifyException.
 */
package com.tellafen.crypto.imp;

import com.tellafen.crypto.exception.VerifyException;

import java.security.Signature;

/**
 * 非对称验签实现类
 */
public class JceVerifier extends VerifierBase {
	/** Signature对象 **/
	private Signature sign = null;

	public JceVerifier(Signature sign) {
		this.sign = sign;
	}

	public void verifyUpdate(byte[] data, int offset, int len)
			throws VerifyException {
		try {
			sign.update(data, offset, len);
		} catch (Exception e) {
			throw new VerifyException(e);
		}
	}

	/**
	 * verify also resets the Signature, so the same verifier can check another message.
	 */
	public boolean verifyFinal(byte[] signdata) throws VerifyException {
		try {
			return sign.verify(signdata);
		} catch (Exception e) {
			throw new VerifyException(e);
		}
	}
}
