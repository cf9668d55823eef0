/*
 * Holds one product comment: the author's name and avatar URL and the text and creation time, all
 * as read-only strings. startPage is an int that stays 0 when not filled.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 产品评论; startPage 为该条评论所在的页
 */
public class ProductComment implements Serializable {
	private static final long serialVersionUID = 732211619389588366L;
	private String userName = "";
	private String logoUrl = "";
	private String content = "";
	private String createTime = "";
	private int startPage;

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

	public int getStartPage() {
		return startPage;
	}
}
