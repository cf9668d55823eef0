/*
 * Groups banner entries under a show key, value and name. Gson maps the JSON array "activeList"
 * onto bannerList, which starts as an empty list, so getBannerList returns an empty list rather
 * than null when that key is absent.
 */
package com.cloud.classroom.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页广告分组实体bean
 * 
 */
public class HomePageDataBean$HomeBannerBean implements Serializable {
	private static final long serialVersionUID = 4760170693978171832L;

	private String showKey = "";
	private String showValue = "";
	private String showName = "";
	
	@SerializedName("activeList")
	private List<HomePageDataBean$BannerBean> bannerList = new ArrayList<HomePageDataBean$BannerBean>();

	public List<HomePageDataBean$BannerBean> getBannerList() {
		return bannerList;
	}
	
	
}
