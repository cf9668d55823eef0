/*
 * Serializable description of one library file. The id, name, source, URLs, type and creation time
 * are read-only here. The four flags, the download state and the checked mark have setters, so a
 * list can change them after loading.
 */
package com.cloud.classroom.pad.bean;

import java.io.Serializable;

/**
 * 资料库中的资料: materialSource "external" 为上传的文件(materialUrl), "internal" 为产品(productUrl);
 * isSee 学生可见, isPre 预习, isCurr 课堂, isRev 复习 ("1" 为是);
 * downLoadState 1 等待 2 开始下载 3 暂停 4 下载成功 5 下载完成 6 下载失败
 */
public class MaterialLibraryWebFileBean implements Serializable {
	private static final long serialVersionUID = 8473240311783449330L;
	private String id = "";
	private String materialName = "";
	private String materialSource = "";
	private String materialUrl = "";
	private String productUrl = "";
	private String productIcon = "";
	private String searchType = "";
	private String isSee = "";
	private String isPre = "";
	private String isCurr = "";
	private String isRev = "";
	private String createTime = "";
	/**
	 * Starts at 0, which is none of the listed states, until setDownLoadState is called.
	 */
	private int downLoadState;
	/**
	 * Selection mark, false until setChecked changes it.
	 */
	private boolean checked;

	public String getId() {
		return id;
	}

	public String getMaterialName() {
		return materialName;
	}

	public String getMaterialSource() {
		return materialSource;
	}

	public String getMaterialUrl() {
		return materialUrl;
	}

	public String getProductUrl() {
		return productUrl;
	}

	public String getProductIcon() {
		return productIcon;
	}

	public String getSearchType() {
		return searchType;
	}

	public String getIsSee() {
		return isSee;
	}

	public void setIsSee(String isSee) {
		this.isSee = isSee;
	}

	public String getIsPre() {
		return isPre;
	}

	public void setIsPre(String isPre) {
		this.isPre = isPre;
	}

	public String getIsCurr() {
		return isCurr;
	}

	public void setIsCurr(String isCurr) {
		this.isCurr = isCurr;
	}

	public String getIsRev() {
		return isRev;
	}

	public void setIsRev(String isRev) {
		this.isRev = isRev;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getDownLoadState() {
		return downLoadState;
	}

	public void setDownLoadState(int downLoadState) {
		this.downLoadState = downLoadState;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * 本次已下载完成
	 */
	public boolean isFileExist() {
		// States 4 and 5 count as present. The unset 0, states 1 to 3 and state 6 all give false,
		// so a paused download (3) reports false.
		return downLoadState == 4 || downLoadState == 5;
	}
}
