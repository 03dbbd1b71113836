/*
 * Exposes a plain SM3 hash on top of SM3WithSM2Signature: the constructor passes the public key to
 * the inherited verify initialisation, and Digest feeds a whole array into the inherited digest
 * and returns its finished value.
 */
package com.tellafen.crypto.imp.lmotg;

import com.tellafen.ext.signature.sm2.SM3WithSM2Signature;

import java.security.InvalidKeyException;
import java.security.PublicKey;

// 只增加了一个对外的摘要函数
public class SM3Digest extends SM3WithSM2Signature {
    public SM3Digest(PublicKey publicKey) throws InvalidKeyException {
        super();
        super.engineInitVerify(publicKey);
    }

    public byte[] Digest(byte[] signedData) {
        digest.update(signedData, 0, signedData.length);
        // The output size comes from getDigestSize, and doFinal writes the hash from index 0.
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return out;
    }
}
