/*
 * Drives a list of sent notifications, showing each one's title, a relative publish time and an
 * icon when it has attachments, and highlighting one checked row. getView inflates a row or reuses
 * a recycled one through its ViewHolder tag, then rewrites every view from the
 * SendNotificationBean. setCheckedPosition and setDataList both call notifyDataSetChanged, so the
 * list redraws with the new highlight or data.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.SendNotificationBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知分享适配器
 */
public class NotificationSendListAdapter extends BaseAdapter {

	/** 数据列表 **/
	private List<SendNotificationBean> dataList = new ArrayList<SendNotificationBean>();
	/** 用于布局填充 **/
	private LayoutInflater inflater;
	/** 选中的位置 **/
	private int checkedPosition = 0;

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public NotificationSendListAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 设置位置
	 * 
	 * @param checkedPosition
	 */
	public void setCheckedPosition(int checkedPosition) {
		// Any int is accepted; a value outside 0 to getCount()-1 leaves no row highlighted. The
		// field starts at 0, so the first row is highlighted before any call.
		this.checkedPosition = checkedPosition;
		notifyDataSetChanged();
	}

	/**
	 * 设置数据
	 * 
	 * @param dataList
	 */
	public void setDataList(List<SendNotificationBean> dataList) {
		// Null is ignored; a non-null list is kept by reference, not copied.
		if (dataList != null) {
			this.dataList = dataList;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SendNotificationBean bean = dataList.get(position);
		NotificationSendListAdapter$ViewHolder holder;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.item_notification_send_list, null);
			holder = new NotificationSendListAdapter$ViewHolder(this);
			holder.mNotifiationContent = (TextView) convertView
					.findViewById(R.id.Notifiation_content);
			holder.mShowTime = (TextView) convertView
					.findViewById(R.id.replay_date);
			holder.defaultAttachmentIcon = (ImageView) convertView
					.findViewById(R.id.defaultAttachment);
			convertView.setTag(holder);
		} else {
			holder = (NotificationSendListAdapter$ViewHolder) convertView.getTag();
		}
		holder.mNotifiationContent.setText(CommonUtils.nullToString(bean
				.getTitle()));
		holder.mShowTime.setText(CommonUtils.nullToString(CommonUtils
				.dateDifferent(bean.getPubTime())));
		List<AttachBean> attachBeanList = bean.getAttachBeanList();
		// The icon shows for one or more attachments and is hidden for a null or empty list.
		if (attachBeanList != null && attachBeanList.size() > 0) {
			holder.defaultAttachmentIcon.setVisibility(View.VISIBLE);
		} else {
			holder.defaultAttachmentIcon.setVisibility(View.GONE);
		}
		// Both branches set a colour because recycled rows keep their last background; the
		// unchecked colour has alpha 00, so it is fully transparent.
		if (checkedPosition == position) {
			convertView.setBackgroundColor(Color.parseColor("#baebff"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#00000000"));
		}

		return convertView;
	}
}
