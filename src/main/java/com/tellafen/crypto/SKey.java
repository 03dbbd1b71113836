/*
 * Holds a symmetric key's name and raw bytes; the array is stored and returned without copying.
 */
package com.tellafen.crypto;

/**
 * 设备中保存的对称密钥: 名称和密钥值
 */
public class SKey {
	private String name;
	private byte[] key;

	public SKey(String name, byte[] key) {
		this.name = name;
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public byte[] getKey() {
		return key;
	}
}
