/*
 * Keeps the title, icon and clickable container of one grid cell, so the child adapter can bind a
 * reused cell again without looking up its views.
 */
package com.cloud.classroom.pad.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** 列表项控件缓存 */
public class FriendsCircleChildListAdapter$ViewHolder {
	/** 分类标题 */
	public TextView firendscircleText;
	/** 分类图标 */
	public ImageView friendscircleImage;
	/** item 点击 */
	public RelativeLayout firendscircleAdapterItem;

	final FriendsCircleChildListAdapter adapter;

	public FriendsCircleChildListAdapter$ViewHolder(FriendsCircleChildListAdapter adapter) {
		this.adapter = adapter;
	}
}
