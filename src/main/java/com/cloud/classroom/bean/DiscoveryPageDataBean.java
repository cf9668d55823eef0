/*
 * Holds the discovery page: one banner object and four product sections, each a show name plus a
 * product list. Gson SerializedName keys map JSON names such as "firstInfo" and "productList" onto
 * these differently named fields. The constructor creates all five parts, so every getter returns
 * an object rather than null. This holds for a new object and for one Gson builds from JSON that
 * lacks a key.
 */
package com.cloud.classroom.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发现页数据: 广告和四级产品列表
 */
public class DiscoveryPageDataBean implements Serializable {
	private static final long serialVersionUID = 4960132497872495084L;
	@SerializedName("bannerInfo")
	private DiscoveryPageDataBean$DiscoveryBannerBean discoveryBannerBean;
	@SerializedName("firstInfo")
	private DiscoveryFirstLevelBean discoveryFirstLevelBean;
	@SerializedName("secondInfo")
	private DiscoverySecondLevelBean discoverySecondLevelBean;
	@SerializedName("thirdInfo")
	private DiscoveryThirdLevelBean discoveryThirdLevelBean;
	@SerializedName("fourInfo")
	private DiscoveryFourLevelBean discoveryFourLevelBean;

	public DiscoveryPageDataBean$DiscoveryBannerBean getDiscoveryBannerBean() {
		return discoveryBannerBean;
	}

	public DiscoveryFirstLevelBean getDiscoveryFirstLevelBean() {
		return discoveryFirstLevelBean;
	}

	public DiscoverySecondLevelBean getDiscoverySecondLevelBean() {
		return discoverySecondLevelBean;
	}

	public DiscoveryThirdLevelBean getDiscoveryThirdLevelBean() {
		return discoveryThirdLevelBean;
	}

	public DiscoveryFourLevelBean getDiscoveryFourLevelBean() {
		return discoveryFourLevelBean;
	}

	public DiscoveryPageDataBean() {
		discoveryBannerBean = new DiscoveryPageDataBean$DiscoveryBannerBean();
		discoveryFirstLevelBean = new DiscoveryFirstLevelBean();
		discoverySecondLevelBean = new DiscoverySecondLevelBean();
		discoveryThirdLevelBean = new DiscoveryThirdLevelBean();
		discoveryFourLevelBean = new DiscoveryFourLevelBean();
	}

	/**
	 * The four section classes have the same shape; each maps the JSON key "productList" onto its
	 * own list field, so renaming the Java field does not change the JSON it reads.
	 */
	public static class DiscoveryFirstLevelBean implements Serializable {
		private static final long serialVersionUID = 7947104569101126646L;
		private String showName = "";
		@SerializedName("productList")
		private List<ProductResourceBean> fristList = new ArrayList<ProductResourceBean>();

		public String getShowName() {
			return showName;
		}

		/**
		 * Returns the live list, which starts empty rather than null.
		 */
		public List<ProductResourceBean> getFristList() {
			return fristList;
		}
	}

	/**
	 * Same shape as DiscoveryFirstLevelBean, read from the JSON key "secondInfo".
	 */
	public static class DiscoverySecondLevelBean implements Serializable {
		private static final long serialVersionUID = 2917595367342572987L;
		private String showName = "";
		@SerializedName("productList")
		private List<ProductResourceBean> secondList = new ArrayList<ProductResourceBean>();

		public String getShowName() {
			return showName;
		}

		public List<ProductResourceBean> getSecondList() {
			return secondList;
		}
	}

	/**
	 * Same shape as DiscoveryFirstLevelBean, read from the JSON key "thirdInfo".
	 */
	public static class DiscoveryThirdLevelBean implements Serializable {
		private static final long serialVersionUID = 6904313011356950046L;
		private String showName = "";
		@SerializedName("productList")
		private List<ProductResourceBean> thirdList = new ArrayList<ProductResourceBean>();

		public String getShowName() {
			return showName;
		}

		public List<ProductResourceBean> getThirdList() {
			return thirdList;
		}
	}

	/**
	 * Same shape as DiscoveryFirstLevelBean, read from the JSON key "fourInfo".
	 */
	public static class DiscoveryFourLevelBean implements Serializable {
		private static final long serialVersionUID = 5564463622451221305L;
		private String showName = "";
		@SerializedName("productList")
		private List<ProductResourceBean> fourList = new ArrayList<ProductResourceBean>();

		public String getShowName() {
			return showName;
		}

		public List<ProductResourceBean> getFourList() {
			return fourList;
		}
	}
}
