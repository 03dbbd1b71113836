package com.tellafen.crypto;

import com.tellafen.crypto.exception.ConnectionException;
import com.tellafen.crypto.exception.SignException;

/**
 * 数据签名接口
 *
 */
public interface Signer
{
	/**
	 * RSA签名算法名
	 */
	public static final String SHA1WithRSA = "SHA1WithRSA";
	/**
	 * SM2签名算法名
	 */
	public static final String SM3WithSM2 = "SM3WithSM2";
	
	/**
	 * 签名
	 * @param data
	 * @return signature
	 * @throws ConnectionException 
	 */
	byte[] sign(byte[] data)throws SignException, ConnectionException;
	
	/**
	 * 对文件进行签名
	 * 
	 * @param filePath
	 * @return
	 * @throws SignException
	 * @throws ConnectionException
	 */
	byte[] signFile(String filePath)throws SignException, ConnectionException;
	
	/**
	 * 进行数据签名，返回base64编码后的签名值
	 * 
	 * @param data 待签名数据
	 * @return BASE64编码后的签名值
	 * @throws SignException
	 * @throws ConnectionException
	 */
	String signB64(byte[] data)throws SignException, ConnectionException;
	
	/**
	 * 对文件进行签名，返回base64编码后的签名值
	 * 
	 * @param filePath
	 * @return
	 * @throws SignException
	 * @throws ConnectionException
	 */
	String signFileB64(String filePath)throws SignException, ConnectionException;
	
	/**
	 * 分步签名，中间处理数据
	 * 
	 * @param data 中间数据
	 * @throws SignException
	 */
	void signUpdate(byte[] data)throws SignException;
	
	/**
	 * 从指定位置处理片段数据
	 */
	void signUpdate(byte[] data, int offset, int length)throws SignException;
	
	/**
	 * 处理完数据后，做签名运算，得到签名结果
	 * @throws SignException
	 * @throws ConnectionException
	 */
	byte[] signFinal()throws SignException, ConnectionException;
	
	/**
	 * 处理完数据后，做签名运算，得到BASE64编码后的签名值
	 * @throws SignException
	 * @throws ConnectionException
	 */
	String signFinalB64()throws SignException, ConnectionException;
	
	/**
	 * 中断签名
	 * @throws SignException
	 */
	void cancel()throws SignException;
}
