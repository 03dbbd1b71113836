package com.tellafen.crypto.enroll.server.response;

/**
 * 受理号查询结果
 */
public class AcceptNoQueryResponse {
}
