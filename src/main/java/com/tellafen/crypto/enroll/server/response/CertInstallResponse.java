/*
 * Plain mutable holder for the issued certificate strings. Each field stays null until its setter
 * runs, and that null is how a missing encryption certificate shows up.
 */
package com.tellafen.crypto.enroll.server.response;

/**
 * 签发的证书. SM2: signCert/encryptCert为Base64证书, lrainfo为 "受理信息|加密密钥对";
 * RSA: lrainfo为 "PKCS#7|PFX".
 */
public class CertInstallResponse {
	private String signCert;
	private String encryptCert;
	private String lrainfo;

	public String getSignCert() {
		return signCert;
	}

	public void setSignCert(String signCert) {
		this.signCert = signCert;
	}

	/**
	 * @return 加密证书, 没有时为null
	 */
	public String getEncryptCert() {
		return encryptCert;
	}

	public void setEncryptCert(String encryptCert) {
		this.encryptCert = encryptCert;
	}

	public String getLrainfo() {
		return lrainfo;
	}

	public void setLrainfo(String lrainfo) {
		this.lrainfo = lrainfo;
	}
}
