/*
 * Provides the one-shot, file and Base64 forms of signing on top of two abstract steps, signUpdate
 * to feed bytes and signFinal to produce the signature. Except for signUpdate and signFinalB64,
 * every public method first asks the LICENSE singleton and throws SignException carrying its
 * message when refused.
 */
package com.tellafen.crypto.imp;

import android.util.Base64;

import com.tellafen.crypto.Signer;
import com.tellafen.crypto.exception.ConnectionException;
import com.tellafen.crypto.exception.SignException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class SignerBase  implements Signer{
	
	public byte[] sign(byte[] b) throws SignException, ConnectionException {
		// a result of 0 means the license check failed
		LICENSE.CheckLicenseResult clres=LICENSE.getInstance().checkLicense();
		if(clres.getResult()==0){
			SignException se = new SignException();
			se.setDetailMessage(clres.getMessage());
			throw se;
		}
			
		// Any bytes already fed by earlier signUpdate calls become part of the same signature.
		signUpdate(b,0,b.length);
		return signFinal();
	}
	
	public void signUpdate(byte[] b) throws SignException {
		signUpdate(b,0,b.length);
	}
	
	public String signFinalB64() throws SignException, ConnectionException{
		// Base64.DEFAULT inserts line breaks every 76 characters and ends the text with a newline.
		return new String(Base64.encode(signFinal(), Base64.DEFAULT));
	}
	
	public String signB64(byte[] b) throws SignException, ConnectionException{
		LICENSE.CheckLicenseResult clres=LICENSE.getInstance().checkLicense();
		if(clres.getResult()==0){
			SignException se = new SignException();
			se.setDetailMessage(clres.getMessage());
			throw se;
		}
			
		// sign checks the license again, so a one-shot Base64 call queries it twice.
		return new String(Base64.encode(sign(b), Base64.DEFAULT));
	}
	
	public byte[] signFile(String filePath) throws SignException, ConnectionException{
		LICENSE.CheckLicenseResult clres=LICENSE.getInstance().checkLicense();
		if(clres.getResult()==0){
			SignException se = new SignException();
			se.setDetailMessage(clres.getMessage());
			throw se;
		}
			
		try (InputStream is = new FileInputStream(new File(filePath))) {
			int len;
			byte[] buffer = new byte[4096];
			// Reads the file in 4096-byte chunks until read returns -1 at end of file;
			// try-with-resources closes the stream even when signing throws.
			while((len=is.read(buffer)) > 0){
				signUpdate(buffer, 0, len);
			}
			return signFinal();
		} catch (IOException e) {
			// Only I/O failures, a missing file among them, are wrapped here; a SignException from
			// signUpdate or signFinal propagates unchanged.
			throw new SignException(e);
		}
	}
	
	public String signFileB64(String filePath) throws SignException, ConnectionException {
		LICENSE.CheckLicenseResult clres=LICENSE.getInstance().checkLicense();
		if(clres.getResult()==0){
			SignException se = new SignException();
			se.setDetailMessage(clres.getMessage());
			throw se;
		}
			
		return new String(Base64.encode(signFile(filePath), Base64.DEFAULT));
	}

	public abstract void signUpdate(byte[] b, int i, int j) throws SignException;
	public abstract byte[] signFinal() throws SignException,
			ConnectionException;
}
