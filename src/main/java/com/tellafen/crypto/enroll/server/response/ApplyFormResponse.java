package com.tellafen.crypto.enroll.server.response;

/**
 * 申请表单
 */
public class ApplyFormResponse {
}
