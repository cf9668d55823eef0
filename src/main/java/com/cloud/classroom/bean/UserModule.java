/*
 * Carries the signed-in user's profile, role, class and token, plus the accounts tied to it:
 * switchable linked accounts, bound parents and students, and the grade-subject pairs a teacher
 * teaches. Every string starts empty and every list starts as an empty ArrayList, so when Gson
 * builds the object through its no-argument constructor, a missing key leaves an empty value
 * rather than null. Most fields have only getters, while the id, type, English name, sex,
 * signature, logo and token can be changed locally.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户信息。登录和获取用户信息的应答把这些字段与 resultCode、message 放在同一层, 以 Gson 整体解析;
 * userLevel "1" 的账号可切换到 linkedAccountList 中的账号, "2" 的账号可切回 father 账号。
 */
public class UserModule implements Serializable {
	private static final long serialVersionUID = 6923458313670785998L;
	private String userId = "";
	private String userName = "";
	private String userType = UserBeanFactory.UnKonwUser;// 没有登录的用户是未知用户
	private String userLevel = "";
	private String userCode = "";
	private String userEngName = "";
	private String userSex = "";
	private String signature = "";
	private String logoUrl = "";
	private String mobile = "";
	/**
	 * Binding states of the mobile number and the email, kept as raw strings.
	 */
	private String mobileStatus = "";
	private String emailStatus = "";
	private String schoolName = "";
	private String classId = "";
	private String className = "";
	private String grade = "";
	private String token = "";
	/**
	 * These stay empty strings when the reply carried no father account.
	 */
	private String fatherId = "";
	private String fatherName = "";
	private String fatherLogoUrl = "";
	/**
	 * The getters below return these lists themselves, so changes made by callers alter the stored
	 * user.
	 */
	private List<LinkedAccount> linkedAccountList = new ArrayList<LinkedAccount>();
	private List<ParentsInfo> parentsInfoList = new ArrayList<ParentsInfo>();
	private List<StudentsInfo> studentsInfoList = new ArrayList<StudentsInfo>();
	/**
	 * Because TeacherClassInfoBean equality ignores classId, contains checks on this list match by
	 * grade and subject only.
	 */
	private List<TeacherClassInfoBean> teacherClassInfo = new ArrayList<TeacherClassInfoBean>();

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getUserEngName() {
		return userEngName;
	}

	public void setUserEngName(String userEngName) {
		this.userEngName = userEngName;
	}

	public String getUserSex() {
		return userSex;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getMobile() {
		return mobile;
	}

	public String getMobileStatus() {
		return mobileStatus;
	}

	public String getEmailStatus() {
		return emailStatus;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	public String getGrade() {
		return grade;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getFatherId() {
		return fatherId;
	}

	public String getFatherName() {
		return fatherName;
	}

	public String getFatherLogoUrl() {
		return fatherLogoUrl;
	}

	public List<LinkedAccount> getLinkedAccountList() {
		return linkedAccountList;
	}

	public List<ParentsInfo> getParentsInfoList() {
		return parentsInfoList;
	}

	public List<StudentsInfo> getStudentsInfoList() {
		return studentsInfoList;
	}

	public List<TeacherClassInfoBean> getTeacherClassInfo() {
		return teacherClassInfo;
	}

	/**
	 * 可切换的关联账号
	 */
	public static class LinkedAccount implements Serializable {
		private static final long serialVersionUID = 925980914396007524L;
		/**
		 * Unlike the other nested types, every field here has a setter, so entries can be built
		 * locally.
		 */
		private String linkedUserId = "";
		private String linkedUserName = "";
		private String linkedLogoUrl = "";

		public String getLinkedUserId() {
			return linkedUserId;
		}

		public void setLinkedUserId(String linkedUserId) {
			this.linkedUserId = linkedUserId;
		}

		public String getLinkedUserName() {
			return linkedUserName;
		}

		public void setLinkedUserName(String linkedUserName) {
			this.linkedUserName = linkedUserName;
		}

		public String getLinkedLogoUrl() {
			return linkedLogoUrl;
		}

		public void setLinkedLogoUrl(String linkedLogoUrl) {
			this.linkedLogoUrl = linkedLogoUrl;
		}
	}

	/**
	 * 已绑定的家长
	 */
	public static class ParentsInfo implements Serializable {
		private static final long serialVersionUID = 3008741989157149118L;
		private String userId = "";
		private String userName = "";
		private String userCode = "";
		private String relationShip = "";

		public String getUserId() {
			return userId;
		}

		public String getUserName() {
			return userName;
		}

		public String getUserCode() {
			return userCode;
		}

		public String getRelationShip() {
			return relationShip;
		}
	}

	/**
	 * 已绑定的学生 (与家长的字段相同)
	 */
	public static class StudentsInfo extends ParentsInfo {
		/**
		 * Has its own serial version id; all of its fields and getters come from ParentsInfo.
		 */
		private static final long serialVersionUID = 1160655267193974642L;
	}
}
