/*
 * Serializable, read-only record of one student's name, avatar URL and online flag. No constructor
 * or setter here fills the fields, which start empty.
 */
package com.cloud.classroom.pad.bean;

import java.io.Serializable;

/**
 * 上课时学生的签到情况, isOnLine "1" 为在线
 */
public class StudentSginProductInfoBean implements Serializable {
	private static final long serialVersionUID = 6965945861874656491L;
	private String userName = "";
	private String logoUrl = "";
	private String isOnLine = "";

	public String getUserName() {
		return userName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getIsOnLine() {
		return isOnLine;
	}
}
