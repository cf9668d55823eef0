/*
 * Caches the three views of one sent-notification row so NotificationSendListAdapter.getView fills
 * them without repeating findViewById; the adapter stores it as the row tag.
 */
package com.cloud.classroom.pad.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class NotificationSendListAdapter$ViewHolder {
	/** 通知标题 **/
	public TextView mNotifiationContent;
	/** 更新时间 **/
	public TextView mShowTime;
	/** 附件图片 **/
	public ImageView defaultAttachmentIcon;
	/** 所属适配器 **/
	final NotificationSendListAdapter adapter;

	public NotificationSendListAdapter$ViewHolder(NotificationSendListAdapter adapter) {
		this.adapter = adapter;
	}
}
