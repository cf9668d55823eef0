/*
 * Models one catalogue product, and the same class also stands in for list section headers
 * (listTitle) and for entries rebuilt from offline records (local), so one list can mix all three
 * kinds. Flags such as productFlag, isSub and markStatus are strings, while the price and the
 * rating are numeric. Each product can own child products in subList, plus chapter, attachment and
 * picture lists, all created empty so that no getter starts out returning null. Getters hand back
 * the live lists and setters replace them, so a caller that changes a returned list changes the
 * bean.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 产品(应用、点读、静听、微课、电子书 ...)。productFlag "free" 为免费, isSub 为是否已购买, markStatus "1" 为已收藏;
 * currentPage 和 pageNums 记下这条产品所在的页和总页数; local 为从本机离线记录读出的产品; listTitle 为列表中的分组标题行。
 */
public class ProductResourceBean implements Serializable {
	private static final long serialVersionUID = 7394811476159153931L;
	private String productId = "";
	private String productCode = "";
	private String productName = "";
	private String productDesc = "";
	private String productType = "";
	private String productIcon = "";
	private String productUrl = "";
	private String zipUrl = "";
	private String productFlag = "";
	/**
	 * Price is a double and rating is a float; both read 0 when no value was filled.
	 */
	private double salePrice;
	private float starNum;
	private String isSub = "";
	private String isEval = "";
	private String markStatus = "";
	private String sourceType = "";
	private String packageName = "";
	private String linkUrl = "";
	private String orientation = "";
	private String showPicUrl = "";
	private String parentId = "";
	private String parentName = "";
	private String parentIcon = "";
	private String disciplineCode = "";
	private String disciplineName = "";
	private String gradeName = "";
	private String textName = "";
	private String title = "";
	private String type = "";
	private int currentPage;
	private int pageNums;
	/**
	 * Both flags are false by default, so a bean filled from the server is an ordinary online
	 * product until a caller sets them.
	 */
	private boolean listTitle;
	private boolean local;
	/**
	 * Serializing a bean also serializes these lists, so every element type must itself be
	 * Serializable.
	 */
	private List<ProductResourceBean> subList = new ArrayList<ProductResourceBean>();
	private ArrayList<TextBookChapterBean> textBookChapterBeanList = new ArrayList<TextBookChapterBean>();
	private ArrayList<ProductAttachInfoBean> productAttachInfoBeanList = new ArrayList<ProductAttachInfoBean>();
	private ArrayList<ProductMorePicUrlBean> morePicUrlList = new ArrayList<ProductMorePicUrlBean>();

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getProductIcon() {
		return productIcon;
	}

	public void setProductIcon(String productIcon) {
		this.productIcon = productIcon;
	}

	public String getProductUrl() {
		return productUrl;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public String getZipUrl() {
		return zipUrl;
	}

	public String getProductFlag() {
		return productFlag;
	}

	public double getSalePrice() {
		return salePrice;
	}

	public float getStarNum() {
		return starNum;
	}

	/**
	 * starNum, unlike salePrice, can be changed locally through this setter.
	 */
	public void setStarNum(float starNum) {
		this.starNum = starNum;
	}

	public String getIsSub() {
		return isSub;
	}

	public void setIsSub(String isSub) {
		this.isSub = isSub;
	}

	public String getIsEval() {
		return isEval;
	}

	public String getMarkStatus() {
		return markStatus;
	}

	public void setMarkStatus(String markStatus) {
		this.markStatus = markStatus;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getOrientation() {
		return orientation;
	}

	public String getShowPicUrl() {
		return showPicUrl;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getParentIcon() {
		return parentIcon;
	}

	public void setParentIcon(String parentIcon) {
		this.parentIcon = parentIcon;
	}

	public String getDisciplineCode() {
		return disciplineCode;
	}

	public String getDisciplineName() {
		return disciplineName;
	}

	public String getGradeName() {
		return gradeName;
	}

	public String getTextName() {
		return textName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setPageNums(int pageNums) {
		this.pageNums = pageNums;
	}

	public boolean isListTitle() {
		return listTitle;
	}

	public void setListTitle(boolean listTitle) {
		this.listTitle = listTitle;
	}

	public boolean isLocal() {
		return local;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	/**
	 * Returns the list itself, not a copy; adding to it changes this bean.
	 */
	public List<ProductResourceBean> getSubList() {
		return subList;
	}

	/**
	 * Replaces the list reference; passing null makes later getSubList calls return null.
	 */
	public void setSubList(List<ProductResourceBean> subList) {
		this.subList = subList;
	}

	public ArrayList<TextBookChapterBean> getTextBookChapterBeanList() {
		return textBookChapterBeanList;
	}

	public void setTextBookChapterBeanList(ArrayList<TextBookChapterBean> textBookChapterBeanList) {
		this.textBookChapterBeanList = textBookChapterBeanList;
	}

	/**
	 * There is no setter for this list, so callers can only change it by editing the returned
	 * list.
	 */
	public ArrayList<ProductAttachInfoBean> getProductAttachInfoBeanList() {
		return productAttachInfoBeanList;
	}

	/**
	 * 产品介绍的图片
	 */
	public ArrayList<ProductMorePicUrlBean> getMorePicUrlList() {
		return morePicUrlList;
	}

	/**
	 * Holds one picture URL from the product introduction; it is empty when not filled.
	 */
	public static class ProductMorePicUrlBean implements Serializable {
		private static final long serialVersionUID = 6717503626351593848L;
		private String url = "";

		public String getUrl() {
			return url;
		}
	}
}
