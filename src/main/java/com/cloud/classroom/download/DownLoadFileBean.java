/*
 * Describes one file to download and tracks its state through the queue. The constructors chain,
 * so the URL and the description are always set, and the icon URL, module name and relative path
 * are added as needed. The local path comes from the URL and the module name through CommonUtils,
 * and the list icon comes from the URL through FileIconHelper. DownLoadService reads this bean
 * with getSerializableExtra, so it must stay Serializable along with what it carries. It may hold
 * the ProductResourceBean or MP3FileBean that DownLoadService.cacheProductRecord writes to the
 * product table.
 */
package com.cloud.classroom.download;

import com.cloud.classroom.audiorecord.MP3FileBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.util.fileutil.FileIconHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.io.Serializable;

/**
 * 下载文件信息。下载状态：0 等待，1 开始，2 下载中，3 暂停，4 成功，5 结束，6 失败
 */
public class DownLoadFileBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String downloadURL = "";
	private String sFileDes = "";
	private String webFileIconUrl = "";
	private String modularName = "";
	private String relativePath = "";
	private String sourceId = "";
	private String downloadFileType = "";
	/**
	 * Starts at 0 (waiting); DownLoadService counts 1 and 2 as active and marks files that already
	 * exist as 4.
	 */
	private int downLoadState = 0;
	private boolean showNotification = false;
	private boolean directlyOpen = false;
	/**
	 * Either can be null; cacheProductRecord checks mp3FileBean first and uses productResourceBean
	 * only when mp3FileBean is null.
	 */
	private ProductResourceBean productResourceBean;
	private MP3FileBean mp3FileBean;

	public DownLoadFileBean(String downloadURL, String sFileDes) {
		this.downloadURL = downloadURL;
		this.sFileDes = sFileDes;
	}

	public DownLoadFileBean(String downloadURL, String sFileDes, String webFileIconUrl) {
		this(downloadURL, sFileDes);
		this.webFileIconUrl = webFileIconUrl;
	}

	/**
	 * @param modularName 所属模块，决定缓存目录（homeWork、listen、microClass、ebook……）
	 */
	public DownLoadFileBean(String downloadURL, String sFileDes, String modularName, String relativePath) {
		this(downloadURL, sFileDes);
		this.modularName = modularName;
		this.relativePath = relativePath;
	}

	public DownLoadFileBean(String downloadURL, String sFileDes, String webFileIconUrl, String modularName,
			String relativePath) {
		this(downloadURL, sFileDes, modularName, relativePath);
		this.webFileIconUrl = webFileIconUrl;
	}

	/**
	 * 下载文件在本地缓存中的路径
	 */
	public String getDownLoadFilePath() {
		// Built from downloadURL and modularName only; relativePath is not passed in.
		return CommonUtils.getLocalCacheFilePath(downloadURL, modularName);
	}

	public int getDrawableIcon() {
		// The icon is chosen from the download URL, not from the saved file path.
		return FileIconHelper.getFileIcon(downloadURL);
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public String getsFileDes() {
		return sFileDes;
	}

	public String getWebFileIconUrl() {
		return webFileIconUrl;
	}

	public String getModularName() {
		return modularName;
	}

	public String getRelativePath() {
		return relativePath;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public void setDownloadFileType(String downloadFileType) {
		this.downloadFileType = downloadFileType;
	}

	public int getDownLoadState() {
		return downLoadState;
	}

	public void setDownLoadState(int downLoadState) {
		this.downLoadState = downLoadState;
	}

	public boolean isShowNotification() {
		return showNotification;
	}

	public void setShowNotification(boolean showNotification) {
		this.showNotification = showNotification;
	}

	public boolean isDirectlyOpen() {
		return directlyOpen;
	}

	public void setDirectlyOpen(boolean directlyOpen) {
		this.directlyOpen = directlyOpen;
	}

	public ProductResourceBean getProductResourceBean() {
		return productResourceBean;
	}

	public void setProductResourceBean(ProductResourceBean productResourceBean) {
		this.productResourceBean = productResourceBean;
	}

	public MP3FileBean getMP3FileBean() {
		return mp3FileBean;
	}

	public void setMP3FileBean(MP3FileBean mp3FileBean) {
		this.mp3FileBean = mp3FileBean;
	}
}
