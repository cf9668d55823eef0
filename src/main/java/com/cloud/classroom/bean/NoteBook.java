/*
 * Carries one vocabulary-book entry as two strings, the word text and the time it was recorded.
 * Both start empty and are replaced through plain setters, and the class can be written with
 * standard Java serialization.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 生词本中的一条记录
 */
public class NoteBook implements Serializable {
	private static final long serialVersionUID = 3726479095574359123L;
	private String webtext = "";
	private String recordtime = "";

	public String getWebtext() {
		return webtext;
	}

	public void setWebtext(String webtext) {
		this.webtext = webtext;
	}

	public String getRecordtime() {
		return recordtime;
	}

	public void setRecordtime(String recordtime) {
		this.recordtime = recordtime;
	}
}
