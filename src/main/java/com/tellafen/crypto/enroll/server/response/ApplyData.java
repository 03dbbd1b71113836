/*
 * Immutable holder for one column value, which can only be set through the constructor.
 */
package com.tellafen.crypto.enroll.server.response;

/**
 * 申请单的一个字段值
 */
public class ApplyData {
	private String columnData;

	public ApplyData(String columnData) {
		this.columnData = columnData;
	}

	public String getColumnData() {
		return columnData;
	}
}
