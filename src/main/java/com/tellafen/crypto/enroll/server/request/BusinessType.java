/*
 * Two-character string codes, to compare with the first two characters of an accept number
 * returned by the server.
 */
package com.tellafen.crypto.enroll.server.request;

/**
 * 业务类型, 服务端返回的受理号以它开头
 */
public class BusinessType {
	public static final String doNew = "11";
	public static final String doPostpone = "12";
	public static final String doReNew = "13";
	public static final String doRegain = "14";
	public static final String doUnlock = "15";
}
