/*
 * Serializable value object for one chapter, holding catalog id, chapter, title, unit and source
 * id as strings that start empty.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 教材的章节(单元 unit 下的一课)
 */
public class BookChapterBean implements Serializable {
	private static final long serialVersionUID = 1967472457723399171L;
	/**
	 * Only catalogId and chapter can be set through this class.
	 */
	private String catalogId = "";
	private String chapter = "";
	private String title = "";
	private String unit = "";
	private String sourceId = "";

	public String getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}

	public void setChapter(String chapter) {
		this.chapter = chapter;
	}

	public String getTitle() {
		return title;
	}

	public String getUnit() {
		return unit;
	}

	public String getSourceId() {
		return sourceId;
	}
}
