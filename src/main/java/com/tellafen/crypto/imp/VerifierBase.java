/*
 * Provides one-shot verification on two abstract steps: verifyUpdate feeds data, and verifyFinal
 * checks the signature against everything fed so far.
 */
package com.tellafen.crypto.imp;

import com.tellafen.crypto.Verifier;
import com.tellafen.crypto.exception.VerifyException;

public abstract class VerifierBase implements Verifier{
	
	public boolean verify(byte[] data,byte[] sign) throws VerifyException{
    	// Data fed by earlier verifyUpdate calls is verified together with this array.
    	verifyUpdate(data,0,data.length);
    	return verifyFinal(sign);
    }
    
    public boolean verify(byte[] a,int i,int j,byte[] b) throws VerifyException{
    	verifyUpdate(a,i,j);
    	return verifyFinal(b);
    }
    
    public abstract void verifyUpdate(byte[] a,int i,int j) throws VerifyException;
    public abstract boolean verifyFinal(byte[] b) throws VerifyException;
}
