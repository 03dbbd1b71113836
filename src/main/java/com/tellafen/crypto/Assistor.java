/*
 * Opens crypto.xml from the assets of a separately installed helper app, reached through a package
 * context for that app's package name.
 */
package com.tellafen.crypto;

import android.content.Context;

import java.io.InputStream;

/**
 * 证书助手应用: 安装后由它提供证书库配置(其assets中的crypto.xml)
 */
public class Assistor {
	public static final String PACKAGE_NAME = "com.tellafen.client.assistor";

	/**
	 * @throws Exception 助手未安装或其中没有配置
	 */
	public static InputStream getCryptoConfig(Context context) throws Exception {
		// Throws NameNotFoundException when the helper is not installed; the open below throws
		// IOException when the file is missing.
		Context assistor = context.createPackageContext(PACKAGE_NAME, Context.CONTEXT_IGNORE_SECURITY);
		return assistor.getAssets().open("crypto.xml");
	}
}
