/*
 * Supplies EC parameters naming the sm2p256v1 curve, for a KeyPairGenerator whose provider knows
 * that name.
 */
package com.tellafen.ext.crypto.sm2;

import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;

/**
 * SM2密钥对的参数: 国密推荐曲线 sm2p256v1
 */
public class SM2KeyPairGenerator {
	public static AlgorithmParameterSpec GetParameterSpec() {
		return new ECGenParameterSpec("sm2p256v1");
	}
}
