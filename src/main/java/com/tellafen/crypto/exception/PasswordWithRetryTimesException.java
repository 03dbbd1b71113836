/*
 * Keeps the wrong-password category; a retryTimes of 3 gives the detail 您还有3次重试机会.
 */
package com.tellafen.crypto.exception;

/**
 * 设备密码错误, 并给出剩余的重试次数
 */
public class PasswordWithRetryTimesException extends PasswordException {
	public PasswordWithRetryTimesException(int retryTimes) {
		setDetailMessage("您还有" + retryTimes + "次重试机会");
	}
}
