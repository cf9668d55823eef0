/*
 * Holds one search hot keyword, and toString returns that keyword unchanged, or an empty string
 * when nothing was set.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 搜索热词
 */
public class HotKeyWordBean implements Serializable {
	private static final long serialVersionUID = 5474871495183595462L;
	private String keyWord = "";

	@Override
	public String toString() {
		return keyWord;
	}
}
