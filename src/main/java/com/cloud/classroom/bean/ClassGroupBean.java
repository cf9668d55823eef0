/*
 * Serializable id and name of one class group, both read-only here and starting as empty strings.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 班级分组
 */
public class ClassGroupBean implements Serializable {
	private static final long serialVersionUID = 7147399344195409693L;
	private String groupId = "";
	private String groupName = "";

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}
}
