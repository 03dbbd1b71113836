/*
 * Pairs an acceptNo with a comma-separated column list such as "a,b", which is sent as one string
 * entry.
 */
package com.tellafen.crypto.enroll.server.request;

/**
 * 查询申请单中指定的字段, columnNames以逗号分隔
 */
public class GetApplyDataRequest extends ServerRequest {
	public void setAcceptNo(String acceptNo) {
		put("acceptNo", acceptNo);
	}

	public void setColumnNames(String columnNames) {
		put("columnNames", columnNames);
	}
}
