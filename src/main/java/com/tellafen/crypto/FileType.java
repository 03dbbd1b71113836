package com.tellafen.crypto;

/**
 * 文件设备的密钥库类型, 名称即KeyStore类型名
 */
public enum FileType {
	/**
	 * The constant names are used as KeyStore type names, so renaming one changes the store type
	 * requested.
	 */
	BKS,
	PKCS12
}
