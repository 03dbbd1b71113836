package com.tellafen.crypto;

import com.tellafen.crypto.exception.VerifyException;

/**
 * 验签接口
 * 
 */

public interface Verifier
{
	/**
	 * 验签
	 * 
	 * @param signedData
	 *            待验签数据
	 * @param signature
	 *            签名值
	 * @return
	 * @throws VerifyException
	 */
	boolean verify(byte[] signedData, byte[] signature)throws VerifyException;
	
	/**
	 * 验签
	 * 
	 * @param signedData
	 *            待验签数据
	 * @param offset
	 *            偏移量
	 * @param length
	 *            待验签数据长度
	 * @param signature
	 *            签名值
	 * @return
	 * @throws VerifyException
	 */
	boolean verify(byte[] signedData, int offset, int length, byte[] signature)throws VerifyException;
	
	/**
	 * 验签（分步模式）
	 * 
	 * @param signedData
	 *            待验签数据片段
	 * @param offset
	 *            偏移量
	 * @param length
	 *            片段长度
	 * @throws VerifyException
	 */
	void verifyUpdate(byte[] signedData, int offset, int length)throws VerifyException;
	
	/**
	 * 验签（分步模式）
	 * 
	 * @param signature
	 *            待验签签名
	 * @return
	 * @throws VerifyException
	 */
	boolean verifyFinal(byte[] signature)throws VerifyException;
}
