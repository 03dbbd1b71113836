/*
 * Picks one certificate from a list and returns its index, or throws CancelException when no
 * choice is made.
 */
package com.tellafen.crypto;

import android.content.Context;

import com.tellafen.crypto.exception.CancelException;

import java.util.List;

/**
 * 从多张证书中选择一张
 */
public interface CertSelect {
	void setContext(Context context);

	/**
	 * @return 选中证书在列表中的索引
	 */
	int select(List<Cert> certs) throws CancelException;
}
