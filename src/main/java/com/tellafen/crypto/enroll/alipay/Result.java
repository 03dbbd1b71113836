package com.tellafen.crypto.enroll.alipay;

/**
 * 支付结果
 */
public class Result {
}
