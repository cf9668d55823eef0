/*
 * Describes one picture-book unit by its title, its subtitle and the page index where it starts,
 * which defaults to 0.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 绘本的单元
 */
public class ReadingUnitBean implements Serializable {
	private static final long serialVersionUID = 633376191358486055L;
	private String title = "";
	private String subtitle = "";
	private int startPage = 0;

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public int getStartPage() {
		return startPage;
	}
}
