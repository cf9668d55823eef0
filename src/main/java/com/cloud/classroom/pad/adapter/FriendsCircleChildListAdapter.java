/*
 * Shows a list of brief circle beans as grid cells, each with a white title and a logo loaded from
 * the bean's URL. The constructor supplies the list once, and the adapter reads it directly.
 * getView inflates or reuses a cell, caches its views in a ViewHolder tag, and attaches a click
 * listener built with this adapter and the bean. The callback set by
 * setOnFriendsCircleBriefChildListener is exposed to that listener through the static
 * getClickListener.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.bean.FriendsCircleBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.FriendsCircleBriefChildClickListener;

/**
 * 动态首页副列表适配器
 */
public class FriendsCircleChildListAdapter extends BaseAdapter {

	/** 数据列表 */
	private List<FriendsCircleBean.FriendsCircleBriefBean> briefList = new ArrayList<FriendsCircleBean.FriendsCircleBriefBean>();
	/** 布局填充器 */
	private LayoutInflater inflater;
	/** 监听事件 */
	private FriendsCircleChildListAdapter$OnFriendsCircleBriefChildListener clickListener;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            内容
	 * @param beanList
	 *            数据列表
	 */
	public FriendsCircleChildListAdapter(Context context, List<FriendsCircleBean.FriendsCircleBriefBean> beanList) {
		inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// The caller's list is kept by reference, not copied. There is no setter, so data changes
		// are made on that list and followed by notifyDataSetChanged.
		briefList = beanList;
	}

	/** 供监听类读取监听事件 */
	public static FriendsCircleChildListAdapter$OnFriendsCircleBriefChildListener getClickListener(FriendsCircleChildListAdapter adapter) {
		// Returns null until setOnFriendsCircleBriefChildListener is called.
		return adapter.clickListener;
	}

	@Override
	public int getCount() {
		return briefList.size();
	}

	@Override
	public FriendsCircleBean.FriendsCircleBriefBean getItem(int position) {
		// Unlike the other adapters here, this returns the bean itself rather than the position.
		return briefList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FriendsCircleBean.FriendsCircleBriefBean bean = briefList.get(position);

		FriendsCircleChildListAdapter$ViewHolder viewHolder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.friendscircle_child_grid_item, null);

			viewHolder = new FriendsCircleChildListAdapter$ViewHolder(this);

			viewHolder.firendscircleAdapterItem = (RelativeLayout) convertView.findViewById(R.id.friendscircle_adapter_item_child);
			viewHolder.firendscircleText = (TextView) convertView.findViewById(R.id.friendscircle_adapter_text_child);
			viewHolder.friendscircleImage = (ImageView) convertView.findViewById(R.id.friendscircle_adapter_iv_child);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FriendsCircleChildListAdapter$ViewHolder) convertView.getTag();
		}
		
		// Color, visibility, text, image and click listener are all set on every bind, so nothing
		// from a cell's earlier use carries over.
		viewHolder.firendscircleText.setTextColor(Color.parseColor("#ffffff"));

		viewHolder.firendscircleAdapterItem.setVisibility(View.VISIBLE);

		viewHolder.firendscircleText.setText(bean.getTitle());
		UrlImageViewHelper.setUrlDrawable(viewHolder.friendscircleImage, bean.getLogoUrl(), R.drawable.friendscircle_default_logo, 1);

		viewHolder.firendscircleAdapterItem.setOnClickListener(new FriendsCircleBriefChildClickListener(this, bean));
		return convertView;
	}

	/**
	 * 设置列表事件监听
	 * 
	 * @param clickListener
	 *            OnFriendsCircleBriefChildListener
	 */
	public void setOnFriendsCircleBriefChildListener(FriendsCircleChildListAdapter$OnFriendsCircleBriefChildListener clickListener) {
		// Replaces any earlier callback, and passing null clears it.
		this.clickListener = clickListener;
	}
}
