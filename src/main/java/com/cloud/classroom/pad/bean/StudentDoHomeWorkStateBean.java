/*
 * A serializable summary of one homework status: a description, a count, a status string and the
 * students in that state. The strings default to empty and the count to 0.
 */
package com.cloud.classroom.pad.bean;

import com.cloud.classroom.bean.StudentHomeWorkInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StudentDoHomeWorkStateBean implements Serializable{
	private static final long serialVersionUID = -8553158071608086337L;
	private String hmwkDesc = "";
	
	private int hmwkNum = 0;
	
	private String hmwkStatus = "";
	
	/**
	 * Only a getter exists, so callers fill this list in place; on a new object it is never null.
	 */
	private List<StudentHomeWorkInfo> studentHomeWorkInfoList = new ArrayList<StudentHomeWorkInfo>();
		
	public List<StudentHomeWorkInfo> getStudentHomeWorkInfoList() {
		return studentHomeWorkInfoList;
	}

	public String getHmwkDesc() {
		return hmwkDesc;
	}


	public void setHmwkDesc(String hmwkDesc) {
		this.hmwkDesc = hmwkDesc;
	}


	public int getHmwkNum() {
		return hmwkNum;
	}


	public void setHmwkNum(int hmwkNum) {
		this.hmwkNum = hmwkNum;
	}


	public String getHmwkStatus() {
		return hmwkStatus;
	}


	public void setHmwkStatus(String hmwkStatus) {
		this.hmwkStatus = hmwkStatus;
	}
}
