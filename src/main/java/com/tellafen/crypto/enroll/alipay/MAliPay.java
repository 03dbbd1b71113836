/*
 * Payment entry point whose pay method always throws ResultDataParseException, so callers only
 * ever reach their failure path.
 */
package com.tellafen.crypto.enroll.alipay;

import android.content.Context;
import android.os.Handler;

/**
 * 证书费用的支付宝支付. 本构建不含支付宝客户端SDK, 支付不可用.
 */
public class MAliPay {
	public MAliPay(Context context, Handler handler) {
	}

	public Result pay(String onlineUrl, String orderId, float netPrice, float discount)
			throws ResultDataParseException {
		throw new ResultDataParseException("支付宝支付不可用");
	}
}
