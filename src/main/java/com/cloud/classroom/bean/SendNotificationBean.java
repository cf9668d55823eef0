/*
 * Represents one notification the user sent, with its text fields, its paging position and the
 * read state of each recipient. Attachments are not stored as objects: getAttachBeanList parses
 * the attachUrl string through CommonUtils each time it is called. receieverSpannable stays null
 * until a caller stores styled text through its setter.
 */
package com.cloud.classroom.bean;

import android.text.SpannableStringBuilder;

import com.cloud.classroom.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我发出的通知; receieverSpannable 为详情页中显示的接收人及其阅读状态
 */
public class SendNotificationBean implements Serializable {
	private static final long serialVersionUID = 8967891148839252134L;
	private String id = "";
	private String title = "";
	private String content = "";
	private String userName = "";
	private String pubTime = "";
	private String attachUrl = "";
	/**
	 * Position of this item in a paged list; both ints start at 0.
	 */
	private int pageNumber;
	private int totalPage;
	private List<NotificationReceiecerReadStateBean> notificationReadStateList = new ArrayList<NotificationReceiecerReadStateBean>();
	private SpannableStringBuilder receieverSpannable;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUserName() {
		return userName;
	}

	public String getPubTime() {
		return pubTime;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public void setNotificationReadStateList(List<NotificationReceiecerReadStateBean> notificationReadStateList) {
		this.notificationReadStateList = notificationReadStateList;
	}

	public SpannableStringBuilder getReceieverSpannable() {
		return receieverSpannable;
	}

	public void setReceieverSpannable(SpannableStringBuilder receieverSpannable) {
		this.receieverSpannable = receieverSpannable;
	}

	/**
	 * No parsed result is cached in a field, so every call runs CommonUtils.getAttachBeanList on
	 * attachUrl again; callers that need the list repeatedly can keep the returned value.
	 */
	public List<AttachBean> getAttachBeanList() {
		return CommonUtils.getAttachBeanList(attachUrl);
	}
}
