/*
 * Serializable class, optionally narrowed to one group, carrying its students' homework info in a
 * list that starts empty.
 */
package com.cloud.classroom.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 班级或班级中的分组, 带其中的学生
 */
public class GroupAndClassBean implements Serializable {
	private static final long serialVersionUID = 6414674445130886936L;
	private String classId = "";
	private String className = "";
	private String groupId = "";
	private String groupName = "";
	private List<StudentHomeWorkInfo> userBeanList = new ArrayList<StudentHomeWorkInfo>();

	public String getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public List<StudentHomeWorkInfo> getUserBeanList() {
		return userBeanList;
	}

	/**
	 * 分组显示为 "班级名分组名", 没有分组时只显示班级名
	 */
	public String showName() {
		// Names are joined with no separator, so "Class 3" and "Group A" give "Class 3Group A"; a
		// null or empty groupName gives className alone.
		return TextUtils.isEmpty(groupName) ? className : className + groupName;
	}
}
