/*
 * Represents one student who can receive homework or notifications, identified by user, class and
 * group ids. equals and hashCode use exactly those three ids. So the same student listed under two
 * groups counts as two entries, while the UI-only checked flag, the name and the logo are ignored.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 学生(作业、通知的接收人); checked 只在界面上表示是否选中
 */
public class StudentHomeWorkInfo implements Serializable {
	private static final long serialVersionUID = 5687785500263648481L;
	private String userId = "";
	private String userName = "";
	private String logoUrl = "";
	private String classId = "";
	private String groupId = "";
	private boolean checked;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/** 同一学生在同一班级或小组中(PostHomeWorkFragment 以此勾选作业已有的接收人) */
	@Override
	public boolean equals(Object o) {
		// Also returns false for null, because instanceof fails on null.
		if (!(o instanceof StudentHomeWorkInfo)) {
			return false;
		}
		StudentHomeWorkInfo other = (StudentHomeWorkInfo) o;
		return userId.equals(other.userId) && classId.equals(other.classId) && groupId.equals(other.groupId);
	}

	@Override
	public int hashCode() {
		// Joins the three ids with ';' so equal objects hash alike and the ids cannot run
		// together: user "1" with class "23" gives "1;23;", while user "12" with class "3" gives
		// "12;3;".
		return (userId + ";" + classId + ";" + groupId).hashCode();
	}
}
