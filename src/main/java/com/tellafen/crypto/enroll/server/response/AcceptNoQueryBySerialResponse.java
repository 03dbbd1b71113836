package com.tellafen.crypto.enroll.server.response;

/**
 * 按证书序列号查询受理号的结果
 */
public class AcceptNoQueryBySerialResponse {
}
