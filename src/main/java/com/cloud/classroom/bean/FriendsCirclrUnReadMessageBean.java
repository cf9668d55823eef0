/*
 * Serializable, read-only unread message in the circle, with sender, author name and avatar,
 * message text and time, and the content it answers.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 学习圈未读消息
 */
public class FriendsCirclrUnReadMessageBean implements Serializable {
	private static final long serialVersionUID = 7308930409417184804L;
	/**
	 * All eight fields start as empty strings and have only getters.
	 */
	private String id = "";
	private String sendId = "";
	private String userId = "";
	private String userName = "";
	private String logoUrl = "";
	private String content = "";
	private String createTime = "";
	private String sendContent = "";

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

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	/** 被回复的帖子的内容 */
	public String getSendContent() {
		return sendContent;
	}
}
