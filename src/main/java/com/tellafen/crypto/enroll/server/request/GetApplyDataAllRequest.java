/*
 * Identifies the application by acceptNo alone, with no column list.
 */
package com.tellafen.crypto.enroll.server.request;

/**
 * 查询申请单的全部字段
 */
public class GetApplyDataAllRequest extends ServerRequest {
	public void setAcceptNo(String acceptNo) {
		put("acceptNo", acceptNo);
	}
}
