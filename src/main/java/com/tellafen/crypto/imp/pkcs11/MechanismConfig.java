/*
 * Holds an algorithm name paired with a numeric mechanism code, used in ProviderConfigPkcs11's
 * tables for symmetric encryption and key generation.
 */
package com.tellafen.crypto.imp.pkcs11;

public class MechanismConfig {
	private long mechanism;
	private String alg;

	public MechanismConfig(String alg, long mechanism) {
		super();
		this.mechanism = mechanism;
		this.alg = alg;
	}

	public long getMechanism() {
		return mechanism;
	}

	public void setMechanism(long mechanism) {
		this.mechanism = mechanism;
	}

	public String getAlg() {
		return alg;
	}

	public void setAlg(String alg) {
		this.alg = alg;
	}
}
