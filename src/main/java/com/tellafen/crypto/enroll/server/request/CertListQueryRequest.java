/*
 * Holds a single fullName entry in the inherited parameter map.
 */
package com.tellafen.crypto.enroll.server.request;

/**
 * 按姓名或单位全称查询证书
 */
public class CertListQueryRequest extends ServerRequest {
	public void setFullName(String fullName) {
		put("fullName", fullName);
	}
}
