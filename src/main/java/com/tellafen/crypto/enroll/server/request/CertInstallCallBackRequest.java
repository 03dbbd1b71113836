/*
 * Reports an install outcome: isSuccess and errorMsg travel as plain strings in the inherited
 * parameter map, next to the acceptNo.
 */
package com.tellafen.crypto.enroll.server.request;

/**
 * 回报证书安装结果
 */
public class CertInstallCallBackRequest extends ServerRequest {
	public void setAcceptNo(String acceptNo) {
		put("acceptNo", acceptNo);
	}

	public void setErrorMsg(String errorMsg) {
		put("errorMsg", errorMsg);
	}

	public void setIsSuccess(String isSuccess) {
		put("isSuccess", isSuccess);
	}
}
