/*
 * Extends the generic key with the token's SecretKey object, kept alongside the algorithm name and
 * key bytes given to the superclass.
 */
package com.tellafen.crypto.imp.pkcs11;

import com.tellafen.crypto.SKey;

import iaik.pkcs.pkcs11.objects.SecretKey;

public class SKeyPkcs11 extends SKey {
	private SecretKey p11Key;

	public SKeyPkcs11(String alg, byte[] key,SecretKey p11) { 
		super(alg, key);
		this.p11Key = p11;
	}

	public SecretKey getP11Key() {
		return p11Key;
	}
}
