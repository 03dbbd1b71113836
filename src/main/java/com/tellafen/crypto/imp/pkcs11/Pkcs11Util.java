/*
 * Logs caught exceptions under a provider name. The overload is picked by the argument's
 * compile-time type, so only a variable typed PKCS11Exception gets its error code logged.
 */
package com.tellafen.crypto.imp.pkcs11;

import com.tellafen.crypto.util.LogUtil;

import iaik.pkcs.pkcs11.TokenException;
import iaik.pkcs.pkcs11.wrapper.PKCS11Exception;

public class Pkcs11Util {
	public static void logError(String provName, PKCS11Exception e) {
		LogUtil.error(provName, "catch PKCS11Exception code="
				+ e.getErrorCode() + ",message=" + e.getMessage());
	}

	public static void logError(String provName, TokenException e) {
		LogUtil.error(provName, "catch TokenException message=" + e.getMessage());
	}

	public static void logError(String provName, Exception e) {
		LogUtil.error(provName, "catch Exception message=" + e.getMessage());
	}
}
