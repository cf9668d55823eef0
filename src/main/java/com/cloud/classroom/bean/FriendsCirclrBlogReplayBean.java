package com.cloud.classroom.bean;

import com.cloud.classroom.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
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

	/**
	 * attachUrl 为附件列表的 JSON, 每次调用都解析出新的附件对象; 为空或无法解析时为空列表
	 */
	public List<AttachBean> getAttachBeanList() {
		List<AttachBean> list = new ArrayList<AttachBean>();
		String json = CommonUtils.nullToString(attachUrl);
		if (!json.equals("")) {
			List<AttachBean> attachList = null;
			try {
				attachList = new Gson().fromJson(json, new TypeToken<List<AttachBean>>() {
				}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (attachList != null) {
				for (AttachBean attach : attachList) {
					AttachBean fileBean = new AttachBean();
					fileBean.setFileWebUrl(attach.getFileWebUrl());
					fileBean.setFileType(CommonUtils.getAttachFileType(attach.getFileWebUrl()));
					fileBean.setFileDes(attach.getFileDes());
					list.add(fileBean);
				}
			}
		}
		return list;
	}
}
