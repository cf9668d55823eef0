/*
 * Serializable pair of a local file path and its module name, sent as the "upload_data" extra to
 * UpLoadFileService.
 */
package com.cloud.classroom.upload;

import java.io.Serializable;

/**
 * 要上传的本地文件及其所属模块
 */
public class UpLoadFileBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String filePath;
	private String modularName;

	public UpLoadFileBean(String filePath, String modularName) {
		this.filePath = filePath;
		this.modularName = modularName;
	}

	public String getFilePath() {
		return filePath;
	}
}
