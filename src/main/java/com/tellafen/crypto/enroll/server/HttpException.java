/*
 * Checked exception for network failures; its NotRetryHttpException subclass marks failures not
 * worth retrying.
 */
package com.tellafen.crypto.enroll.server;

/**
 * 网络请求失败(连接, 读写或HTTP状态错误)
 */
public class HttpException extends Exception {
	public HttpException(String message) {
		super(message);
	}
}
