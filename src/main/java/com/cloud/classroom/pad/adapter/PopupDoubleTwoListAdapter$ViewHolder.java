/*
 * Caches the name TextView of one row so PopupDoubleTwoListAdapter.getView avoids repeating
 * findViewById.
 */
package com.cloud.classroom.pad.adapter;

import android.widget.TextView;

public class PopupDoubleTwoListAdapter$ViewHolder {

	/** 名称显示 **/
	TextView nameView;
	/** 所属适配器 **/
	final PopupDoubleTwoListAdapter adapter;

	public PopupDoubleTwoListAdapter$ViewHolder(PopupDoubleTwoListAdapter adapter) {
		this.adapter = adapter;
	}
}
