/*
 * Accumulates ApplyData entries in the order addApplyData is called.
 */
package com.tellafen.crypto.enroll.server.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请单字段查询结果, 按请求的字段顺序
 */
public class ApplyDataResponse {
	private List<ApplyData> applyDatas = new ArrayList<ApplyData>();

	/**
	 * A raw List whose elements are ApplyData; it is the live list itself.
	 */
	@SuppressWarnings("rawtypes")
	public List getApplyDatas() {
		return applyDatas;
	}

	public void addApplyData(ApplyData data) {
		applyDatas.add(data);
	}
}
