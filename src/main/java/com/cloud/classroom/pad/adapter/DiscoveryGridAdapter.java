/*
 * Shows products in a grid, one picture and name per cell, loading the picture from the product's
 * show url with a default textbook image. The list comes either from the two-argument constructor,
 * kept by reference, or from setDataList, which ignores null and redraws. Unlike the offline grid,
 * cells get no click or delete handlers here.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.R;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Starts empty, so the one-argument constructor gives a grid with no cells until setDataList
	 * is called.
	 */
	private List<ProductResourceBean> productList = new ArrayList<ProductResourceBean>();
	
	public DiscoveryGridAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public DiscoveryGridAdapter(Context context, List<ProductResourceBean> productList) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.productList = productList;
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
		// Ids are just positions, so they change meaning when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductResourceBean mProductResourceBean = productList.get(position);
		DiscoveryGridAdapter$ViewHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.grid_item_purchase, null);
			holder = new DiscoveryGridAdapter$ViewHolder(this);
			holder.productImage = (ImageView) convertView.findViewById(R.id.grid_textbook_select_img);
			holder.productName = (TextView) convertView.findViewById(R.id.grid_textbook_select_name);
			convertView.setTag(holder);
		}
		else {
			holder = (DiscoveryGridAdapter$ViewHolder) convertView.getTag();
		}
		//1 设置图标
		UrlImageViewHelper.setUrlDrawable(holder.productImage, mProductResourceBean.getShowPicUrl(), R.drawable.default_textbook, 3);
		//2 设置名字
		holder.productName.setText(CommonUtils.nullToString(mProductResourceBean.getProductName()));
		
		return convertView;
	}

	/**
	 * 设置产品列表
	 * */
	public void setDataList(List<ProductResourceBean> productList) {
		// Null input is ignored, so the grid keeps showing its previous products.
		if(productList != null) {
			this.productList = productList;
			//刷新
			notifyDataSetChanged();
		}
	}
}
