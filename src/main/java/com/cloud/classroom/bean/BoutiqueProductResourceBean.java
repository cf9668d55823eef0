/*
 * Serializable titled group of recommended products; the list starts empty, never null, and the
 * getter returns that same list, so callers can change it in place.
 */
package com.cloud.classroom.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 精品推荐的一组产品
 */
public class BoutiqueProductResourceBean implements Serializable {
	private static final long serialVersionUID = 3202622820092002151L;
	private String title = "";
	private List<ProductResourceBean> productResourceList = new ArrayList<ProductResourceBean>();

	public String getTitle() {
		return title;
	}

	public List<ProductResourceBean> getProductResourceList() {
		return productResourceList;
	}
}
