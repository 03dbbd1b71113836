/*
 * Emulates a key storage device with a directory. Each key is a file keyName.key, and each data
 * item is a file dataName.0.dat or dataName.1.dat, where the digit records whether a logged-in
 * user is required. writeData removes both variants before writing, so at most one file exists per
 * name that was written through this class. readData and enumData hide .1 files from callers who
 * are not logged in.
 */
package com.tellafen.crypto.imp.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 商密密码存储设备以文件方式模拟;
 * 这里的类型是指：是否用户登录后的所有数据
 *
 */
public class KeyStoreEx {
	private final String KEY_TYPE = ".key";
	private final String DATA_TYPE = ".dat";
	private File root;
	public KeyStoreEx(String path)
	{
		File fRoot = new File(path);
		// mkdir creates only the last path element, not missing parent directories.
		if (fRoot.exists()==false || fRoot.isDirectory()==false) fRoot.mkdir();

		root = fRoot;
	}
	
    /**
     * Deletes the files directly inside root and then root itself. A non-empty subdirectory cannot
     * be deleted, and that also keeps root in place.
     */
    public void deleteKeyStoreEx()
    {
    	if(root.isDirectory()){
    		File[] fls = root.listFiles();
    		for(int i = 0; i< fls.length; i++){
    			if (fls[i].exists()) fls[i].delete();
    		}
    		root.delete();
    	} 	    
    }
	
	/**
	 * Overwrites any existing key file of that name, and the stream is closed in finally even when
	 * the write fails.
	 */
	public void writeKey(String keyName, byte[] data) throws IOException
	{
		OutputStream stream = null;
		try
		{
			String fileName = root.getPath() + File.separator + keyName + KEY_TYPE;
			stream = new FileOutputStream(fileName); 
			stream.write(data);
		}
		finally
		{
			if (stream!=null) stream.close();
		}
	}
	
	/**
	 * A missing key file surfaces as an IOException from the FileInputStream constructor. The
	 * buffer is sized from available(), which for a local file is its remaining length.
	 */
	public byte[] readKey(String keyName) throws IOException
	{
		InputStream stream = null;
		try
		{
			String fileName = root.getPath() + File.separator + keyName + KEY_TYPE;
			stream = new FileInputStream(fileName); 
			byte[] data = new byte[stream.available()];
			stream.read(data);
			return data;
		}
		finally
		{
			if (stream!=null) stream.close();
		}
	}
	
	public void deleteKey(String keyName)
	{
		String fileName = root.getPath() + File.separator + keyName + KEY_TYPE;
		File f = new File(fileName);
		if (f.exists()) f.delete();
	}
	
	/**
	 * For example, dataName "cfg" with hasLogined true gives root/cfg.1.dat.
	 */
	private String getDataFile(String dataName, boolean hasLogined)
	{
		return root.getPath() + File.separator + dataName + "." + (hasLogined?"1":"0") + DATA_TYPE;
	}
	
	private boolean existDataFile(String dataName, boolean hasLogined)
	{
		File f = new File(getDataFile(dataName, hasLogined));
		return f.exists();
	}

	public void writeData(String dataName, boolean hasLogined, byte[] data) throws IOException
	{
		deleteData(dataName);
		OutputStream stream = null;
		try
		{
			stream = new FileOutputStream(getDataFile(dataName,hasLogined)); 
			stream.write(data);
		}
		finally
		{
			if (stream!=null) stream.close();
		}
	}
	
	/**
	 * Without login, only a .0 file counts, and its absence is reported as no permission. With
	 * login, either file is read, and .1 takes precedence if both exist.
	 */
	public byte[] readData(String dataName, boolean hasLogined) throws IOException
	{
		InputStream stream = null;
		try
		{
			if (hasLogined==false){
				if (existDataFile(dataName,false)==false)
					throw new IOException("数据不存在或没有权限");
			}
			
			String fileName = "";
			if (existDataFile(dataName,false)) fileName = getDataFile(dataName,false);
			if (existDataFile(dataName,true)) fileName =getDataFile(dataName,true);
			if (fileName.equals("")) throw new IOException("数据不存在");
			
			stream = new FileInputStream(fileName ); 
			byte[] data = new byte[stream.available()];
			stream.read(data);
			return data;
		}
		finally
		{
			if (stream!=null) stream.close();
		}
	}
	
	public void deleteData(String dataName)
	{
		File f = new File(getDataFile(dataName, false));
		if (f.exists()) f.delete();
		
		f = new File(getDataFile(dataName,true));
		if (f.exists()) f.delete();
	}
	
	/**
	 * Logged-in listings accept every .dat file; otherwise only names ending in .0.dat are
	 * accepted, so cfg.0.dat passes but cfg.1.dat does not.
	 */
	class DataFilenameFilter implements FilenameFilter{
		private boolean hasLogined;
		
		public DataFilenameFilter(boolean hasLogined)
		{
			this.hasLogined = hasLogined;
		}
		
		@Override
		public boolean accept(File dir, String name) {
			if (hasLogined)
				return name.endsWith(DATA_TYPE);
			else
				return name.endsWith("."+"0"+ DATA_TYPE);
		}
		
	}
	
	/**
	 * Returns bare file names with their suffixes. File.list gives null when root is not a
	 * readable directory, and that is mapped to an empty array.
	 */
	public String[] enumData(boolean hasLogined)
	{
		String[] files = root.list(new DataFilenameFilter(hasLogined));		
		return files==null?new String[0]:files;
	}
}
