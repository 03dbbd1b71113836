/*
 * A CryptoException subtype with a fixed category; the cause constructor copies the cause's
 * category and detail into this exception's detail.
 */
package com.tellafen.crypto.enroll.server.response;

import com.tellafen.crypto.exception.CryptoException;

/**
 * 签发的证书或密钥无法安装到容器
 */
public class CertResponseInstallException extends CryptoException {
	public CertResponseInstallException() {
	}

	public CertResponseInstallException(Throwable cause) {
		super(cause);
	}

	@Override
	public String getMessage() {
		return "证书回应安装异常";
	}
}
