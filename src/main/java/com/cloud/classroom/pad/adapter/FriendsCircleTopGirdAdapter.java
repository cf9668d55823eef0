/*
 * Maps a list of top posts to grid cells showing the author name and the content text. The
 * constructor keeps the list by reference, so callers change it and call notifyDataSetChanged to
 * refresh; a null list would fail in getCount.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.List;

/**
 * 学习圈顶部置顶帖子的横排列表
 */
public class FriendsCircleTopGirdAdapter extends BaseAdapter {

	private List<FriendsCirclrBlogBean> topList;
	private LayoutInflater inflater;

	public FriendsCircleTopGirdAdapter(Context context, List<FriendsCirclrBlogBean> topList) {
		this.topList = topList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return topList.size();
	}

	@Override
	public FriendsCirclrBlogBean getItem(int position) {
		return topList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Cells are reused without a holder, so the two text views are looked up again on each
		// bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.friendscircle_top_grid_item, null);
		}
		FriendsCirclrBlogBean blogBean = topList.get(position);
		((TextView) convertView.findViewById(R.id.friendscircle_top_user_name)).setText(CommonUtils.nullToString(blogBean
				.getUserName()));
		((TextView) convertView.findViewById(R.id.friendscircle_top_content)).setText(CommonUtils.nullToString(blogBean
				.getContent()));
		return convertView;
	}
}
