/*
 * ServerManager throws this when the reply body fails JSON parsing.
 */
package com.tellafen.crypto.enroll.server;

/**
 * 服务端应答不是可解析的JSON
 */
public class ResponseDataException extends Exception {
	public ResponseDataException(String message) {
		super(message);
	}
}
