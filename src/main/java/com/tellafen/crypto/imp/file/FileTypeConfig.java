/*
 * A plain holder pairing a file suffix with the FileType it maps to; the constructor sets both
 * values, and setters can replace them.
 */
package com.tellafen.crypto.imp.file;

import com.tellafen.crypto.FileType;

/**
 * 文件类型配置项
 * 包括文件后缀和类型
 *
 */
public class FileTypeConfig {
	private String fileSuffix; //文件后缀
	private FileType type; //文件类型
	
	public String getFileSuffix() {
		return fileSuffix;
	}
	public void setFileSuffix(String fileSuffix) {
		this.fileSuffix = fileSuffix;
	}
	public FileType getType() {
		return type;
	}
	public void setType(FileType type) {
		this.type = type;
	}
	
	public FileTypeConfig(String fileSuffix, FileType type)
	{
		this.fileSuffix = fileSuffix;
		this.type = type;
	}
}
