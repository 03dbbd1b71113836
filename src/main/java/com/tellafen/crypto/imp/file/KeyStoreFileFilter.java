/*
 * Accepts names ending with the given suffix. Only the name is lower-cased, so a suffix containing
 * capitals never matches.
 */
package com.tellafen.crypto.imp.file;

import java.io.File;
import java.io.FilenameFilter;

/**
 * file filter class
 *
 */
public class KeyStoreFileFilter implements FilenameFilter{
	private String fileType;
	
	public KeyStoreFileFilter(String fileType)
	{
		this.fileType = fileType;
	}
	@Override
	public boolean accept(File dir, String name) {
		
		return name.toLowerCase().endsWith(fileType);
	}

}
