/*
 * Plain mutable holder for the status code string, which is null until setCertStatus is called.
 */
package com.tellafen.crypto.enroll.server.response;

/**
 * 申请单状态
 */
public class CertStatusQueryResponse {
	private String certStatus;

	/**
	 * @return "0" 未缴费, "1" 待审核, "2" 待安装, "3" 已完成
	 */
	public String getCertStatus() {
		return certStatus;
	}

	public void setCertStatus(String certStatus) {
		this.certStatus = certStatus;
	}
}
