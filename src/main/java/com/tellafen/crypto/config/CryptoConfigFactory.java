/*
 * Entry point for building a CryptoConfig. getInstance asks the shared ObjectFactory for the
 * concrete factory, which can read the configuration from a given stream or from the assistor. The
 * listener form lets a CryptoConfigListener decide how failures are handled and a VersionChecker
 * vet versions, so it can end in VersionCheckException or PendingException.
 */
package com.tellafen.crypto.config;

import android.content.Context;

import com.tellafen.crypto.ObjectFactory;
import com.tellafen.crypto.exception.CryptoConfigException;
import com.tellafen.crypto.exception.CryptoException;
import com.tellafen.crypto.exception.PendingException;
import com.tellafen.crypto.exception.VersionCheckException;

import java.io.InputStream;

/**
 * 由XML配置创建CryptoConfig
 */
public abstract class CryptoConfigFactory {
	public static CryptoConfigFactory getInstance(Context context) throws CryptoException {
		return ObjectFactory.getInstance(context).createCryptoConfigFactory();
	}

	public abstract CryptoConfig create(Context context, InputStream inputStream) throws CryptoConfigException;

	public abstract CryptoConfig createFromAssistor(Context context) throws CryptoConfigException;

	public abstract CryptoConfig createFromAssistor(Context context, CryptoConfigListener listener,
			VersionChecker checker) throws CryptoConfigException, VersionCheckException, PendingException;
}
