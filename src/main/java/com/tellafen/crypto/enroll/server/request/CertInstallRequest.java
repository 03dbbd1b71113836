/*
 * Collects each field of a certificate issue request as a string entry in the inherited ordered
 * map, so fields go out in the order their setters are first called.
 */
package com.tellafen.crypto.enroll.server.request;

/**
 * 申请签发证书; certReq为Base64的PKCS#10, 延期时为空
 */
public class CertInstallRequest extends ServerRequest {
	public void setAcceptNo(String acceptNo) {
		put("acceptNo", acceptNo);
	}

	public void setCheckCode(String checkCode) {
		put("checkCode", checkCode);
	}

	public void setCertType(String certType) {
		put("certType", certType);
	}

	public void setKeyType(String keyType) {
		put("keyType", keyType);
	}

	public void setSignAlgorithm(String signAlgorithm) {
		put("signAlgorithm", signAlgorithm);
	}

	/**
	 * PKCS10CertRequest.getPKCS10B64 yields a value in this form once generate has run.
	 */
	public void setCertReq(String certReq) {
		put("certReq", certReq);
	}
}
