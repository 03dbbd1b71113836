/*
 * Wraps a BouncyCastle digest chosen by init. SM3 is the only name handled, so init must be called
 * with it before update or either digest method.
 */
package com.tellafen.crypto.imp;

import com.tellafen.crypto.Digest;
import com.tellafen.ext.digest.sm3.SM3Engine;

public class DigestImp implements Digest {
	private org.bouncycastle.crypto.Digest digest;

	public void init(String algorithm) {
		if (algorithm.equals("SM3"))
			digest = new SM3Engine();
	}

	public void update(byte[] input, int offset, int len) {
		digest.update(input, offset, len);

	}

	/**
	 * doFinal also resets the BouncyCastle digest, so the object can hash again without another
	 * init.
	 */
	public byte[] getDigest() {
		byte[] result = new byte[digest.getDigestSize()];
		digest.doFinal(result, 0);
		return result;
	}

	@Override
	public byte[] digest(byte[] bytes, int offset, int len) {
		update(bytes, offset, len);
		return getDigest();
	}

	@Override
	public byte[] digest(byte[] bytes) {
		update(bytes, 0, bytes.length);
		return getDigest();
	}
}
