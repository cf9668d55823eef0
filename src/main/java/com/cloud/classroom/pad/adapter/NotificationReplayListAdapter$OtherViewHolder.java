/*
 * Holds the views of one reply row drawn in the layout for replies by other users, letting
 * NotificationReplayListAdapter find them once per inflated row and reuse them when the row is
 * recycled. The adapter builds it, calls bindView on the fresh row and keeps it as that row's tag.
 */
package com.cloud.classroom.pad.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.ui.AttachBeanSmallGridLayout;

public class NotificationReplayListAdapter$OtherViewHolder {

	/** 发布时间 **/
	public TextView mOtherReplayDate;
	/** 用户名 **/
	public TextView mOtherUserName;
	/** 用户Logo **/
	public ImageView mOtherUserLogo;
	/** 主题显示 **/
	public TextView mOtherContent;
	/** 附件列表 **/
	public AttachBeanSmallGridLayout mAttachView;
	/** 附件控件的margin **/
	public View mAttachMarginTop;
	/** 所属适配器 **/
	final NotificationReplayListAdapter adapter;

	public NotificationReplayListAdapter$OtherViewHolder(NotificationReplayListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 绑定View
	 * 
	 * @param convertView
	 */
	public void bindView(View convertView) {
		// These lookups use the other_ ids, not the mine_ ids, so bindView must be called on a row
		// inflated from the other-user layout, before any field is read.
		mOtherReplayDate = (TextView) convertView
				.findViewById(R.id.other_replay_date);
		mOtherUserName = (TextView) convertView
				.findViewById(R.id.other_user_name);
		mOtherUserLogo = (ImageView) convertView
				.findViewById(R.id.other_user_logo);
		mOtherContent = (TextView) convertView.findViewById(R.id.other_content);
		mAttachView = (AttachBeanSmallGridLayout) convertView
				.findViewById(R.id.other_attach_view);
		mAttachMarginTop = convertView
				.findViewById(R.id.other_attach_margin_top);
	}
}
