/*
 * Serializable holder of one item's id and four flag strings, all defaulting to empty. The flags
 * are only set through setters and the id only through the constructor, and the class has no
 * getters.
 */
package com.cloud.classroom.pad.bean;

import java.io.Serializable;

/**
 * 保存备课或上课时提交的资料及其用途
 */
public class BkscInfosBean implements Serializable {
	private static final long serialVersionUID = 881300107762871067L;
	private String scId = "";
	private String isSee = "";
	private String isPre = "";
	private String isCurr = "";
	private String isRev = "";

	public void setIsSee(String isSee) {
		this.isSee = isSee;
	}

	public void setIsPre(String isPre) {
		this.isPre = isPre;
	}

	public void setIsCurr(String isCurr) {
		this.isCurr = isCurr;
	}

	public void setIsRev(String isRev) {
		this.isRev = isRev;
	}

	public BkscInfosBean(String scId) {
		this.scId = scId;
	}
}
