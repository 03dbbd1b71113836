/*
 * Computes a digest over a whole byte array or over a slice of it.
 */
package com.tellafen.crypto;

/**
 * 摘要接口
 */
public interface Digest {
	byte[] digest(byte[] data);

	byte[] digest(byte[] data, int offset, int len);
}
