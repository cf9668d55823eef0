/*
 * Shows received notifications with the sender, content, relative reply time and unread reply
 * count, tinting the background of the checked row. setDataList and setCheckedPosition feed this
 * state, and each one refreshes the list.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的通知列表，选中的一条高亮
 */
public class NotificationAcceptListAdapter extends BaseAdapter {

	private List<NotificationChatBean> dataList = new ArrayList<NotificationChatBean>();
	private LayoutInflater inflater;
	/**
	 * Starts at 0, so the first row is highlighted before any selection is made.
	 */
	private int checkedPosition = 0;

	public NotificationAcceptListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setCheckedPosition(int checkedPosition) {
		this.checkedPosition = checkedPosition;
		notifyDataSetChanged();
	}

	/**
	 * A null list is ignored; a non-null list is held by reference, not copied.
	 */
	public void setDataList(List<NotificationChatBean> dataList) {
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
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_notification_accept_list, null);
		}
		NotificationChatBean bean = dataList.get(position);
		((TextView) convertView.findViewById(R.id.notification_accept_user_name)).setText(CommonUtils.nullToString(bean
				.getUserName()));
		((TextView) convertView.findViewById(R.id.Notifiation_content)).setText(CommonUtils.nullToString(bean.getContent()));
		((TextView) convertView.findViewById(R.id.replay_date)).setText(CommonUtils.nullToString(CommonUtils.dateDifferent(bean
				.getChatTime())));
		// 未读的回复数
		TextView noReadView = (TextView) convertView.findViewById(R.id.notification_accept_no_read);
		// The badge shows only for a positive count. For example, 3 displays "3", while 0 or less
		// hides it although its text is still set.
		noReadView.setVisibility(bean.getNoReadNums() > 0 ? View.VISIBLE : View.GONE);
		noReadView.setText(bean.getNoReadNums() + "");
		// The background is set on every bind. Rows that are not checked get "#00000000", fully
		// transparent, which clears a highlight left on a recycled view.
		convertView.setBackgroundColor(Color.parseColor(position == checkedPosition ? "#baebff" : "#00000000"));
		return convertView;
	}
}
