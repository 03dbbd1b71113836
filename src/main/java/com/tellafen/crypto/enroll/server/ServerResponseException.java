/*
 * Thrown by ServerManager when the reply's code is not "0", carrying the reply's msg.
 */
package com.tellafen.crypto.enroll.server;

/**
 * 服务端返回业务错误, 信息为服务端的msg
 */
public class ServerResponseException extends Exception {
	public ServerResponseException(String message) {
		super(message);
	}
}
