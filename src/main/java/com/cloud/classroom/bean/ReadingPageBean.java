/*
 * Holds the image URL of one picture-book page, which is empty until filled.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 绘本的一页
 */
public class ReadingPageBean implements Serializable {
	private static final long serialVersionUID = 4749154727364558681L;
	private String imageUrl = "";

	public String getImageUrl() {
		return imageUrl;
	}
}
