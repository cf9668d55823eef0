/*
 * Holds one home-page banner entry as a Serializable set of string fields, each starting as the
 * empty string so an unset field reads as "" rather than null. Entries arrive as elements of
 * HomePageDataBean$HomeBannerBean's bannerList, which Gson fills from the "activeList" JSON key.
 * Only the product, picture, link, orientation and isSub fields have getters and setters in this
 * class.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;

/**
 * 广告实体bean
 */
public class HomePageDataBean$BannerBean implements Serializable{
	/**
	 * A fixed serialVersionUID lets Java serialization keep reading stored instances when
	 * compatible fields are added, because the id does not change with the class layout.
	 */
	private static final long serialVersionUID = -4716487437770718221L;
	private String createTime = "";
	private String updateTime = "";
	private String remark = "";
	private String sortWite = "";
	private String productId= "";
	private String productType= "";
	private String showPicUrl= "";
	private String id	= "";
	private String source= "";
	private String modelType= "";
	private String price= "";
	private String showName= "";
	private String isSub= "";
	private String showType= "";
	private String appType= "";
	private String productName= "";
	private String delFlag= "";
	private String linkUrl= "";
	private String orientation= "";
	
	
	
	public String getIsSub() {
		return isSub;
	}
	public String getLinkUrl() {
		return linkUrl;
	}
	public String getOrientation() {
		return orientation;
	}
	public String getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public String getProductType() {
		return productType;
	}
	public String getShowPicUrl() {
		return showPicUrl;
	}
	public void setIsSub(String isSub) {
		this.isSub = isSub;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductType(String productType) {
		this.productType = productType;
	}
	public void setShowPicUrl(String showPicUrl) {
		this.showPicUrl = showPicUrl;
	}
	
}
