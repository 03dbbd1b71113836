/*
 * Each setter writes one named field into the ordered parameter map inherited from ServerRequest.
 */
package com.tellafen.crypto.enroll.server.request;

/**
 * 为申请单选择收费方案
 */
public class ApplyChargePlanRequest extends ServerRequest {
	public void setAcceptNo(String acceptNo) {
		put("acceptNo", acceptNo);
	}

	public void setPlanID(String planID) {
		put("planID", planID);
	}
}
