/*
 * Subclass setters call put, and the sender reads getParams. The LinkedHashMap keeps the order of
 * first insertion, so setting a name twice replaces its value but keeps its position.
 */
package com.tellafen.crypto.enroll.server.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 在线业务请求的基类: 请求参数以表单字段提交, 字段名与设置方法同名
 */
public abstract class ServerRequest {
	private Map<String, String> params = new LinkedHashMap<String, String>();

	protected void put(String name, String value) {
		params.put(name, value);
	}

	/**
	 * Returns the live map, not a copy.
	 */
	public Map<String, String> getParams() {
		return params;
	}
}
