/*
 * Shows offline products in a grid with name, image and optional delete buttons. getView prefers
 * the parent product's name and icon and falls back to the product's own, then wires the delete
 * button and the image to handlers built from this adapter and the product. The deleteState flag,
 * flipped by setDeleteState, shows or hides the delete buttons on every cell at once. The
 * registered listener stays private and is reached through the static accessor.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.text.TextUtils;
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

import unnamed.CollectionOfflineClickListener;
import unnamed.CollectionOfflineDeleteListener;

public class CollectionOfflineGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ProductResourceBean> productList = new ArrayList<ProductResourceBean>();
	private CollectionOfflineGridAdapter$OnOfflineProductClickListener listener;
	/**
	 * Shared by all cells: true shows every delete button, false hides them while keeping their
	 * space in layout.
	 */
	private boolean deleteState = false;

	public CollectionOfflineGridAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public CollectionOfflineGridAdapter(Context context, List<ProductResourceBean> productList) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductResourceBean mProductResourceBean = productList.get(position);
		CollectionOfflineGridAdapter$ViewHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.grid_item_collection_offline, null);
			holder = new CollectionOfflineGridAdapter$ViewHolder(this);
			holder.productImage = (ImageView) convertView.findViewById(R.id.grid_textbook_select_img);
			holder.productName = (TextView) convertView.findViewById(R.id.grid_textbook_select_name);
			holder.textbookDelete = (ImageView) convertView.findViewById(R.id.grid_textbook_select_delete);
			convertView.setTag(holder);
		}
		else {
			holder = (CollectionOfflineGridAdapter$ViewHolder) convertView.getTag();
		}
		//优先使用父产品名，若无则使用productName;显示父产品图，若无父产品图则显示本产品图
		String productName = mProductResourceBean.getParentName();
		String productLogoUrl = mProductResourceBean.getParentIcon();
		// Name and icon fall back separately, so a product with a parent name but no parent icon
		// shows the parent name with its own icon.
		if(TextUtils.isEmpty(productName)) {
			productName = mProductResourceBean.getProductName();
		}
		if(TextUtils.isEmpty(productLogoUrl)) {
			productLogoUrl = mProductResourceBean.getProductIcon();
		}
		//1 设置图标
		UrlImageViewHelper.setUrlDrawable(holder.productImage, productLogoUrl, R.drawable.default_textbook, 3);
		//2 设置名字
		holder.productName.setText(CommonUtils.nullToString(productName));
		
		//3 显示删除按钮&处理周围事件
		if (this.deleteState) {
			holder.textbookDelete.setVisibility(View.VISIBLE);
		}
		else {
			holder.textbookDelete.setVisibility(View.INVISIBLE);
		}
		//设置监听
		holder.textbookDelete.setOnClickListener(new CollectionOfflineDeleteListener(this, mProductResourceBean));
		//4设置点击事件
		holder.productImage.setOnClickListener(new CollectionOfflineClickListener(this, mProductResourceBean));
		
		return convertView;
	}

	/**
	 * 设置产品列表
	 * */
	public void setDataList(List<ProductResourceBean> productList) {
		// Null is ignored and the previous list stays; after the one-argument constructor the list
		// is empty, so getCount is 0 until data arrives.
		if(productList != null) {
			this.productList = productList;
			//刷新
			notifyDataSetChanged();
		}
	}
	
	public void setOnOfflineProductClickListener(CollectionOfflineGridAdapter$OnOfflineProductClickListener listener) {
		this.listener = listener;
	}
	
	public static CollectionOfflineGridAdapter$OnOfflineProductClickListener getOfflineProductClickListener(CollectionOfflineGridAdapter adapter) {
		// Static accessor letting code that holds only the adapter read the private listener; null
		// until one is set.
		return adapter.listener;
	}
	
	public void setDeleteState(boolean state) {
		deleteState = state;
		// The redraw is needed because button visibility is applied only inside getView.
		notifyDataSetChanged();
	}
}
