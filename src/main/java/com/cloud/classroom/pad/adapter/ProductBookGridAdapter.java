/*
 * Shows a grid of course products, each cell holding the product's icon and name. Data comes from
 * the two-argument constructor or from setDataList. Both take the same path, so a null list leaves
 * the grid empty.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程产品网格：图标（R.id.image_id，打开书本动画从它开始）和名称
 */
public class ProductBookGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ProductResourceBean> productList = new ArrayList<ProductResourceBean>();

	public ProductBookGridAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Chains to the one-argument constructor first so the inflater exists before setDataList
	 * triggers a refresh.
	 */
	public ProductBookGridAdapter(Context context, List<ProductResourceBean> productList) {
		this(context);
		setDataList(productList);
	}

	/**
	 * Null is ignored; a non-null list is held by reference, not copied.
	 */
	public void setDataList(List<ProductResourceBean> productList) {
		if (productList != null) {
			this.productList = productList;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return productList.size();
	}

	@Override
	public ProductResourceBean getItem(int position) {
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent without attaching, so the item layout's own layout
			// params apply inside the grid.
			convertView = inflater.inflate(R.layout.grid_item_product_book, parent, false);
		}
		ProductResourceBean bean = productList.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.image_id);
		TextView name = (TextView) convertView.findViewById(R.id.product_book_name);
		// default_textbook is passed to UrlImageViewHelper as the fallback drawable for the
		// product icon URL.
		UrlImageViewHelper.setUrlDrawable(icon, bean.getProductIcon(), R.drawable.default_textbook, 3);
		name.setText(CommonUtils.nullToString(bean.getProductName()));
		return convertView;
	}
}
