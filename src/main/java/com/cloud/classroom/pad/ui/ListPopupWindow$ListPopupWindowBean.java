/*
 * Pair of a stored value and its display text, set only by the constructor and used as one row of
 * the popup list.
 */
package com.cloud.classroom.pad.ui;

/**
 * 数据结构
 */
public class ListPopupWindow$ListPopupWindowBean {
	private String value = null;
	private String text = null;
	
	public ListPopupWindow$ListPopupWindowBean(){
		
	}
	
	public ListPopupWindow$ListPopupWindowBean(String value, String text) {
		this.value = value;
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public String getValue() {
		return value;
	}
}
