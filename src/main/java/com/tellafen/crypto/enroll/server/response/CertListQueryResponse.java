/*
 * Callers fill and read the same live list through getCertList, which starts empty and is never
 * null.
 */
package com.tellafen.crypto.enroll.server.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 证书查询结果
 */
public class CertListQueryResponse {
	private List<String> certList = new ArrayList<String>();

	public List<String> getCertList() {
		return certList;
	}
}
