/*
 * Defines a symmetric cipher contract with one-shot, stream and step-by-step update-then-final
 * calls, plus a named constant for each supported cipher and mode. Each transformation string has
 * an int ID from 0 to 17, grouped three per cipher in the order ECB/NoPadding, CBC/NoPadding,
 * CBC/PKCS5Padding. DES takes 0 to 2, DESede 3 to 5, AES 6 to 8, SSF33 9 to 11, SCB2 12 to 14 and
 * SMS4 15 to 17. AlgMap turns an ID back into its algorithm/mode/padding string and rejects any
 * other number, so code that carries only an ID can recover the transformation name.
 */
package com.tellafen.crypto;

import com.tellafen.crypto.exception.SymCryptException;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 对称加解密接口
 *
 */
public interface SymCrypter
{
	/**
	 * AES/CBC/NoPadding算法ID
	 */
	public static final int ID_AES_CBC_NoPadding = 7;
	/**
	 * AES/CBC/NoPadding算法名
	 */
	public static final String AES_CBC_NoPadding = "AES/CBC/NoPadding";
	
	/**
	 * AES/CBC/PKCS5Padding算法ID
	 */
	public static final int ID_AES_CBC_PKCS5Padding = 8;
	/**
	 * AES/CBC/PKCS5Padding算法名
	 */
	public static final String AES_CBC_PKCS5Padding = "AES/CBC/PKCS5Padding";
	
	/**
	 * AES/ECB/NoPadding算法ID
	 */
	public static final int ID_AES_ECB_NoPadding = 6;
	/**
	 * AES/ECB/NoPadding算法名
	 */
	public static final String AES_ECB_NoPadding = "AES/ECB/NoPadding";
	
	/**
	 * DES/CBC/NoPadding算法ID
	 */
	public static final int ID_DES_CBC_NoPadding = 1;
	/**
	 * DES/CBC/NoPadding算法名
	 */
	public static final String DES_CBC_NoPadding = "DES/CBC/NoPadding";
	
	/**
	 * DES/CBC/PKCS5Padding算法ID
	 */
	public static final int ID_DES_CBC_PKCS5Padding = 2;
	/**
	 * DES/CBC/PKCS5Padding算法名
	 */
	public static final String DES_CBC_PKCS5Padding = "DES/CBC/PKCS5Padding";
	
	/**
	 * DES/ECB/NoPadding算法ID
	 */
	public static final int ID_DES_ECB_NoPadding = 0;
	/**
	 * DES/ECB/NoPadding算法名
	 */
	public static final String DES_ECB_NoPadding = "DES/ECB/NoPadding";
	
	/**
	 * DESede/CBC/NoPadding算法ID
	 */
	public static final int ID_DESede_CBC_NoPadding = 4;
	/**
	 * DESede/CBC/NoPadding算法名
	 */
	public static final String DESede_CBC_NoPadding = "DESede/CBC/NoPadding";
	
	/**
	 * DESede/CBC/PKCS5Padding算法ID
	 */
	public static final int ID_DESede_CBC_PKCS5Padding = 5;
	/**
	 * DESede/CBC/PKCS5Padding算法名
	 */
	public static final String DESede_CBC_PKCS5Padding = "DESede/CBC/PKCS5Padding";
	
	/**
	 * DESede/ECB/NoPadding算法ID
	 */
	public static final int ID_DESede_ECB_NoPadding = 3;
	/**
	 * DESede/ECB/NoPadding算法名
	 */
	public static final String DESede_ECB_NoPadding = "DESede/ECB/NoPadding";
	
	/**
	 * SCB2/CBC/NoPadding算法ID
	 */
	public static final int ID_SCB2_CBC_NoPadding = 13;
	/**
	 * SCB2/CBC/NoPadding算法名
	 */
	public static final String SCB2_CBC_NoPadding = "SCB2/CBC/NoPadding";
	
	/**
	 * SCB2/CBC/PKCS5Padding算法ID
	 */
	public static final int ID_SCB2_CBC_PKCS5Padding = 14;
	/**
	 * SCB2/CBC/PKCS5Padding算法名
	 */
	public static final String SCB2_CBC_PKCS5Padding = "SCB2/CBC/PKCS5Padding";
	
	/**
	 * SCB2/ECB/NoPadding算法ID
	 */
	public static final int ID_SCB2_ECB_NoPadding = 12;
	/**
	 * SCB2/ECB/NoPadding算法名
	 */
	public static final String SCB2_ECB_NoPadding = "SCB2/ECB/NoPadding";
	
	/**
	 * SMS4/CBC/NoPadding算法ID
	 */
	public static final int ID_SMS4_CBC_NoPadding = 16;
	/**
	 * SMS4/CBC/NoPadding算法名
	 */
	public static final String SMS4_CBC_NoPadding = "SMS4/CBC/NoPadding";
	
	/** 
	 * SMS4/CBC/PKCS5Padding算法ID
	 */
	public static final int ID_SMS4_CBC_PKCS5Padding = 17;
	/**
	 * SMS4/CBC/PKCS5Padding算法名
	 */
	public static final String SMS4_CBC_PKCS5Padding = "SMS4/CBC/PKCS5Padding";
	
	/**
	 * SMS4/ECB/NoPadding算法ID
	 */
	public static final int ID_SMS4_ECB_NoPadding = 15;
	/**
	 * SMS4/ECB/NoPadding算法名
	 */
	public static final String SMS4_ECB_NoPadding = "SMS4/ECB/NoPadding";
	
	/**
	 * SSF33/CBC/NoPadding算法ID
	 */
	public static final int ID_SSF33_CBC_NoPadding = 10;
	/**
	 * SSF33/CBC/NoPadding算法名
	 */
	public static final String SSF33_CBC_NoPadding = "SSF33/CBC/NoPadding";
	
	/**
	 * SSF33/CBC/PKCS5Padding算法ID
	 */
	public static final int ID_SSF33_CBC_PKCS5Padding = 11;
	/**
	 * SSF33/CBC/PKCS5Padding算法名
	 */
	public static final String SSF33_CBC_PKCS5Padding = "SSF33/CBC/PKCS5Padding";
	
	/**
	 * SSF33/ECB/NoPadding算法ID
	 */
	public static final int ID_SSF33_ECB_NoPadding = 9;
	/**
	 * SSF33/ECB/NoPadding算法名
	 */
	public static final String SSF33_ECB_NoPadding = "SSF33/ECB/NoPadding";

	/**
	 * DES算法名
	 */
	public static final String DES = "DES";
	
	/**
	 * DESede算法名
	 */
	public static final String DESede = "DESede";
	
	/**
	 * AES算法名
	 */
	public static final String AES = "AES";
	
	/**
	 * SSF33算法名
	 */
	public static final String SSF33 = "SSF33";
	
	/**
	 * SCB2算法名
	 */
	public static final String SCB2 = "SCB2";
	
	/**
	 * SMS4算法名
	 */
	public static final String SMS4 = "SMS4";
	
	/**
	 * 算法ID映射
	 */
	class AlgMap{
		/**
		 * Lookup table filled once by the static initializer below, when AlgMap is first used;
		 * nothing in this class writes to it afterwards.
		 */
		private static Map<Integer, String> algMap = new HashMap<Integer, String>();
		
		static{
			// Each of the 18 IDs maps to exactly one string. For example, key 0 holds
			// DES/ECB/NoPadding and key 17 holds SMS4/CBC/PKCS5Padding.
			algMap.put(SymCrypter.ID_DES_ECB_NoPadding, SymCrypter.DES_ECB_NoPadding);
			algMap.put(SymCrypter.ID_DES_CBC_NoPadding, SymCrypter.DES_CBC_NoPadding);
			algMap.put(SymCrypter.ID_DES_CBC_PKCS5Padding, SymCrypter.DES_CBC_PKCS5Padding);
			
			algMap.put(SymCrypter.ID_DESede_ECB_NoPadding, SymCrypter.DESede_ECB_NoPadding);
			algMap.put(SymCrypter.ID_DESede_CBC_NoPadding, SymCrypter.DESede_CBC_NoPadding);
			algMap.put(SymCrypter.ID_DESede_CBC_PKCS5Padding, SymCrypter.DESede_CBC_PKCS5Padding);
			
			algMap.put(SymCrypter.ID_AES_ECB_NoPadding, SymCrypter.AES_ECB_NoPadding);
			algMap.put(SymCrypter.ID_AES_CBC_NoPadding, SymCrypter.AES_CBC_NoPadding);
			algMap.put(SymCrypter.ID_AES_CBC_PKCS5Padding, SymCrypter.AES_CBC_PKCS5Padding);
			
			algMap.put(SymCrypter.ID_SSF33_ECB_NoPadding, SymCrypter.SSF33_ECB_NoPadding);
			algMap.put(SymCrypter.ID_SSF33_CBC_NoPadding, SymCrypter.SSF33_CBC_NoPadding);
			algMap.put(SymCrypter.ID_SSF33_CBC_PKCS5Padding, SymCrypter.SSF33_CBC_PKCS5Padding);
			
			algMap.put(SymCrypter.ID_SCB2_ECB_NoPadding, SymCrypter.SCB2_ECB_NoPadding);
			algMap.put(SymCrypter.ID_SCB2_CBC_NoPadding, SymCrypter.SCB2_CBC_NoPadding);
			algMap.put(SymCrypter.ID_SCB2_CBC_PKCS5Padding, SymCrypter.SCB2_CBC_PKCS5Padding);
			
			algMap.put(SymCrypter.ID_SMS4_ECB_NoPadding, SymCrypter.SMS4_ECB_NoPadding);
			algMap.put(SymCrypter.ID_SMS4_CBC_NoPadding, SymCrypter.SMS4_CBC_NoPadding);
			algMap.put(SymCrypter.ID_SMS4_CBC_PKCS5Padding, SymCrypter.SMS4_CBC_PKCS5Padding);
		}
		
		/**
		 * 根据算法ID获得算法名
		 */
		public static String getAlgById(int algId)throws NoSuchAlgorithmException{
			// containsKey is checked first, so an unknown ID such as 18 or -1 raises
			// NoSuchAlgorithmException naming that ID instead of returning null. For example,
			// getAlgById(7) returns AES/CBC/NoPadding.
			if(!algMap.containsKey(algId))
				throw new NoSuchAlgorithmException("不支持算法ID"+algId);
			return algMap.get(algId);
		}
	}
	/**
	 * 对称加解密
	 * @param data
	 * @return 加密数据
	 * @throws SymCryptException
	 */
	byte[] symCrypt(byte[] data)throws SymCryptException;
	/**
	 * Stream form of symCrypt: it reads from input_data and writes to output_data instead of
	 * returning a byte array.
	 */
	void symCrypt(InputStream input_data, OutputStream output_data)
			throws SymCryptException;
	
	/**
	 * 获取对称加密的分组长度
	 */
	int getBlockSize();
	
	/**
	 * 获取给定输入长度对应的输出长度
	 */
	int getOutputLength(int size);
	
	/**
	 * 分步处理中间数据
	 */
	byte[] symCryptUpdate(byte[] data)throws SymCryptException;
	
	/**
	 * Buffer form of an update step. The argument order differs from the other overload: length
	 * comes before offset here, while the three-argument byte[] overload takes offset then length,
	 * so swapping them changes which bytes are read. Output is written into outValue starting at
	 * outOffset.
	 */
	int symCryptUpdate(byte[] commData, int commDataLength, int commDataOffset, byte[] outValue, int outOffset) throws SymCryptException;
	
	/**
	 * 分步处理指定位置的片段数据
	 */
	byte[] symCryptUpdate(byte[] data, int offset, int length)throws SymCryptException;
	
	/**
	 * 结束加解密
	 * @throws SymCryptException
	 */
	byte[] symCryptFinal()throws SymCryptException;
	
	/**
	 * Buffer form of the final step with two output arrays, each with its own offset; the first
	 * array also takes a length argument, placed before its offset.
	 */
	int symCryptFinal(byte[] outValue, int outValueLength, int outValueOffset, byte[] outValue2, int outOffset2) throws SymCryptException;
	
	byte[] symCryptFinal(byte[] secret_data)throws SymCryptException;
}
