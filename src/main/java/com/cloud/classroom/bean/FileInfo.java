/*
 * Plain mutable record of one browsed file or directory with its size and modification time.
 */
package com.cloud.classroom.bean;

/**
 * 文件浏览中的一个文件
 */
public class FileInfo {

	public String fileName = "";
	public String filePath = "";
	public long fileSize;
	public long ModifiedDate;
	public boolean IsDir;
}
