/*
 * Serializable pair of student lists for one question, those who answered right and those who
 * answered wrong; both start empty and the getters return the live lists.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一道题答对和答错的学生
 */
public class HomeWorkTopicUserBean implements Serializable {
	private static final long serialVersionUID = 6500990541173579367L;
	private List<StudentHomeWorkInfo> topicRightUserList = new ArrayList<StudentHomeWorkInfo>();
	private List<StudentHomeWorkInfo> topicWrongUserList = new ArrayList<StudentHomeWorkInfo>();

	public List<StudentHomeWorkInfo> getTopicRightUserList() {
		return topicRightUserList;
	}

	public List<StudentHomeWorkInfo> getTopicWrongUserList() {
		return topicWrongUserList;
	}
}
