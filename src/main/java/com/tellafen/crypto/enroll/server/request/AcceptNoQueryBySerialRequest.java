package com.tellafen.crypto.enroll.server.request;

/**
 * 按证书序列号查询受理号
 */
public class AcceptNoQueryBySerialRequest extends ServerRequest {
}
