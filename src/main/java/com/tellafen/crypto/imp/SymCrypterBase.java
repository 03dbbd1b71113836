/*
 * Builds the array and stream forms of symmetric encryption or decryption from two abstract
 * primitives that write into a caller's buffer and return the count written. Output buffers are
 * sized from the algorithm string: its prefix sets the block size and its padding suffix decides
 * whether output can grow by a block. Each convenience method allocates that estimated maximum and
 * then trims the result to the returned count.
 */
package com.tellafen.crypto.imp;

import com.tellafen.crypto.SymCrypter;
import com.tellafen.crypto.exception.SymCryptException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class SymCrypterBase implements SymCrypter{
	
	/**
	 * Transformation string such as "AES/CBC/PKCS5Padding"; it must be non-null, because the
	 * sizing methods call methods on it.
	 */
	String alg=null;
	public SymCrypterBase(String alg){
		this.alg=alg;
	}
	
	
	public abstract int symCryptFinal(byte[] b1, int i1, int j1, byte[] b2, int i2) throws SymCryptException;
	public abstract int symCryptUpdate(byte[] b1, int i1, int j, byte[] b2, int i2) throws SymCryptException;

	public byte[] symCryptUpdate(byte[] buffer, int offset, int length)
			throws SymCryptException {
		// getOutputLength of the input length serves as the upper bound for what one update
		// writes.
		byte[] encrypt = new byte[getOutputLength(length)];
		int r=symCryptUpdate(buffer,offset,length,encrypt,0);
		byte[] result = new byte[r];
		System.arraycopy(encrypt, 0, result, 0, r);
		return result;
	}

	public byte[] symCryptUpdate(byte[] buffer) throws SymCryptException {
		byte[] encrypt = new byte[getOutputLength(buffer.length)];
		int r=symCryptUpdate(buffer,0,buffer.length,encrypt,0);
		byte[] result = new byte[r];
		System.arraycopy(encrypt, 0, result, 0, r);
		return result;
	}

	public byte[] symCryptFinal() throws SymCryptException {
		return symCryptFinal(new byte[0]);
	}

	public byte[] symCryptFinal(byte[] buffer) throws SymCryptException {
		// An extra block is reserved because final may also flush bytes held back by earlier
		// updates; AES with PKCS5Padding and 5 input bytes gets 16+16 = 32 bytes of room.
		byte[] encrypt = new byte[getBlockSize()+getOutputLength(buffer.length)];
		int r=symCryptFinal(buffer,0,buffer.length,encrypt,0);
		byte[] result = new byte[r];
		System.arraycopy(encrypt, 0, result, 0, r);
		return result;
	}

	public byte[] symCrypt(byte[] buffer) throws SymCryptException {
		byte[] encrypt = new byte[getOutputLength(buffer.length)];
		// Goes straight to final without the extra block of room, and returns the buffer itself,
		// uncopied, when the output fills it exactly.
		int r=symCryptFinal(buffer,0,buffer.length,encrypt,0);
		if(r!=encrypt.length)
		{
			byte[] result = new byte[r];
			System.arraycopy(encrypt, 0, result, 0, r);
			return result;
		}
		else
		{
			return encrypt;
		}
	}

	public void symCrypt(InputStream in,OutputStream out) throws SymCryptException {
		// Reads 100 blocks at a time, for example 1600 bytes for AES. Unknown algorithms give a
		// block size of 0 and are read 1600 bytes at a time, a multiple of the 8- and 16-byte
		// blocks, so an update never outputs more than the buffer holds.
		byte[] buffer = new byte[Math.max(getBlockSize(),16)*100];
		byte[] encrypt = new byte[getOutputLength(buffer.length)];		
		try{
			int r1;
			while((r1=in.read(buffer))>0)
			{					
				r1=symCryptUpdate(buffer, 0, r1, encrypt, 0);
				out.write(encrypt,0,r1);
			}	
			// Final runs with zero input bytes to flush what the updates held back, such as the
			// padded last block.
			r1=symCryptFinal(buffer, 0, 0, encrypt, 0);
			if(r1!=0)
				out.write(encrypt,0,r1);
		}catch (IOException e) {
			throw new SymCryptException(e);
		}
	}

	public int getOutputLength(int lenIn) {
		// AES with PKCS5Padding and 32 input bytes gives (32/16+1)*16 = 48, a full block of
		// padding even when the input is already aligned; NoPadding and any other suffix return
		// the input length.
		if(alg.endsWith("NoPadding"))
		{
			return lenIn;
		}
		else if(alg.endsWith("PKCS5Padding"))
		{
			return ((lenIn/getBlockSize())+1)*getBlockSize();
		}
		else
		{
			return lenIn;
		}
	}
	

	public int getBlockSize() {
		if(alg.startsWith("DES/"))
		{
			return 8;
		}
		else if(alg.startsWith("DESede/"))
		{
			return 24;
		}
		else if(alg.startsWith("AES/"))
		{
			return 16;
		}
		else if(alg.startsWith("SSF33/"))
		{
			return 16;
		}
		else if(alg.startsWith("SCB2/"))
		{
			return 16;
		}
		else if(alg.startsWith("SMS4/"))
		{
			return 16;
		}
		else
		{
			return 0;
		}
	}

	public static int getIvSize(String alg) {
		// Unlike getBlockSize, this gives DESede 8; unrecognized prefixes give 0.
		if(alg.startsWith("DES/"))
		{
			return 8;
		}
		else if(alg.startsWith("DESede/"))
		{
			return 8;
		}
		else if(alg.startsWith("AES/"))
		{
			return 16;
		}
		else if(alg.startsWith("SSF33/"))
		{
			return 16;
		}
		else if(alg.startsWith("SCB2/"))
		{
			return 16;
		}
		else if(alg.startsWith("SMS4/"))
		{
			return 16;
		}
		else
		{
			return 0;
		}
	}

	public static boolean isNeedIv(String alg) {
		// Any algorithm string containing ECB needs no IV; every other string, unknown ones
		// included, needs one.
		if(alg.indexOf("ECB")!=-1)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

}
