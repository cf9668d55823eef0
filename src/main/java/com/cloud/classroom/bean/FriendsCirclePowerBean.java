/*
 * Serializable, read-only set of three permission flags kept as strings; callers compare the text,
 * since nothing here converts them to booleans.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 学习圈中的权限: 发帖, 加精, 置顶 ("0" 或 "" 为没有)
 */
public class FriendsCirclePowerBean implements Serializable {
	private static final long serialVersionUID = 7024063900810019472L;
	private String posting = "";
	private String essenceFlag = "";
	private String topFlag = "";

	public String getPosting() {
		return posting;
	}

	public String getEssenceFlag() {
		return essenceFlag;
	}

	public String getTopFlag() {
		return topFlag;
	}
}
