/*
 * Serializable, read-only reply to a circle post: id, author, content, time, avatar and a raw
 * attachment string.
 */
package com.cloud.classroom.bean;

import com.cloud.classroom.utils.CommonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 学习圈帖子的回复
 */
public class FriendsCirclrBlogReplayBean implements Serializable {
	private static final long serialVersionUID = 4000749229983285839L;
	private String id = "";
	private String userId = "";
	private String userName = "";
	private String content = "";
	private String attachUrl = "";
	private String createTime = "";
	private String logoUrl = "";

	public String getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public List<AttachBean> getAttachBeanList() {
		// Each call passes the raw attachUrl string to CommonUtils.getAttachBeanList; the parsed
		// list is not stored in this object.
		return CommonUtils.getAttachBeanList(attachUrl);
	}
}
