/*
 * Adapts a java.security.Signature, set up for signing by the caller, to the SignerBase interface:
 * data is fed through signUpdate and the signature produced by signFinal, with any exception
 * wrapped in SignException.
 */
package com.tellafen.crypto.imp.file;

import com.tellafen.crypto.exception.SignException;
import com.tellafen.crypto.imp.SignerBase;

import java.security.Signature;

/**
 * 文件签名类
 * 
 */
public class SignerFile extends SignerBase {
	private Signature sign = null;

	/**
	 * 构造函数
	 * 
	 * @param s
	 *            签名对象
	 */
	public SignerFile(Signature s) {
		this.sign = s;
	}

	@Override
	public void signUpdate(byte[] input, int inputOffset, int inputLen)
			throws SignException {
		try {
			this.sign.update(input, inputOffset, inputLen);
		} catch (Exception ex) {
			throw new SignException(ex);
		}
	}

	@Override
	public byte[] signFinal() throws SignException {
		try {
			return this.sign.sign();
		} catch (Exception ex) {
			throw new SignException(ex);
		}
	}

	@Override
	public void cancel() throws SignException {
		// Cancelling is not supported; every call throws, so callers must simply discard the
		// signer.
		SignException e = new SignException();
		e.setDetailMessage("不支持取消操作");
		throw e;
	}
}
