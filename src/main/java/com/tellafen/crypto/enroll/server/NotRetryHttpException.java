/*
 * ServerManager raises this for 4xx statuses, so callers can stop retrying.
 */
package com.tellafen.crypto.enroll.server;

/**
 * 请求本身有误(HTTP 4xx), 重试无用
 */
public class NotRetryHttpException extends HttpException {
	public NotRetryHttpException(String message) {
		super(message);
	}
}
