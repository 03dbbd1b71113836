/*
 * Failure category thrown by PKCS10CertRequest.generate, which puts the underlying failure text
 * into the detail.
 */
package com.tellafen.crypto.enroll.server.request;

import com.tellafen.crypto.exception.CryptoException;

/**
 * 生成证书请求失败(创建容器, 生成密钥或签名PKCS#10)
 */
public class CertRequestGenerateException extends CryptoException {
	public CertRequestGenerateException() {
	}

	@Override
	public String getMessage() {
		return "证书请求生成异常";
	}
}
