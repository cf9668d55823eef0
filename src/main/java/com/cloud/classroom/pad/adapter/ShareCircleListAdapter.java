/*
 * Lists the study circles a post can be shared to, showing each circle's title and logo.
 * setAllFollowListData replaces the whole list and refreshes it. getView sets both the text and
 * the image on every bind, which is safe for recycled rows. The logo is loaded with
 * UrlImageViewHelper and a default drawable.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.bean.FriendsCircleBean.FriendsCircleBriefBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以分享到的学习圈
 */
public class ShareCircleListAdapter extends BaseAdapter {

	/**
	 * Starts empty so the list shows no rows before data arrives.
	 */
	private List<FriendsCircleBriefBean> circleList = new ArrayList<FriendsCircleBriefBean>();
	private LayoutInflater inflater;

	public ShareCircleListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The list is stored as given, not copied, so later changes the caller makes to it show up
	 * after the next refresh.
	 */
	public void setAllFollowListData(List<FriendsCircleBriefBean> circleList) {
		this.circleList = circleList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return circleList.size();
	}

	@Override
	public FriendsCircleBriefBean getItem(int position) {
		return circleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.friendscircle_child_grid_item, null);
		}
		FriendsCircleBriefBean briefBean = circleList.get(position);
		((TextView) convertView.findViewById(R.id.friendscircle_adapter_text_child)).setText(CommonUtils.nullToString(briefBean
				.getTitle()));
		// R.drawable.friendscircle_default_logo is passed as the default image. The last argument
		// is passed through unchanged.
		UrlImageViewHelper.setUrlDrawable((ImageView) convertView.findViewById(R.id.friendscircle_adapter_iv_child),
				briefBean.getLogoUrl(), R.drawable.friendscircle_default_logo, 1);
		return convertView;
	}
}
