package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 学习圈未读消息
 */
public class FriendsCirclrUnReadMessageBean implements Serializable {
	private static final long serialVersionUID = 7308930409417184804L;
	private String id = "";
	private String sendId = "";
	private String userId = "";
	private String userName = "";

	public String getId() {
		return id;
	}

	public String getSendId() {
		return sendId;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}
}
