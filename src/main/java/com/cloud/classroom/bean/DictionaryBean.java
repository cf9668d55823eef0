/*
 * Serializable node of a data dictionary tree: code, name, parent code and type strings, plus a
 * child list that starts empty.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 数据字典中的一项(学科、年级、分类 ...), childerDataList 为下一级
 */
public class DictionaryBean implements Serializable {
	private static final long serialVersionUID = 4490647025429425773L;
	private String id = "";
	private String dicCode = "";
	private String dicName = "";
	private String parentCode = "";
	private String dicType = "";
	private ArrayList<DictionaryBean> childerDataList = new ArrayList<DictionaryBean>();

	public String getId() {
		return id;
	}

	public String getDicCode() {
		return dicCode;
	}

	public String getDicName() {
		return dicName;
	}

	/**
	 * Returns the live list, so children are added through it.
	 */
	public ArrayList<DictionaryBean> getChilderDataList() {
		return childerDataList;
	}

	/**
	 * Leaves every string empty; the five-argument constructor sets all strings but not the
	 * children.
	 */
	public DictionaryBean() {
	}

	public DictionaryBean(String id, String dicCode, String dicName, String parentCode, String dicType) {
		this.id = id;
		this.dicCode = dicCode;
		this.dicName = dicName;
		this.parentCode = parentCode;
		this.dicType = dicType;
	}
}
