/*
 * Checked exception with a message, raised when a payment cannot complete.
 */
package com.tellafen.crypto.enroll.alipay;

/**
 * 支付结果无法取得或解析
 */
public class ResultDataParseException extends Exception {
	public ResultDataParseException(String message) {
		super(message);
	}
}
