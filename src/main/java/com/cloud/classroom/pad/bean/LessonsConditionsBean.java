/*
 * Serializable row in a list of lesson conditions, each pairing an id with a display name. Real
 * rows use the no-argument constructor and setters, and placeholder rows use the two-flag
 * constructor. Every string starts empty rather than null.
 */
package com.cloud.classroom.pad.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 安排上课的一个条件: 班级, 日期, 节次; empty 的一行不是条件, 而是标题(title)或"添加"按钮
 */
public class LessonsConditionsBean implements Serializable {
	private static final long serialVersionUID = 7976316908733820079L;
	private String classId = "";
	private String className = "";
	private String groupId = "";
	private String groupName = "";
	private String goclassTime = "";
	private String goclassTimeName = "";
	private String whoClass = "";
	private String whoClassName = "";
	/**
	 * Fixed at construction, because no setter changes empty or title; the no-argument constructor
	 * leaves both false.
	 */
	private boolean empty;
	private boolean title;

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGoclassTime() {
		return goclassTime;
	}

	public void setGoclassTime(String goclassTime) {
		this.goclassTime = goclassTime;
	}

	public String getGoclassTimeName() {
		return goclassTimeName;
	}

	public void setGoclassTimeName(String goclassTimeName) {
		this.goclassTimeName = goclassTimeName;
	}

	public String getWhoClass() {
		return whoClass;
	}

	public void setWhoClass(String whoClass) {
		this.whoClass = whoClass;
	}

	public String getWhoClassName() {
		return whoClassName;
	}

	public void setWhoClassName(String whoClassName) {
		this.whoClassName = whoClassName;
	}

	public boolean isEmpty() {
		return empty;
	}

	public boolean isTitle() {
		return title;
	}

	public LessonsConditionsBean() {
	}

	/**
	 * For example, new LessonsConditionsBean(true, true) gives a title row and new
	 * LessonsConditionsBean(true, false) gives the add row.
	 */
	public LessonsConditionsBean(boolean empty, boolean title) {
		this.empty = empty;
		this.title = title;
	}

	/**
	 * Joins the two names with no separator, so "Class 3" and "Group A" give "Class 3Group A". A
	 * null or empty groupName gives just the class name.
	 */
	public String showClassName() {
		return TextUtils.isEmpty(groupName) ? className : className + groupName;
	}
}
