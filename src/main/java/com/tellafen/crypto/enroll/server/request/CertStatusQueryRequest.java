/*
 * Holds a single acceptNo entry in the inherited parameter map.
 */
package com.tellafen.crypto.enroll.server.request;

/**
 * 查询申请单状态
 */
public class CertStatusQueryRequest extends ServerRequest {
	public void setAcceptNo(String acceptNo) {
		put("acceptNo", acceptNo);
	}
}
