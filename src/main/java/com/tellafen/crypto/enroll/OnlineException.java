/*
 * Failure of an online enrollment operation; its message is always the same fixed text, whatever
 * the cause.
 */
package com.tellafen.crypto.enroll;

import com.tellafen.crypto.exception.CryptoException;

/**
 * 证书在线业务(申请, 安装, 查询)失败, 详细信息为服务端或网络的错误信息
 */
public class OnlineException extends CryptoException {
	public OnlineException() {
	}

	@Override
	public String getMessage() {
		return "证书在线业务异常";
	}
}
