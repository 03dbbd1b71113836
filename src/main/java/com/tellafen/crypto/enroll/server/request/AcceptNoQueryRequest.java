package com.tellafen.crypto.enroll.server.request;

/**
 * 查询受理号
 */
public class AcceptNoQueryRequest extends ServerRequest {
}
