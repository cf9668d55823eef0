/*
 * Serializable, read-only record of one student in a class: id, display name and avatar URL, each
 * starting as an empty string.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 班级中的学生
 */
public class ClassStudentBean implements Serializable {
	private static final long serialVersionUID = 5144103251414186425L;
	private String userId = "";
	private String userName = "";
	private String logoUrl = "";

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}
}
