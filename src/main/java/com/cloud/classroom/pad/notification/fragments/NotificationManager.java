/*
 * Coordinates the notification screen's panes inside the given root view: receive list, reply
 * list, send list, send detail, message editor and receiver picker, each in its own FrameLayout.
 * The constructor looks up the views and attaches a radio-group listener. That listener, through
 * the static getters and request methods, asks the manager to add the list fragments or open a
 * detail pane. The fragments call back through the implemented listener interfaces for new
 * messages, item selection, audio attachments and successful sends. Fragments are created lazily,
 * kept in fields and added only when not yet added, and every transaction is committed with
 * commitAllowingStateLoss.
 */
package com.cloud.classroom.pad.notification.fragments;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.bean.SendNotificationBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.notification.fragments.EditNotificationFragment$OnSendNotificationMainFragmentListener;
import com.cloud.classroom.pad.notification.fragments.ReceieveNotificationListFragment$OnReceieveNotificationFragmentListener;
import com.cloud.classroom.pad.notification.fragments.SendNotificationListFragment$OnNotificationFragmentListener;
import com.cloud.classroom.pad.ui.PlayAudioRecordBottomBoardControl;
import com.cloud.classroom.pad.ui.PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener;

import unnamed.NotificationTypeRadioListener;

/***
 * 功能：通知消息碎片管理类
 */
public class NotificationManager implements
		EditNotificationFragment$OnSendNotificationMainFragmentListener,
		ReceieveNotificationListFragment$OnReceieveNotificationFragmentListener, SendNotificationListFragment$OnNotificationFragmentListener,
		PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener {

	private Activity activity; // 宿主
	private FragmentManager fragmentManager;
	private View rootView;
	private RadioButton clearNewButton;
	private RadioGroup boxRadioGroup;
	private RadioButton sendBoxButton;
	private RadioButton receiveBoxButton;
	private FrameLayout receiveContainer; // 收件箱容器
	private FrameLayout sendContainer; // 发送箱容器
	private FrameLayout replayContainer; // 回复箱容器
	private FrameLayout sendDetailContainer; // 发送箱消息详情容器

	private FrameLayout editContainer; // 编辑发送消息容器
	private FrameLayout selectContainer; // 选择收件人容器
	private ReceieveNotificationListFragment receiveListFragment;// 收件箱
	private ReceieveNotificationReplayListFragment receiveReplayListFragment; // 回复箱
	private SendNotificationListFragment sendListFragment; // 发送箱
	private NotificationSendDetailFragment sendDetailFragment; // 消息详情
	private EditNotificationFragment editFragment; // 编辑发送消息
	private NotificationSelectReceieveFragment selectReceiveFragment; // 选择收件人
	private PlayAudioRecordBottomBoardControl audioControl;
	private View audioBoardView;

	/**
	 * Box codes accepted by chooseBoxType and chooseRecevieOrSend; any other value only clears the
	 * new-message panes and switches nothing.
	 */
	public static final int Send_box = 1;
	public static final int Receiver_box = 0;

	/**
	 * initViews runs at once, so rootView must already hold every container and button id it looks
	 * up; no fragment exists until one of the request or show methods runs.
	 */
	public NotificationManager(Activity activity, FragmentManager fm, View rootView) {
		this.activity = activity;
		this.fragmentManager = fm;
		this.rootView = rootView;
		initViews();
	}

	// 以下静态方法供信箱单选组监听器访问
	public static FrameLayout getSendContainer(NotificationManager manager) {
		return manager.sendContainer;
	}

	public static FrameLayout getReceiveContainer(NotificationManager manager) {
		return manager.receiveContainer;
	}

	public static FrameLayout getReplayContainer(NotificationManager manager) {
		return manager.replayContainer;
	}

	public static FragmentManager getFragmentManager(NotificationManager manager) {
		return manager.fragmentManager;
	}

	public static FrameLayout getSendDetailContainer(NotificationManager manager) {
		return manager.sendDetailContainer;
	}

	/**
	 * These forwarders use the FragmentManager passed in, not the stored field, because the
	 * private methods' parameter shadows the field.
	 */
	public static void requestReceiveFragment(NotificationManager manager, FragmentManager fm) {
		manager.addReceiveFragment(fm);
	}

	public static void requestReplayList(NotificationManager manager, FragmentManager fm) {
		manager.showReplayList(fm);
	}

	public static void requestSendFragment(NotificationManager manager, FragmentManager fm) {
		manager.addSendFragment(fm);
	}

	public static void requestSendDetail(NotificationManager manager, FragmentManager fm) {
		manager.showSendDetail(fm);
	}

	private void initViews() {
		clearNewButton = (RadioButton) rootView.findViewById(R.id.clearRadioButton);
		receiveBoxButton = (RadioButton) rootView.findViewById(R.id.receiveRadioButton);
		sendBoxButton = (RadioButton) rootView.findViewById(R.id.sendRadioButton);
		receiveContainer = (FrameLayout) rootView.findViewById(R.id.receieveContainer);
		sendContainer = (FrameLayout) rootView.findViewById(R.id.sendContainer);
		replayContainer = (FrameLayout) rootView.findViewById(R.id.replayContainer);
		sendDetailContainer = (FrameLayout) rootView.findViewById(R.id.sendDetailContainer);
		editContainer = (FrameLayout) rootView.findViewById(R.id.editFragmentContainer);
		selectContainer = (FrameLayout) rootView.findViewById(R.id.selectFragmentContainer);
		boxRadioGroup = (RadioGroup) rootView.findViewById(R.id.notificationBoxGroup);
		// The listener is handed this manager so it can reach the containers and request methods
		// above.
		boxRadioGroup.setOnCheckedChangeListener(new NotificationTypeRadioListener(this));

		audioBoardView = rootView.findViewById(R.id.playAudioRecordControlLayout);
		// The audio board is bound to its layout here and later plays attachment URLs from
		// onAttachAucio; setVisibility(GONE) stops it.
		audioControl = new PlayAudioRecordBottomBoardControl(activity);
		audioControl.onCreateView(audioBoardView);
	}

	/****
	 * 添加收件箱碎片
	 * 
	 * @param fragmentManager
	 */
	private void addReceiveFragment(FragmentManager fragmentManager) {
		// One transaction covers the add; if the fragment is already added, the commit is empty.
		// The isAdded guard matters because adding the same instance twice makes FragmentManager
		// throw.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (receiveListFragment == null) {
			receiveListFragment = ReceieveNotificationListFragment.newInstance();
			receiveListFragment.setListener(this);
		}

		if (!receiveListFragment.isAdded()) {
			transaction.add(R.id.receieveContainer, receiveListFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	private void showFragment(BaseFragment fragment) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Only an added, hidden fragment is shown; in every other case the begun transaction is
		// never committed and is simply dropped.
		if (fragment != null && fragment.isAdded() && fragment.isHidden()) {
			transaction.show(fragment);
			transaction.commitAllowingStateLoss();
		}
	}

	/******
	 * 显示收件消息的回复列表
	 * 
	 * @param fragmentManager
	 */
	private void showReplayList(FragmentManager fragmentManager) {
		// The reply pane takes the right side alone, so the detail, editor and picker containers
		// are hidden first.
		sendDetailContainer.setVisibility(View.GONE);
		editContainer.setVisibility(View.GONE);
		selectContainer.setVisibility(View.GONE);
		replayContainer.setVisibility(View.VISIBLE);

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (receiveReplayListFragment == null) {
			receiveReplayListFragment = ReceieveNotificationReplayListFragment.newInstance();
			// Audio attachments tapped in the reply list come back to onAttachAucio for playback.
			receiveReplayListFragment.setOnAttachAudioClickListener(this);
		}
		if (!receiveReplayListFragment.isAdded()) {
			transaction.add(R.id.replayContainer, receiveReplayListFragment);
		}
		transaction.commitAllowingStateLoss();

	}

	private void hideFragment(BaseFragment fragment) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Mirror of showFragment: null, unadded or already hidden fragments leave the transaction
		// uncommitted.
		if (fragment != null && fragment.isAdded() && (!fragment.isHidden())) {
			transaction.hide(fragment);
			transaction.commitAllowingStateLoss();
		}
	}

	/******
	 * 发送箱消息列表
	 * 
	 * @param fragmentManager
	 */
	private void addSendFragment(FragmentManager fragmentManager) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (sendListFragment == null) {
			sendListFragment = SendNotificationListFragment.newInstance();
			sendListFragment.setListener(this);
		}
		if (!sendListFragment.isAdded()) {
			transaction.add(R.id.sendContainer, sendListFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	/*****
	 * 显示发送箱消息详情
	 * 
	 * @param fragmentManager
	 */
	private void showSendDetail(FragmentManager fragmentManager) {
		// Send detail replaces whatever right-side pane was open; the editor and reply containers
		// are hidden.
		sendDetailContainer.setVisibility(View.VISIBLE);
		editContainer.setVisibility(View.GONE);
		selectContainer.setVisibility(View.GONE);
		replayContainer.setVisibility(View.GONE);

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (sendDetailFragment == null) {
			sendDetailFragment = NotificationSendDetailFragment.newInstance();
			sendDetailFragment.setOnAttachAudioClickListener(NotificationManager.this);
		}
		if (!sendDetailFragment.isAdded()) {
			transaction.add(R.id.sendDetailContainer, sendDetailFragment);
		}
		transaction.commitAllowingStateLoss();

	}

	/***
	 * 编辑发送消息面板
	 * 
	 * @param fragmentManager
	 */
	private void showEditFragment(FragmentManager fragmentManager) {
		sendDetailContainer.setVisibility(View.GONE);
		replayContainer.setVisibility(View.GONE);
		// Unlike the other panes, the editor and receiver picker are visible together, side by
		// side.
		editContainer.setVisibility(View.VISIBLE);
		selectContainer.setVisibility(View.VISIBLE);

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (editFragment == null) {
			editFragment = EditNotificationFragment.newInstance();
			editFragment.setSendNotificationMainFragmentListener(this);
			editFragment.setOnAttachAudioClickListener(this);
		}
		if (!editFragment.isAdded()) {
			transaction.add(R.id.editFragmentContainer, editFragment);
		}

		// The picker gets no listener; the editor obtains the chosen ids by calling
		// getChosenReceieverIds on this manager.
		if (selectReceiveFragment == null) {
			selectReceiveFragment = NotificationSelectReceieveFragment.newInstance();
		}
		if (!selectReceiveFragment.isAdded()) {
			transaction.add(R.id.selectFragmentContainer, selectReceiveFragment);
		}
		transaction.commitAllowingStateLoss();

	}

	/****
	 * 切换到收件箱或发件箱
	 */
	public void chooseRecevieOrSend(int box) {
		chooseBoxType(box);
	}

	/****
	 * 清除新建消息后切换到指定的信箱
	 */
	public void chooseBoxType(int box) {
		// The new-message panes are torn down before switching, so an open draft is discarded.
		// performClick checks the radio button and so drives the group listener. Example:
		// chooseBoxType(Send_box) with value 1 clicks sendBoxButton.
		clearNewNotification();
		switch (box) {
			case Receiver_box:
				receiveBoxButton.performClick();
				break;
			case Send_box:
				sendBoxButton.performClick();
				break;
		}
	}

	/***
	 * 清除已经产生的碎片
	 * 
	 * @param fragmentManager
	 */
	public void clearFragment(Activity activity, FragmentManager fragmentManager) {
		// Every added fragment is removed in one transaction, but the fields keep their instances,
		// so a later add call reattaches the same objects rather than building new ones.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (receiveListFragment != null && receiveListFragment.isAdded()) {
			transaction.remove(receiveListFragment);
		}
		if (receiveReplayListFragment != null && receiveReplayListFragment.isAdded()) {
			transaction.remove(receiveReplayListFragment);
		}
		if (sendListFragment != null && sendListFragment.isAdded()) {
			transaction.remove(sendListFragment);
		}
		if (sendDetailFragment != null && sendDetailFragment.isAdded()) {
			transaction.remove(sendDetailFragment);
		}
		if (editFragment != null && editFragment.isAdded()) {
			transaction.remove(editFragment);
		}
		if (selectReceiveFragment != null && selectReceiveFragment.isAdded()) {
			transaction.remove(selectReceiveFragment);
		}
		transaction.commitAllowingStateLoss();
	}

	/****
	 * 显示新建消息的编辑面板
	 */
	@Override
	public void onNewNotification() {
		// If clearNewNotification nulled the previous editor, a fresh editor and picker are built
		// here.
		showEditFragment(fragmentManager);
	}

	@Override
	public void onSendItemNotification(SendNotificationBean sendNotificationBean) {
		// The bean is passed only to a detail fragment that already exists; showSendDetail then
		// shows the pane, creating the fragment if needed.
		if (sendDetailFragment != null) {
			sendDetailFragment.setNotificationBean(sendNotificationBean);
		}
		showSendDetail(fragmentManager);
	}

	@Override
	public void onAttachAucio(AttachBean attachBean) {
		// Playback uses the attachment's browse URL.
		if (audioControl != null) {
			audioControl.startAudioFileUrl(attachBean.getBrowFileUrl());
		}
	}

	/**
	 * The host activity must forward results here. Both panes' pickers use the same request codes,
	 * so a result goes only to the pane on show, the one that asked.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// showReplayList and showEditFragment each set the other's container to GONE, so after
		// either call at most one of these two branches forwards the result.
		if (editFragment != null && editContainer.getVisibility() == View.VISIBLE) {
			editFragment.onActivityResult(requestCode, resultCode, data);
		}
		if (receiveReplayListFragment != null && replayContainer.getVisibility() == View.VISIBLE) {
			receiveReplayListFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void sendNotificationScuess() {
		// After a send the picker is hidden and the editor and picker are discarded. The send
		// list, if created, is then asked to reload.
		selectContainer.setVisibility(View.GONE);
		clearNewNotification();
		if (sendListFragment != null) {
			sendListFragment.loadNotification();
		}
	}

	public void clearNewNotification() {
		// The clear button is clicked before teardown so its own click handling runs while the
		// panes still exist.
		clearNewButton.performClick();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (selectReceiveFragment != null && selectReceiveFragment.isAdded()) {
			transaction.remove(selectReceiveFragment);
		}
		if (editFragment != null && editFragment.isAdded()) {
			transaction.remove(editFragment);
		}
		transaction.commitAllowingStateLoss();
		// Nulling both fields makes the next showEditFragment build new instances, so no earlier
		// draft or receiver selection carries over.
		selectReceiveFragment = null;
		editFragment = null;
		selectContainer.setVisibility(View.GONE);
		editContainer.setVisibility(View.GONE);
	}

	@Override
	public String getChosenReceieverIds() {
		// Relies on the picker existing; showEditFragment always creates it together with the
		// editor, and both are dropped together.
		return selectReceiveFragment.getReceieveStudentIds();
	}

	@Override
	public void onReceieveItemNotification(NotificationChatBean receiveNotificationBean) {
		// Only the data is handed over; no container visibility changes here, and nothing happens
		// if the reply list has not been created yet.
		if (receiveReplayListFragment != null) {
			receiveReplayListFragment.setNotificationChatBean(receiveNotificationBean);
		}

	}

	public void setVisibility(int visibility) {
		// GONE stops audio and hides all six panes, and VISIBLE shows them again. Any other value,
		// such as INVISIBLE, does nothing. Fragments never created or added are skipped by
		// hideFragment and showFragment.
		if (visibility == View.GONE) {
			if (audioControl != null) {
				audioControl.stopPlayAudio();
			}
			hideFragment(sendListFragment);
			hideFragment(receiveListFragment);
			hideFragment(receiveReplayListFragment);
			hideFragment(sendDetailFragment);
			hideFragment(selectReceiveFragment);
			hideFragment(editFragment);
		} else if (visibility == View.VISIBLE) {
			showFragment(sendListFragment);
			showFragment(receiveListFragment);
			showFragment(receiveReplayListFragment);
			showFragment(sendDetailFragment);
			showFragment(selectReceiveFragment);
			showFragment(editFragment);

		}

	}
}
