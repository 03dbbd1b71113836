/*
 * Keeps form fields in insertion order in two maps keyed alike, one for values and one for type
 * codes; SetStringItem writes to both.
 */
package com.tellafen.crypto.enroll.server.request;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 证书申请单: 以multipart表单提交的字段
 */
public class RequestForm {
	public static final int STRING_ITEM = 1;

	private Map<String, String> items = new LinkedHashMap<String, String>();
	private Map<String, Integer> types = new LinkedHashMap<String, Integer>();

	public void SetStringItem(String name, String value) {
		items.put(name, value);
		types.put(name, STRING_ITEM);
	}

	public Set<String> keySet() {
		return items.keySet();
	}

	/**
	 * @return STRING_ITEM为文本字段, 其它为文件字段
	 */
	public int getItemType(String name) {
		// The name must already be set, because a missing entry unboxes null and throws
		// NullPointerException.
		return types.get(name);
	}

	public String getStringItem(String name) {
		return items.get(name);
	}

	/**
	 * Reads the same value map as getStringItem.
	 */
	public String getFilePath(String name) {
		return items.get(name);
	}
}
