/*
 * Shows one sent notification's detail and, on request, its receivers, each colored by status.
 * onCreateView binds the views and hands this fragment to the toggle and attachment click
 * listeners, which reach private state through the static accessors. setNotificationBean writes
 * into those views, so it must run after onCreateView. requestReceivers asks a lazily created
 * GetNotificationListEntry for the receivers, and the reply arrives in onFinish. onFinish caches
 * the read-state list and a built spannable on the current bean, and shows them only when its
 * loading flag is true. releaseAsyncTask cancels and drops the entry, so the next request builds a
 * new one.
 */
package com.cloud.classroom.pad.notification.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.bean.NotificationReceiecerReadStateBean;
import com.cloud.classroom.bean.SendNotificationBean;
import com.cloud.classroom.entry.GetNotificationListEntry;
import com.cloud.classroom.entry.GetNotificationListEntry.GetNotificationReceieverListEntryListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.AttachBeanSmallGridLayout;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.pad.ui.PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener;
import com.cloud.classroom.pad.ui.ProgressCommonDialog;
import com.cloud.classroom.utils.CommonUtils;

import java.util.List;

import unnamed.AttachItemClickListener;
import unnamed.DetailToggleClickListener;

/**
 * 
 * 功能详述: 已发送消息的详情
 */
public class NotificationSendDetailFragment extends BaseFragment implements GetNotificationListEntry.GetNotificationReceieverListEntryListener
{

	/**
	 * The notification on screen. Only setNotificationBean sets it, and only with a non-null
	 * value; onFinish stores receiver data on it.
	 */
	private SendNotificationBean bean;

	private LoadingCommonView loadingView;

	private LinearLayout contentLayout;

	private TextView userNameView;

	private TextView receiverView;

	private TextView contentView;

	private TextView titleView;

	private TextView toggleDetailButton;

	private AttachBeanSmallGridLayout attachGridLayout;

	/**
	 * Created on the first receiver request and reused after that; releaseAsyncTask cancels it and
	 * sets it to null.
	 */
	private GetNotificationListEntry receiverEntry;

	/**
	 * Stored by setOnAttachAudioClickListener; within this class it is read only through
	 * getAttachAudioListener.
	 */
	private PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener attachAudioListener;

	/**
	 * Created lazily by showProgressDialog and set to null by dismissProgressDialog, so a
	 * dismissed dialog is never shown again.
	 */
	private ProgressCommonDialog progressDialog = null;

	private LinearLayout attachLayout;

	public static NotificationSendDetailFragment newInstance()
	{
		// The arguments bundle stays empty; the notification arrives later through
		// setNotificationBean.
		NotificationSendDetailFragment fragment = new NotificationSendDetailFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	// 供外部监听器访问内部成员
	public static TextView getReceiverView(NotificationSendDetailFragment fragment)
	{
		return fragment.receiverView;
	}

	public static void launchActivity(NotificationSendDetailFragment fragment, Class activityClass, Bundle bundle)
	{
		fragment.openActivity(activityClass, bundle);
	}

	public static void loadReceivers(NotificationSendDetailFragment fragment, String notificationId, boolean show)
	{
		fragment.requestReceivers(notificationId, show);
	}

	public static TextView getToggleDetailButton(NotificationSendDetailFragment fragment)
	{
		return fragment.toggleDetailButton;
	}

	public static SendNotificationBean getNotificationBean(NotificationSendDetailFragment fragment)
	{
		return fragment.bean;
	}

	public static PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener getAttachAudioListener(NotificationSendDetailFragment fragment)
	{
		return fragment.attachAudioListener;
	}

	@Override
	public void fragmentInVisiable()
	{

	}

	@Override
	public void fragmentVisiable()
	{

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View convertView = inflater.inflate(R.layout.activity_notification_send_content_layout, container, false);
		toggleDetailButton = (TextView) convertView.findViewById(R.id.toggleDetailReceiver);
		attachLayout = (LinearLayout) convertView.findViewById(R.id.line_attachment);
		contentLayout = (LinearLayout) convertView.findViewById(R.id.contentLayout);
		loadingView = (LoadingCommonView) convertView.findViewById(R.id.loadingView);
		userNameView = (TextView) convertView.findViewById(R.id.title_content_name);
		receiverView = (TextView) convertView.findViewById(R.id.title_content_userNameList);
		contentView = (TextView) convertView.findViewById(R.id.title_content);
		titleView = (TextView) convertView.findViewById(R.id.title_content_title);
		attachGridLayout = (AttachBeanSmallGridLayout) convertView.findViewById(R.id.attachGrid);
		// The content stays hidden until setNotificationBean gets a non-null bean.
		contentLayout.setVisibility(View.GONE);
		toggleDetailButton.setOnClickListener(new DetailToggleClickListener(this));
		attachGridLayout.setListener(new AttachItemClickListener(this));
		return convertView;
	}

	/**
	 * 请求收件人
	 */
	private void requestReceivers(String notificationId, boolean show)
	{
		if (receiverEntry == null)
		{
			receiverEntry = new GetNotificationListEntry(getActivity(), this);
		}
		// Only a request with show set opens the progress dialog; onFinish dismisses it on every
		// outcome.
		if (show)
		{
			showProgressDialog("正在查询收件人信息...");
		}
		receiverEntry.getNotificationReceievers(notificationId, show);
	}

	public void setNotificationBean(SendNotificationBean bean)
	{
		// A null bean shows the empty state and returns before the field is assigned, so the
		// previous bean stays stored.
		if (bean == null)
		{
			loadingView.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);
			loadingView.setNodataState(-1, "无消息通知");
			return;
		}
		loadingView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		loadingView.setNodataState(-1, "");
		// 清空收件人信息
		receiverView.setText("");
		receiverView.setVisibility(View.GONE);
		toggleDetailButton.setText("显示详情");
		loadingView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		this.bean = bean;
		userNameView.setText(CommonUtils.nullToString(bean.getUserName()));
		contentView.setText(CommonUtils.nullToString(bean.getContent()));
		contentView.setFocusable(true);
		contentView.setTextIsSelectable(true);
		titleView.setText(CommonUtils.nullToString(bean.getTitle()));
		titleView.setFocusable(true);
		titleView.setTextIsSelectable(true);
		// A null or empty attachment list hides both the grid and its container; otherwise both
		// are shown and the grid gets the list.
		if (bean.getAttachBeanList() == null || bean.getAttachBeanList().size() == 0)
		{
			attachGridLayout.setVisibility(View.GONE);
			attachLayout.setVisibility(View.GONE);
		}
		else
		{
			attachGridLayout.setVisibility(View.VISIBLE);
			attachLayout.setVisibility(View.VISIBLE);
			attachGridLayout.setAttachBeanList(bean.getAttachBeanList(), false);
		}
	}

	@Override
	public void onReceiver(Intent intent)
	{

	}

	@Override
	public void releaseResources()
	{

	}
	
	public void releaseAsyncTask()
	{
		if(receiverEntry != null)
		{
			receiverEntry.cancelEntry();
			receiverEntry = null;
		}
	}

	public void showProgressDialog(String tip)
	{
		// The tip becomes the message only when the dialog is created. A later call with a
		// different tip, while the dialog still exists, keeps the first text.
		if (progressDialog == null)
		{
			progressDialog = new ProgressCommonDialog(getActivity(), R.style.CustomDialog);
			progressDialog.setMessage(tip);
		}
		if (!progressDialog.isShowing())
		{
			progressDialog.show();
		}
	}

	public void dismissProgressDialog()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onFinish(String code, String desc, List<NotificationReceiecerReadStateBean> readStateList, boolean loading)
	{
		// Dismissed first, so the dialog closes whatever the result code is.
		dismissProgressDialog();
		if (code.equals("0"))
		{
			bean.setNotificationReadStateList(readStateList);
			// The text is built once per bean. Later successful replies replace the read-state
			// list but keep the cached spannable.
			if (bean.getReceieverSpannable() == null || bean.getReceieverSpannable().length() == 0)
			{
				SpannableStringBuilder builder = buildReceiverSpannable(readStateList);
				bean.setReceieverSpannable(builder);
			}
			// When loading is false the result is only cached on the bean and nothing on screen
			// changes.
			if (loading)
			{
				receiverView.setText(bean.getReceieverSpannable());
				receiverView.setVisibility(View.VISIBLE);
				toggleDetailButton.setText("隐藏详情");
			}
		}
		else if (loading)
		{
			// Code "-1" shows the server's desc; any other non-zero code shows a generic failure
			// toast. With loading false, failures stay silent.
			if (code.equals("-1"))
			{
				CommonUtils.showShortToast(getActivity(), desc);
			}
			else
			{
				CommonUtils.showShortToast(getActivity(), "查询收件人信息失败");
			}
		}
	}

	private SpannableStringBuilder buildReceiverSpannable(List<NotificationReceiecerReadStateBean> readStateList)
	{
		SpannableStringBuilder builder = new SpannableStringBuilder();
		for (NotificationReceiecerReadStateBean readState : readStateList)
		{
			// Receivers with an empty name are skipped and add no text.
			if (!TextUtils.isEmpty(readState.getUserName()))
			{
				String userName = readState.getUserName() + ";";
				builder.append(userName);
				// After appending, the builder's end marks the span end. For example, "Li;" on an
				// empty builder gives start 3 and length 3, so the span is 0 to 3; "Wang;" next
				// gives start 8 and length 5, so the span is 3 to 8.
				int start = builder.length();
				int length = userName.length();
				// Status "1" colors the name and its separator blue; every other status colors
				// them gray.
				if (readState.getStatus().equals("1"))
				{
					builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0000ff")), start - length, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				else
				{
					builder.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")), start - length, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return builder;
	}

	public void setOnAttachAudioClickListener(PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener listener)
	{
		this.attachAudioListener = listener;
	}
}
