/*
 * ConfigUtil.getAttribute throws it, with the missing attribute and the tag name as detail.
 */
package com.tellafen.crypto.exception;

/**
 * 证书库配置或License无法解析
 */
public class CryptoConfigException extends CryptoException {
	public CryptoConfigException() {
	}

	@Override
	public String getMessage() {
		return "证书库配置异常";
	}
}
