/*
 * Holds an algorithm name paired with a numeric key type; the constructor takes the name first,
 * and ProviderConfigPkcs11 builds these.
 */
package com.tellafen.crypto.imp.pkcs11;

public class KeyTypeConfig {
	private long keyType;
	private String alg;

	public long getKeyType() {
		return keyType;
	}

	public void setKeyType(long keyType) {
		this.keyType = keyType;
	}

	public String getAlg() {
		return alg;
	}

	public void setAlg(String alg) {
		this.alg = alg;
	}

	public KeyTypeConfig(String alg, long keyType) {
		super();
		this.keyType = keyType;
		this.alg = alg;
	}
}
