/*
 * Callback pair for a grid cell, one to open a stored product and one to delete it, each given the
 * clicked view and product.
 */
package com.cloud.classroom.pad.adapter;

import android.view.View;

import com.cloud.classroom.bean.ProductResourceBean;

public interface CollectionOfflineGridAdapter$OnOfflineProductClickListener {
	void onOfflineProductClick(View view, ProductResourceBean mProductResourceBean);

	void deleteOfflineProductClick(View view,ProductResourceBean mProductResourceBean);
}
