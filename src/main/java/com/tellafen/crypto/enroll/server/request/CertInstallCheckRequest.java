/*
 * Carries the acceptNo and checkCode pair as two entries in the inherited parameter map.
 */
package com.tellafen.crypto.enroll.server.request;

/**
 * 安装证书前校验申请单和校验码
 */
public class CertInstallCheckRequest extends ServerRequest {
	public void setAcceptNo(String acceptNo) {
		put("acceptNo", acceptNo);
	}

	public void setCheckCode(String checkCode) {
		put("checkCode", checkCode);
	}
}
