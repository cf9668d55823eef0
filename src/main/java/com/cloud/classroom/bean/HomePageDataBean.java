/*
 * Holds the home page: a banner object and two product sections, each with a show name, a show
 * value and a product list. Gson SerializedName keys map the JSON names "bannerInfo", "firstInfo",
 * "secondInfo" and "productList" onto these fields. The constructor creates all three parts, so no
 * getter returns null on a new object. The same holds after Gson fills one from JSON that lacks a
 * key.
 */
package com.cloud.classroom.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据: 广告和两级产品列表
 */
public class HomePageDataBean implements Serializable {
	private static final long serialVersionUID = 1063673378151726202L;
	@SerializedName("bannerInfo")
	private HomePageDataBean$HomeBannerBean homeBannerBean;
	@SerializedName("firstInfo")
	private HomeProductFirstLevelBean homeProductFirstLevelBean;
	@SerializedName("secondInfo")
	private HomeProductSecondLevelBean homeProductSecondLevelBean;

	public HomePageDataBean$HomeBannerBean getHomeBannerBean() {
		return homeBannerBean;
	}

	public HomeProductFirstLevelBean getHomeProductFirstLevelBean() {
		return homeProductFirstLevelBean;
	}

	public HomeProductSecondLevelBean getHomeProductSecondLevelBean() {
		return homeProductSecondLevelBean;
	}

	public HomePageDataBean() {
		homeBannerBean = new HomePageDataBean$HomeBannerBean();
		homeProductFirstLevelBean = new HomeProductFirstLevelBean();
		homeProductSecondLevelBean = new HomeProductSecondLevelBean();
	}

	/**
	 * 首页第一级产品
	 */
	public static class HomeProductFirstLevelBean implements Serializable {
		private static final long serialVersionUID = 6616091895036784417L;
		private String showName = "";
		private String showValue = "";
		@SerializedName("productList")
		private List<ProductResourceBean> fristList = new ArrayList<ProductResourceBean>();

		public String getShowName() {
			return showName;
		}

		public String getShowValue() {
			return showValue;
		}

		/**
		 * The first section is the only one whose value and list can be replaced; setFristList
		 * swaps the list reference instead of copying items.
		 */
		public void setShowValue(String showValue) {
			this.showValue = showValue;
		}

		public List<ProductResourceBean> getFristList() {
			return fristList;
		}

		public void setFristList(List<ProductResourceBean> fristList) {
			this.fristList = fristList;
		}
	}

	/**
	 * 首页第二级产品
	 */
	public static class HomeProductSecondLevelBean implements Serializable {
		private static final long serialVersionUID = 1817169657488188381L;
		private String showName = "";
		private String showValue = "";
		@SerializedName("productList")
		private List<ProductResourceBean> secondList = new ArrayList<ProductResourceBean>();

		public String getShowName() {
			return showName;
		}

		public String getShowValue() {
			return showValue;
		}

		/**
		 * Returns the live list, which starts empty rather than null.
		 */
		public List<ProductResourceBean> getSecondList() {
			return secondList;
		}
	}
}
