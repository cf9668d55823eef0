/*
 * One upgrade download: the source URL, plus the directory and file name that
 * UpgradeDownLoadService joins into the target file. It is serializable so it can ride in an
 * Intent extra.
 */
package com.cloud.classroom.upgrade;

import java.io.Serializable;

/**
 * 升级包下载信息：下载地址、保存的文件名和目录
 */
public class UpgradeDownLoadBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String url;
	private String fileName;
	private String appName;
	private String rootPath;
	private int localIconResourceId;

	/**
	 * The icon id is not a constructor argument; it stays 0 unless setLocalIconResourceId is
	 * called.
	 */
	public UpgradeDownLoadBean(String url, String fileName, String appName, String rootPath) {
		this.url = url;
		this.fileName = fileName;
		this.appName = appName;
		this.rootPath = rootPath;
	}

	public String getUrl() {
		return url;
	}

	public String getFileName() {
		return fileName;
	}

	public String getRootPath() {
		return rootPath;
	}

	public void setLocalIconResourceId(int localIconResourceId) {
		this.localIconResourceId = localIconResourceId;
	}
}
