/*
 * A CryptoException with a fixed category; the cause constructor derives the detail from the
 * cause's message.
 */
package com.tellafen.crypto.exception;

/**
 * 导入证书失败
 */
public class ImportCertException extends CryptoException {
	public ImportCertException() {
	}

	public ImportCertException(Throwable cause) {
		super(cause);
	}

	@Override
	public String getMessage() {
		return "导入证书异常";
	}
}
