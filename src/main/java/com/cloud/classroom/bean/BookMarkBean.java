/*
 * Bookmark record that does not change after construction: the constructor fills all six string
 * fields and only getters follow, so an edit means building a new object.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 读书的书签: 书签文字, 目录号和页码, 以及记下书签时的字体和样式(决定分页)
 */
public class BookMarkBean implements Serializable {
	private static final long serialVersionUID = 6055835273434904795L;
	private String bookMark = "";
	private String catalogNum = "";
	/**
	 * Kept as text, so callers parse it before using it as a number.
	 */
	private String pageNUM = "";
	private String txtfont = "";
	private String txtstyle = "";
	private String insertTime = "";

	public String getBookMark() {
		return bookMark;
	}

	public String getCatalogNum() {
		return catalogNum;
	}

	public String getPageNUM() {
		return pageNUM;
	}

	public String getTxtfont() {
		return txtfont;
	}

	public String getTxtstyle() {
		return txtstyle;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public BookMarkBean(String bookMark, String catalogNum, String pageNUM, String txtfont, String txtstyle,
			String insertTime) {
		this.bookMark = bookMark;
		this.catalogNum = catalogNum;
		this.pageNUM = pageNUM;
		this.txtfont = txtfont;
		this.txtstyle = txtstyle;
		this.insertTime = insertTime;
	}
}
