/*
 * Feeds a ListView of notification replies, drawing each chat in one of two row layouts depending
 * on whether its author is the logged-in user. getView asks getItemViewType for the row type, then
 * hands off to bindMineView or bindOtherView. Each of these inflates or reuses a row, fills it
 * from the NotificationChatBean and shows or hides the content, the attachment grid and the spacer
 * between them. The user id is read once in the constructor, so the split stays fixed for the
 * adapter's lifetime.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.NotificationReplayAttachListener;
import unnamed.NotificationAttachListener;

public class NotificationReplayListAdapter extends BaseAdapter {

	/** 视图类型数量 **/
	private final int viewTypeCount = 2;
	/** 用于布局填充 **/
	private LayoutInflater inflater;
	/** 数据列表 **/
	private List<NotificationChatBean> dataList = new ArrayList<NotificationChatBean>();
	/** 我的样式 **/
	private final int typeMine = 0;
	/** 别人样式 **/
	private final int typeOther = 1;
	/** 用户当前登陆ID **/
	private String currentUserId = "";
	/** 监听 **/
	private NotificationReplayListAdapter$onNotificationReplayListItemListener listener;

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public NotificationReplayListAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 获取用户ID
		currentUserId = UserAccountManage.getUserModule(context).getUserId();
	}

	/**
	 * 获取适配器的监听，供附件点击回调使用
	 * 
	 * @param adapter
	 * @return
	 */
	public static NotificationReplayListAdapter$onNotificationReplayListItemListener getListener(
			NotificationReplayListAdapter adapter) {
		// Static accessor so classes in other files can read the private listener; it returns null
		// until setListener is called.
		return adapter.listener;
	}

	/**
	 * 设置数据
	 * 
	 * @param dataList
	 */
	public void setDataList(List<NotificationChatBean> dataList) {
		// A null list is ignored and the old rows stay. Otherwise the caller's list object itself
		// is kept, so later edits to it show after the next notifyDataSetChanged.
		if (dataList != null) {
			this.dataList = dataList;
			notifyDataSetChanged();
		}
	}

	/**
	 * 设置监听
	 * 
	 * @param listener
	 */
	public void setListener(NotificationReplayListAdapter$onNotificationReplayListItemListener listener) {
		this.listener = listener;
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
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public int getItemViewType(int position) {
		NotificationChatBean bean = dataList.get(position);
		// Calling equals on currentUserId sends a bean with a null user id to typeOther. Example:
		// with currentUserId "15", a chat by user "15" gets typeMine (0) and any other chat gets
		// typeOther (1).
		if (currentUserId.equals(bean.getUserId())) {
			return typeMine;
		} else {
			return typeOther;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		// The list only hands back a convertView from the same type's pool, so each bind method
		// can cast the tag to its own holder class without a mismatch.
		switch (type) {
		case typeMine:
			// The holder argument is replaced in both branches inside the bind method, so null is
			// passed.
			convertView = bindMineView(position, convertView, null);
			break;
		case typeOther:
			convertView = bindOtherView(position, convertView, null);
			break;
		}
		return convertView;
	}

	/**
	 * 绑定别人的回复
	 * 
	 * @param position
	 * @param convertView
	 * @param holder
	 * @return
	 */
	public View bindOtherView(int position, View convertView,
			NotificationReplayListAdapter$OtherViewHolder holder) {

		NotificationChatBean bean = dataList.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_notification_replay_list_other,
					null);
			holder = new NotificationReplayListAdapter$OtherViewHolder(this);
			holder.bindView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (NotificationReplayListAdapter$OtherViewHolder) convertView.getTag();
		}

		// Every view is rewritten on each bind, because a recycled row still shows the previous
		// chat's values.
		holder.mOtherReplayDate.setText(CommonUtils.nullToString(CommonUtils
				.dateDifferent(bean.getChatTime())));
		String content = CommonUtils.nullToString(bean.getContent());
		if (TextUtils.isEmpty(content)) {
			holder.mOtherContent.setVisibility(View.GONE);
		} else {
			holder.mOtherContent.setVisibility(View.VISIBLE);
			holder.mOtherContent.setText(content);
		}
		holder.mOtherUserName
				.setText(CommonUtils.nullToString(bean.getUserName()));
		UrlImageViewHelper.setUrlDrawable(holder.mOtherUserLogo,
				bean.getLogoUrl(), R.drawable.default_icon, 2);

		// 附件样式
		if (bean.getAttachList() != null && bean.getAttachList().size() > 0) {
			holder.mAttachView.setVisibility(View.VISIBLE);
			holder.mAttachView.setAttachBeanList(bean.getAttachList(), false);
			holder.mAttachView
					.setListener(new NotificationAttachListener(this, bean));
		} else {
			holder.mAttachView.setVisibility(View.GONE);
		}

		// The spacer shows only when both text and attachments are present. Example: content "ok"
		// with two attachments shows it, while the same attachments with empty content hide it.
		if (bean.getAttachList() != null && bean.getAttachList().size() > 0
				&& !TextUtils.isEmpty(content)) {
			holder.mAttachMarginTop.setVisibility(View.VISIBLE);
		} else {
			holder.mAttachMarginTop.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * 绑定我的回复
	 * 
	 * @param position
	 * @param convertView
	 * @param holder
	 * @return
	 */
	public View bindMineView(int position, View convertView,
			NotificationReplayListAdapter$MineViewHolder holder) {

		// Same steps as bindOtherView, but with the mine layout and holder; the grid listener is a
		// NotificationReplayAttachListener rather than a NotificationAttachListener.
		NotificationChatBean bean = dataList.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_notification_replay_list_mine,
					null);
			holder = new NotificationReplayListAdapter$MineViewHolder(this);
			holder.bindView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (NotificationReplayListAdapter$MineViewHolder) convertView.getTag();
		}

		String content = CommonUtils.nullToString(bean.getContent());
		if (TextUtils.isEmpty(content)) {
			holder.mMineContent.setVisibility(View.GONE);
		} else {
			holder.mMineContent.setVisibility(View.VISIBLE);
			holder.mMineContent.setText(content);
		}

		holder.mMineReplayDate.setText(CommonUtils.nullToString(CommonUtils
				.dateDifferent(bean.getChatTime())));
		holder.mMineUserName
				.setText(CommonUtils.nullToString(bean.getUserName()));
		UrlImageViewHelper.setUrlDrawable(holder.mMineUserLogo,
				bean.getLogoUrl(), R.drawable.default_icon, 2);

		// 附件样式
		if (bean.getAttachList() != null && bean.getAttachList().size() > 0) {
			holder.mAttachView.setVisibility(View.VISIBLE);
			holder.mAttachView.setAttachBeanList(bean.getAttachList(), false);
			holder.mAttachView
					.setListener(new NotificationReplayAttachListener(this, bean));
		} else {
			holder.mAttachView.setVisibility(View.GONE);
		}

		if (bean.getAttachList() != null && bean.getAttachList().size() > 0
				&& !TextUtils.isEmpty(content)) {
			holder.mAttachMarginTop.setVisibility(View.VISIBLE);
		} else {
			holder.mAttachMarginTop.setVisibility(View.GONE);
		}

		return convertView;
	}
}
