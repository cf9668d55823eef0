/*
 * Lists the notifications the user has sent, a page at a time, with search, refresh, and deletion
 * after a confirmation dialog. findViews wires the views and immediately requests the first page.
 * onFinish appends each page and reports the first item to the optional fragmentListener. Deletion
 * goes through DeleteNotificationControl, and onDeleteNotificationFinish clears the list, reports
 * null, and reloads page 1. Static accessors expose private state to the listener classes.
 */
package com.cloud.classroom.pad.notification.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cloud.classroom.bean.SendNotificationBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.DeleteNotificationControl;
import com.cloud.classroom.entry.DeleteNotificationControl.DeleteNotificationControlListener;
import com.cloud.classroom.entry.GetNotificationListEntry;
import com.cloud.classroom.entry.GetNotificationListEntry.GetNotificationListEntryListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.NotificationSendListAdapter;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.pad.ui.ProgressCommonDialog;
import com.cloud.classroom.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.NewNotificationClickListener;
import unnamed.NotificationDeleteConfirmListener;
import unnamed.SendListClearClickListener;
import unnamed.SendListItemClickListener;
import unnamed.SendListItemLongClickListener;
import unnamed.SendListRefreshListener;

public class SendNotificationListFragment extends BaseFragment 
		implements GetNotificationListEntry.GetNotificationListEntryListener, DeleteNotificationControl.DeleteNotificationControlListener {
	private LoadingCommonView loadingView;
	private PullToRefreshListView sendListView;
	private NotificationSendListAdapter sendAdapter;
	/**
	 * Pages accumulate in arrival order, and the last item's page number decides the next request.
	 */
	private List<SendNotificationBean> sendList = new ArrayList<SendNotificationBean>();
	private GetNotificationListEntry sendListEntry;
	private DeleteNotificationControl deleteControl;
	/**
	 * Reset to "" by findViews, cleatNotification and loadNotification, and set from outside
	 * through setSearchKeyword.
	 */
	private String searchKeyword;
	/**
	 * Created lazily and discarded on dismiss, so each showProgressDialog after a dismiss builds a
	 * new dialog for the given activity.
	 */
	private ProgressCommonDialog progressDialog = null;
	/**
	 * May be null, so every call site checks it first.
	 */
	private SendNotificationListFragment$OnNotificationFragmentListener fragmentListener;
	private RelativeLayout newNotificationLayout;
	
	public static SendNotificationListFragment newInstance() {
		SendNotificationListFragment fragment = new SendNotificationListFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	// 供外部监听器访问内部成员
	public static List<SendNotificationBean> getSendList(SendNotificationListFragment fragment) {
		return fragment.sendList;
	}

	public static NotificationSendListAdapter getSendAdapter(SendNotificationListFragment fragment) {
		return fragment.sendAdapter;
	}

	public static SendNotificationListFragment$OnNotificationFragmentListener getFragmentListener(SendNotificationListFragment fragment) {
		return fragment.fragmentListener;
	}

	public static void setSearchKeyword(SendNotificationListFragment fragment, String keyword) {
		fragment.searchKeyword = keyword;
	}

	public static void loadMoreNotificationsOf(SendNotificationListFragment fragment) {
		fragment.loadMoreNotifications();
	}

	public static void deleteNotificationById(SendNotificationListFragment fragment, String notificationId) {
		fragment.deleteNotification(notificationId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_send_notification_list,
				container, false);
		findViews(view);
		return view;
	}
	
	/**
	 * Besides looking up views, this creates the adapter and starts the first load, so fetching
	 * begins as soon as onCreateView runs.
	 */
	private void findViews(View view) {
		loadingView = (LoadingCommonView) view.findViewById(R.id.notification_send_list_loading_view);
		sendListView = (PullToRefreshListView) view.findViewById(R.id.notification_send_list);
		sendAdapter = new NotificationSendListAdapter(getActivity());
		sendListView.getRefreshableView().setAdapter(sendAdapter);
		sendListView.setMode(PullToRefreshBase.Mode.BOTH);
		sendListView.setOnRefreshListener(new SendListRefreshListener(this));
		sendListView.getRefreshableView().setOnItemLongClickListener(new SendListItemLongClickListener(this));
		sendListView.getRefreshableView().setOnItemClickListener(new SendListItemClickListener(this));
		loadingView.setErrorLayoutClick(new SendListClearClickListener(this));
		
		newNotificationLayout = (RelativeLayout) view
				.findViewById(R.id.frg_send_notification_write);
		newNotificationLayout.setVisibility(View.VISIBLE);
		newNotificationLayout.setOnClickListener(new NewNotificationClickListener(this));
		
		searchKeyword = "";
		loadMoreNotifications();
	}
	
	/**
	 * The dialog shown here is closed by onDeleteNotificationFinish or by releaseAsyncTask. The
	 * control object is created lazily, and "send" is passed as the third argument.
	 */
	private void deleteNotification(String notificationId) {
		showProgressDialog(getActivity(), "正在删除通知,请稍后");
		if (deleteControl == null) {
			deleteControl = new DeleteNotificationControl(getActivity(), this);
		}
		UserModule user = UserAccountManage.getUserModule(getActivity());
		deleteControl.deleteNotification(notificationId, user.getUserId(), "send");
	}
	
	/**
	 * A last item with page number 2 leads to a request for page "3". An empty list requests page
	 * "1" and shows the loading state.
	 */
	private void loadMoreNotifications() {
		int count = 1;
		if (sendList.size() > 0) {
			count = sendList.get(sendList.size() - 1).getPageNumber() + 1;
		} else {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在加载...");
		}
		UserModule user = UserAccountManage.getUserModule(getActivity());
		requestSendList(user.getUserId(), searchKeyword, count + "");
	}
	
	/**
	 * The entry is reused across pages until releaseAsyncTask cancels and nulls it.
	 */
	private void requestSendList(String userId, String key, String page) {
		if (sendListEntry == null) {
			sendListEntry = new GetNotificationListEntry(getActivity(), this);
		}
		sendListEntry.getSendNotificationList(userId, key, page);
	}
	
	/**
	 * Clears the data and the keyword without notifying the adapter and without reloading.
	 */
	public void cleatNotification() {
		sendList.clear();
		searchKeyword = "";
	}
	
	public void setListener(SendNotificationListFragment$OnNotificationFragmentListener l) {
		fragmentListener = l;
	}
	
	/**
	 * The request is asynchronous, so the first item normally reaches the listener from onFinish
	 * once the page arrives.
	 */
	public void loadNotification() {
		sendList.clear();
		searchKeyword = "";
		loadMoreNotifications();
		if (fragmentListener != null && sendList.size() > 0) {
			fragmentListener.onSendItemNotification(sendList.get(0));
		}
	}
	
	/**
	 * The dialog deletes nothing by itself; NotificationDeleteConfirmListener receives the bean
	 * and handles the confirmation.
	 */
	public void deleteNotificationDialog(final SendNotificationBean notificationBean) {
		CommonDialog alertDialog = new CommonDialog(getActivity());
		alertDialog.setTitle("提示");
		alertDialog.setMsg("是否删除该条通知");
		alertDialog.setShowOkButtonText("确定");
		alertDialog.setCancle_text("取消");
		alertDialog.setListener(new NotificationDeleteConfirmListener(this, notificationBean));
		if (!alertDialog.isShowing()) {
			alertDialog.show();
		}
	}
	
	/**
	 * One dialog is reused: its message is updated even while it is showing, and it is shown only
	 * if not already visible.
	 */
	public void showProgressDialog(Activity content, String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressCommonDialog(content,
					R.style.transparents_dialog);
		}
		progressDialog.setMessage(message);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	@Override
	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void onReceiver(Intent arg0) {
		
	}

	/**
	 * Status "-2" means nothing was found, "-1" means an error, and "0" means a page arrived. The
	 * full-screen state appears only when nothing is loaded yet; otherwise a toast appears and the
	 * loaded items stay.
	 */
	@Override
	public void onFinish(String status, String message, int totalPage,
			List<SendNotificationBean> sub) {
		sendListView.onRefreshComplete();
		loadingView.setVisibility(View.GONE);
		if (status.equals("-2")) {
			if (sendList.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				sendListView.setVisibility(View.GONE);
				loadingView.setNodataState(-1, "没有搜索到消息信息");
			} else {
				CommonUtils.showShortToast(getActivity(), "没有更多消息信息");
			}
		}
		
		if (status.equals("-1")) {
			if (sendList.size() == 0) {
				loadingView.setVisibility(View.VISIBLE);
				sendListView.setVisibility(View.GONE);
				loadingView.setErrorState(-1, message);
			} else {
				CommonUtils.showShortToast(getActivity(), message);
			}
		}
		
		if (status.equals("0")) {
			if (sub != null) {
				loadingView.setVisibility(View.GONE);
				sendListView.setVisibility(View.VISIBLE);
				sendList.addAll(sub);
				sendAdapter.setDataList(sendList);
				
				// This runs after every appended page, including later pages, so the listener is
				// handed item 0 again each time.
				if (fragmentListener != null && sendList.size() > 0) {
					fragmentListener.onSendItemNotification(sendList.get(0));
				}
			} else {
				CommonUtils.showShortToast(getActivity(), "没有更多消息信息");
			}
		}
	}

	@Override
	public void onDeleteNotificationFinish(String status, String message) {
		dismissProgressDialog();
		if (status.equals("0")) {
			CommonUtils.showShortToast(getActivity(), "删除通知成功");
			sendList.clear();
			sendAdapter.notifyDataSetChanged();
			
			if (fragmentListener != null) {
				fragmentListener.onSendItemNotification(null);
			}
			
			loadMoreNotifications();
		} else {
			CommonUtils.showShortToast(getActivity(), message);
		}
	}
	
	@Override
	public void fragmentVisiable() {
		
	}

	@Override
	public void fragmentInVisiable() {
		
	}

	@Override
	public void releaseResources() {
		
	}
	
	/**
	 * Cancels both requests and nulls them, so the next load or delete creates fresh entries.
	 */
	public void releaseAsyncTask() {
		dismissProgressDialog();
		if (deleteControl != null) {
			deleteControl.cancelEntry();
			deleteControl = null;
		}
		if (sendListEntry != null) {
			sendListEntry.cancelEntry();
			sendListEntry = null;
		}
	}
}
