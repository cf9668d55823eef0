/*
 * Holds the views of one reply row drawn in the current user's layout, so
 * NotificationReplayListAdapter finds them once per inflated row and reuses them after that. The
 * adapter creates it, calls bindView on the new row and stores it as that row's tag.
 */
package com.cloud.classroom.pad.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.ui.AttachBeanSmallGridLayout;

public class NotificationReplayListAdapter$MineViewHolder {

	/** 发布时间 **/
	public TextView mMineReplayDate;
	/** 用户名 **/
	public TextView mMineUserName;
	/** 用户Logo **/
	public ImageView mMineUserLogo;
	/** 主题显示 **/
	public TextView mMineContent;
	/** 附件列表 **/
	public AttachBeanSmallGridLayout mAttachView;
	/** 附件控件的margin **/
	public View mAttachMarginTop;
	/** 所属适配器 **/
	final NotificationReplayListAdapter adapter;

	public NotificationReplayListAdapter$MineViewHolder(NotificationReplayListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 绑定View
	 * 
	 * @param convertView
	 */
	public void bindView(View convertView) {
		// Each lookup expects the mine_ ids in the inflated layout, so bindView fits only a row
		// from the current user's layout, and it must run before the adapter writes to any field.
		mMineReplayDate = (TextView) convertView
				.findViewById(R.id.mine_replay_date);
		mMineUserName = (TextView) convertView.findViewById(R.id.mine_user_name);
		mMineUserLogo = (ImageView) convertView
				.findViewById(R.id.mine_user_logo);
		mMineContent = (TextView) convertView.findViewById(R.id.mine_content);
		mAttachView = (AttachBeanSmallGridLayout) convertView
				.findViewById(R.id.mine_attach_view);
		mAttachMarginTop = convertView
				.findViewById(R.id.mine_attach_margin_top);
	}
}
