/*
 * Serializable record of one prepared lesson and the files that go with it. Only the title,
 * description and subject have setters. The other strings keep their empty defaults unless filled
 * outside this class. Both file lists start empty, never null.
 */
package com.cloud.classroom.pad.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 备课(以及由它安排的上课): 课题, 说明, 学科, 上课的班级、日期和节次, 资料; archives "0" 为未归档
 */
public class PrepareLessonsBean implements Serializable {
	private static final long serialVersionUID = 8785844309527194794L;
	private String id = "";
	private String rownum = "";
	private String lsnsName = "";
	private String lsnsDesc = "";
	private String disciplineCode = "";
	private String disciplineName = "";
	private String classId = "";
	private String className = "";
	private String groupId = "";
	private String groupName = "";
	private String goclassTime = "";
	private String whoClass = "";
	private String createTime = "";
	private String archives = "";
	/**
	 * The getter hands out this same list object, so callers add to and clear it in place.
	 */
	private List<MaterialLibraryWebFileBean> materialFileList = new ArrayList<MaterialLibraryWebFileBean>();
	/**
	 * A second list, kept apart from materialFileList; its getter also returns the live list.
	 */
	private List<MaterialLibraryWebFileBean> goAttachListMaterialFileList = new ArrayList<MaterialLibraryWebFileBean>();

	public String getId() {
		return id;
	}

	public String getRownum() {
		return rownum;
	}

	public String getLsnsName() {
		return lsnsName;
	}

	public void setLsnsName(String lsnsName) {
		this.lsnsName = lsnsName;
	}

	public String getLsnsDesc() {
		return lsnsDesc;
	}

	public void setLsnsDesc(String lsnsDesc) {
		this.lsnsDesc = lsnsDesc;
	}

	public String getDisciplineCode() {
		return disciplineCode;
	}

	public void setDisciplineCode(String disciplineCode) {
		this.disciplineCode = disciplineCode;
	}

	public String getDisciplineName() {
		return disciplineName;
	}

	public void setDisciplineName(String disciplineName) {
		this.disciplineName = disciplineName;
	}

	public String getClassId() {
		return classId;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGoclassTime() {
		return goclassTime;
	}

	public String getWhoClass() {
		return whoClass;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getArchives() {
		return archives;
	}

	public List<MaterialLibraryWebFileBean> getMaterialFileList() {
		return materialFileList;
	}

	public List<MaterialLibraryWebFileBean> getGoAttachListMaterialFileList() {
		return goAttachListMaterialFileList;
	}

	/**
	 * 上课的班级, 有分组时加上分组名
	 */
	public String showClassName() {
		// With className "Class 3" and groupName "Group A" this gives "Class 3Group A"; a null or
		// empty group gives the class name alone.
		return TextUtils.isEmpty(groupName) ? className : className + groupName;
	}
}
