/*
 * Maps unread reply messages to rows showing the replier's photo, name, relative time and reply
 * text, plus the content of the post that was replied to. The two callback interfaces are only
 * stored here. The row listener objects built in getView receive the adapter and the message bean,
 * and the static getters give them access to the stored callbacks. setDataList swaps in a new list
 * and redraws.
 */
package com.cloud.classroom.pad.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.bean.FriendsCirclrUnReadMessageBean;
import com.cloud.classroom.imageload.UrlImageViewHelper;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.FriendsCircleUnreadReplyClickListener;
import unnamed.FriendsCircleUnreadUserPhotoClickListener;

/**
 * 学习圈回复我的消息列表
 */
public class FriendsCircleUnReadMessageAdapter extends BaseAdapter {

	/**
	 * Starts empty, so the list shows no rows until setDataList is called.
	 */
	private List<FriendsCirclrUnReadMessageBean> messageList = new ArrayList<FriendsCirclrUnReadMessageBean>();
	private LayoutInflater inflater;
	private OnFriendsCircleUnReadReplayItemClickListener replyListener;
	private OnFriendsCircleUserPhotoItemClickListener clickListener;

	/**
	 * Callback that receives a whole message when a reply is requested for it.
	 */
	public interface OnFriendsCircleUnReadReplayItemClickListener {
		void OnReplay(FriendsCirclrUnReadMessageBean messageBean);
	}

	/**
	 * Callback that identifies the user only by an id string.
	 */
	public interface OnFriendsCircleUserPhotoItemClickListener {
		void OnUserPhotoItemClick(String userId);
	}

	public FriendsCircleUnReadMessageAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return messageList.size();
	}

	@Override
	public Object getItem(int position) {
		return messageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.friendscircle_unread_message_item, null);
		}
		// Every field is set again on each bind, and nulls become empty text, so a reused row
		// keeps nothing from its previous message.
		FriendsCirclrUnReadMessageBean bean = messageList.get(position);
		ImageView userPhoto = (ImageView) convertView.findViewById(R.id.friendscircle_unread_user_photo);
		((TextView) convertView.findViewById(R.id.friendscircle_unread_user_name)).setText(CommonUtils.nullToString(bean
				.getUserName()));
		((TextView) convertView.findViewById(R.id.friendscircle_unread_time)).setText(CommonUtils.nullToString(CommonUtils
				.dateDifferent(bean.getCreateTime())));
		((TextView) convertView.findViewById(R.id.friendscircle_unread_content)).setText(CommonUtils.nullToString(bean
				.getContent()));
		((TextView) convertView.findViewById(R.id.friendscircle_unread_send_content)).setText("回复了你的帖子: "
				+ CommonUtils.nullToString(bean.getSendContent()));
		UrlImageViewHelper.setUrlDrawable(userPhoto, CommonUtils.nullToString(bean.getLogoUrl()), R.drawable.default_user_photo, 2);
		// New listeners are made on each bind so they hold the bean of the row now shown.
		userPhoto.setOnClickListener(new FriendsCircleUnreadUserPhotoClickListener(this, bean));
		convertView.findViewById(R.id.friendscircle_unread_replay).setOnClickListener(
				new FriendsCircleUnreadReplyClickListener(this, bean));
		return convertView;
	}

	/**
	 * Replaces the list by reference without copying it; a null list would make getCount throw.
	 */
	public void setDataList(List<FriendsCirclrUnReadMessageBean> messageList) {
		this.messageList = messageList;
		notifyDataSetChanged();
	}

	/**
	 * Only stores the callback and does not redraw, because row listeners read it through the
	 * static getter.
	 */
	public void setOnFriendsCircleUnReadReplayItemClickListener(OnFriendsCircleUnReadReplayItemClickListener replyListener) {
		this.replyListener = replyListener;
	}

	public void setOnFriendsCircleUserPhotoItemClickListener(OnFriendsCircleUserPhotoItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/** 供监听类读取 */
	public static OnFriendsCircleUnReadReplayItemClickListener getReplyListener(FriendsCircleUnReadMessageAdapter adapter) {
		return adapter.replyListener;
	}

	public static OnFriendsCircleUserPhotoItemClickListener getClickListener(FriendsCircleUnReadMessageAdapter adapter) {
		return adapter.clickListener;
	}
}
