/*
 * Plain mutable holder for one accept number, which is null until setAcceptNo is called.
 */
package com.tellafen.crypto.enroll.server.response;

/**
 * 证书申请的受理结果
 */
public class CertApplyResponse {
	private String acceptNo;

	/**
	 * @return 受理号, 以业务类型开头
	 */
	public String getAcceptNo() {
		return acceptNo;
	}

	public void setAcceptNo(String acceptNo) {
		this.acceptNo = acceptNo;
	}
}
