/*
 * Holds a projectID entry and a type entry in the inherited parameter map.
 */
package com.tellafen.crypto.enroll.server.request;

/**
 * 查询申请表单
 */
public class GetApplyFormRequest extends ServerRequest {
	public void setProjectID(String projectID) {
		put("projectID", projectID);
	}

	public void setType(String type) {
		put("type", type);
	}
}
