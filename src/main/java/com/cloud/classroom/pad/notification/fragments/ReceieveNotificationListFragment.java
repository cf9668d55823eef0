/*
 * Shows a paged, pull-to-refresh list of the current user's received notifications and reports the
 * item to show to an OnReceieveNotificationFragmentListener. Pages accumulate in the notifications
 * list. loadNextPage derives the next page number from the last loaded item and sends it through
 * requestAcceptList's lazily created GetNotificationListEntry; onFinish appends the reply and
 * updates the adapter and listener. Deletion is confirmed in a dialog with a
 * ReceiveDeleteDialogListener, sent by requestDelete (reached through the static
 * deleteNotification), and on success the list is reloaded from page 1. The static accessors let
 * the separate listener classes reach private state.
 */
package com.cloud.classroom.pad.notification.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.entry.DeleteNotificationControl;
import com.cloud.classroom.entry.DeleteNotificationControl.DeleteNotificationControlListener;
import com.cloud.classroom.entry.GetNotificationListEntry;
import com.cloud.classroom.entry.GetNotificationListEntry.GetNotificationChatListListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.NotificationAcceptListAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReceiveListClearClickListener;
import unnamed.ReceiveListItemClickListener;
import unnamed.ReceiveListItemLongClickListener;
import unnamed.ReceiveListRefreshListener;
import unnamed.ReceiveDeleteDialogListener;

/**
 * 
 * 功能详述: 接收的消息列表
 */
public class ReceieveNotificationListFragment extends BaseFragment implements DeleteNotificationControl.DeleteNotificationControlListener, GetNotificationListEntry.GetNotificationChatListListener
{

	private LoadingCommonView loadingView;

	private PullToRefreshListView listView;

	private NotificationAcceptListAdapter adapter;

	private DeleteNotificationControl deleteControl;

	private GetNotificationListEntry entry;

	// 数据存放列表，分页逻辑使用
	private List<NotificationChatBean> notifications = new ArrayList<NotificationChatBean>();

	/**
	 * Optional; every call site checks it for null. It gets the first loaded item, or null when
	 * nothing is available or after a delete.
	 */
	private ReceieveNotificationListFragment$OnReceieveNotificationFragmentListener listener;

	public static ReceieveNotificationListFragment newInstance()
	{
		ReceieveNotificationListFragment fragment = new ReceieveNotificationListFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	// 供外部监听器访问内部成员
	public static List<NotificationChatBean> getNotifications(ReceieveNotificationListFragment fragment)
	{
		return fragment.notifications;
	}

	public static NotificationAcceptListAdapter getAdapter(ReceieveNotificationListFragment fragment)
	{
		return fragment.adapter;
	}

	public static void triggerLoadNextPage(ReceieveNotificationListFragment fragment)
	{
		fragment.loadNextPage();
	}

	public static ReceieveNotificationListFragment$OnReceieveNotificationFragmentListener getListener(ReceieveNotificationListFragment fragment)
	{
		return fragment.listener;
	}

	@Override
	public void fragmentInVisiable()
	{

	}

	@Override
	public void fragmentVisiable()
	{

	}

	/**
	 * 清空所有消息记录
	 */
	public void cleatNotification()
	{
		// Only empties the data: no request is sent and the adapter is not notified here.
		notifications.clear();
	}

	/**
	 * 重新加载消息
	 */
	public void loadNotification()
	{
		// Clearing first makes loadNextPage request page 1 and show the loading state.
		notifications.clear();
		loadNextPage();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View convertView = inflater.inflate(R.layout.notification_receive_list_fragment, container, false);
		initViews(convertView);
		return convertView;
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
		// Cancels and drops both requests, so later calls create fresh ones.
		dismissProgressDialog();
		if (deleteControl != null)
		{
			deleteControl.cancelEntry();
			deleteControl = null;
		}
		if (entry != null)
		{
			entry.cancelEntry();
			entry = null;
		}
	}

	// 初始化
	private void initViews(View convertView)
	{
		loadingView = (LoadingCommonView) convertView.findViewById(R.id.loadingview);
		listView = (PullToRefreshListView) convertView.findViewById(R.id.list_message);
		adapter = new NotificationAcceptListAdapter(getActivity());
		listView.getRefreshableView().setAdapter(adapter);
		// BOTH lets the list be pulled from either end; the refresh listener decides what each
		// pull does.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new ReceiveListRefreshListener(this));
		listView.getRefreshableView().setOnItemLongClickListener(new ReceiveListItemLongClickListener(this));
		listView.getRefreshableView().setOnItemClickListener(new ReceiveListItemClickListener(this));
		loadingView.setErrorLayoutClick(new ReceiveListClearClickListener(this));
		// The first page is requested as soon as the views exist.
		loadNextPage();
	}

	private void requestAcceptList(String userId, String pageId, String pageSize)
	{
		if (entry == null)
		{
			entry = new GetNotificationListEntry(getActivity(), this);
		}
		entry.getAcceptNotificationList(userId, pageId, pageSize);
	}

	@Override
	public void onFinish(String code, String desc, int total, List<NotificationChatBean> beans)
	{
		// Resets the refresh indicator and hides the loading view first; each code branch then
		// shows what it needs.
		listView.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		// For "-2", an empty list switches to the no-data view and tells the listener nothing is
		// selected; a non-empty list only toasts that there is no more.
		if (code.equals("-2"))
		{
			if (notifications.size() == 0)
			{
				loadingView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				loadingView.setNodataState(-1, "暂无收到的消息信息");
				if (listener != null)
				{
					listener.onReceieveItemNotification(null);
				}
			}
			else
			{
				CommonUtils.showShortToast(getActivity(), "没有更多收到的消息信息");
			}
		}

		// For "-1", the error desc fills the error view when nothing is loaded; otherwise it is
		// only toasted.
		if (code.equals("-1"))
		{
			if (notifications.size() == 0)
			{
				loadingView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				loadingView.setErrorState(-1, desc);
			}
			else
			{
				CommonUtils.showShortToast(getActivity(), desc);
			}
		}

		// For "0", the page is appended and handed to the adapter. The listener gets the first
		// item after every page, so loading a later page selects the top item again.
		if (code.equals("0"))
		{
			if (beans != null)
			{
				loadingView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				notifications.addAll(beans);
				adapter.setDataList(notifications);
				if (listener != null && notifications.size() > 0)
				{
					listener.onReceieveItemNotification(notifications.get(0));
				}
			}
			else
			{
				CommonUtils.showShortToast(getActivity(), "没有更多消息信息");
			}
		}
	}

	/**
	 * 加载下一页的消息列表
	 */
	private void loadNextPage()
	{
		// Pages count from 1. If the last loaded item reports page 2, the request asks for page 3.
		// Because the number comes from the items, a page that adds nothing leads to the same page
		// being asked for again.
		int page = 1;
		if (notifications.size() > 0)
		{
			int lastPage = notifications.get(notifications.size() - 1).getPageNumber();
			page = lastPage + 1;
		}
		else
		{
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在加载...");
		}
		String userId = UserAccountManage.getUserModule(getActivity()).getUserId();
		String pageId = String.valueOf(page);
		// The page size is fixed at 20 items.
		String pageSize = String.valueOf(20);
		requestAcceptList(userId, pageId, pageSize);
	}

	public void deleteNotificationDialog(final NotificationChatBean bean)
	{
		CommonDialog dialog = new CommonDialog(getActivity());
		dialog.setTitle("提示");
		dialog.setMsg("是否删除该条消息");
		dialog.setShowOkButtonText("确定");
		dialog.setCancle_text("取消");
		dialog.setListener(new ReceiveDeleteDialogListener(this, bean));
		if (!dialog.isShowing())
			dialog.show();
	}

	/**
	 * 删除消息
	 * 
	 * @param notificationId
	 */
	public static void deleteNotification(ReceieveNotificationListFragment fragment, String notificationId)
	{
		fragment.requestDelete(notificationId);
	}

	@Override
	public void onDeleteNotificationFinish(String code, String desc)
	{
		dismissProgressDialog();
		if (code.equals("0"))
		{
			CommonUtils.showShortToast(getActivity(), "删除消息成功");
			// A successful delete clears the whole list and reloads from page 1 instead of
			// removing one row, after telling the listener nothing is selected.
			notifications.clear();
			adapter.notifyDataSetChanged();
			if (listener != null)
				listener.onReceieveItemNotification(null);
			loadNextPage();
		}
		else
		{
			CommonUtils.showShortToast(getActivity(), desc);
		}
	}

	/**
	 * 删除消息
	 */
	private void requestDelete(String notificationId)
	{
		showProgressDialog("正在删除消息,请稍后");
		if (deleteControl == null)
		{
			deleteControl = new DeleteNotificationControl(getActivity(), this);
		}
		String userId = UserAccountManage.getUserModule(getActivity()).getUserId();
		// Sends the id with the current user's id and the fixed type string "accept".
		deleteControl.deleteNotification(notificationId, userId, "accept");
	}
	
	public void setListener(ReceieveNotificationListFragment$OnReceieveNotificationFragmentListener listener)
	{
		this.listener = listener;
	}

}
