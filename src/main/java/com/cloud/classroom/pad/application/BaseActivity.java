/*
 * Base activity that registers itself on the application's activity stack when created. On destroy
 * it unregisters its receivers, dismisses the progress dialog, calls releaseResources and leaves
 * the stack. registBaseReceiver builds one filter from the caller's actions plus the download and
 * upload action sets. Each intent it receives goes first to dispatchFileBroadcast, which forwards
 * file events to the activity if it implements the matching listener, and otherwise to onReceiver.
 * User info and module counts come from services started here, and their results return as
 * broadcasts to the listener registered beforehand. The static helpers are shared with
 * BaseFragment.
 */
package com.cloud.classroom.pad.application;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View.OnClickListener;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.ModelNumberBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.download.DownLoadFileListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.service.GetModelMessageService;
import com.cloud.classroom.pad.service.UpdateUserInfomationService;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;
import com.cloud.classroom.pad.ui.ProgressCommonDialog;
import com.cloud.classroom.pad.ui.TitleBar;
import com.cloud.classroom.upload.UpLoadFileBean;
import com.cloud.classroom.upload.UpLoadFileListener;
import com.cloud.classroom.utils.SDFileManager;

import unnamed.BaseActivityCloseListener;
import unnamed.BaseActivityExitListener;
import unnamed.BaseActivityFinishListener;
import unnamed.ExitAppDialogListener;
import unnamed.LowMemoryToastRunnable;

/**
 * 界面基类：标题栏、对话框、界面跳转、基础广播（下载、上传、用户信息、模块数目）
 */
public abstract class BaseActivity extends Activity {

	/**
	 * Every entry begins with "download_", which is the prefix dispatchFileBroadcast tests before
	 * matching the exact names.
	 */
	public static final String[] BroadcastDownLoadReceiverActions = { "download_start_action",
			"download_loading_action", "download_stop_action", "download_scuess_action",
			"download_finish_action", "download_error_action" };
	/**
	 * Every entry begins with "upload_", the prefix dispatchFileBroadcast tests for upload events.
	 */
	public static final String[] BroadcastUpLoadReceiverActions = { "upload_start_action",
			"upload_loading_action", "upload_success_action", "upload_failure_action" };

	private TitleBar titleBar;
	private ProgressCommonDialog progressDialog;
	/**
	 * Each receiver field is null whenever its receiver is not registered. unregist returns null
	 * so that callers can clear the field in the same assignment.
	 */
	private BroadcastReceiver baseReceiver;
	private BroadcastReceiver userInfoReceiver;
	private BroadcastReceiver modelNumberReceiver;
	private BroadcastReceiver appInstallReceiver;

	/**
	 * Called from onDestroy after receivers and the progress dialog are gone and before the
	 * activity leaves the application stack.
	 */
	public abstract void releaseResources();

	/**
	 * Receives base-receiver broadcasts that were not taken as file events, and every package
	 * added or removed broadcast.
	 */
	public abstract void onReceiver(Intent intent);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Being on the stack is what lets getLastActivityName, popAllActivityExceptOne and exitApp
		// see this activity.
		ClassRoomApplication.getInstance().pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Receivers are unregistered before super.onDestroy, while the activity can still
		// unregister what it registered.
		unregistApplicationBaseReceiver();
		userInfoReceiver = unregist(userInfoReceiver);
		modelNumberReceiver = unregist(modelNumberReceiver);
		appInstallReceiver = unregist(appInstallReceiver);
		dismissProgressDialog();
		releaseResources();
		ClassRoomApplication.getInstance().popActivity(this);
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Posted to the UI thread because the toast it shows must be created there.
		runOnUiThread(new LowMemoryToastRunnable(this));
	}

	public UserModule getUserModule() {
		return UserAccountManage.getUserModule(this);
	}

	public SDFileManager getSDFileManager() {
		return ClassRoomApplication.getInstance().getSdFileManager();
	}

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	public void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	public void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	public void startLoginActivity() {
		startLoginActivity(true);
	}

	public void startLoginActivity(boolean hasBackButton) {
		// The simple class name of the calling activity, for example "MainActivity", is passed to
		// the login flow.
		UserAccountManage.startLoginActivity(this, getClass().getSimpleName(), hasBackButton);
	}

	/**
	 * 退出程序确认
	 */
	public void exitApplication() {
		showCommitDialog(this, "提示", "是否退出应用?", "确定", "取消", new ExitAppDialogListener(this));
	}

	/*** 标题栏，布局中id为title_bar ***/

	public void initTitleBar() {
		getTitleBar();
	}

	/**
	 * The title bar is looked up on first use, so the layout must already be set and contain
	 * R.id.title_bar, or the listener call throws. The default close listener is attached only at
	 * that first lookup, and the left-click setters below replace it.
	 */
	private TitleBar getTitleBar() {
		if (titleBar == null) {
			titleBar = (TitleBar) findViewById(R.id.title_bar);
			titleBar.setTitleLeftClick(new BaseActivityCloseListener(this));
		}
		return titleBar;
	}

	public void setTitle(String title) {
		getTitleBar().setTitle(title);
	}

	public void setTitleLeftImage(int resId) {
		getTitleBar().setLeftImage(resId);
	}

	public void setTitleLeftText(String text) {
		getTitleBar().setLeftText(text);
	}

	public void setTitleLeftTextColor(String color) {
		getTitleBar().setLeftTextColor(color);
	}

	public void setTitleLeftClick(OnClickListener listener) {
		getTitleBar().setTitleLeftClick(listener);
	}

	/**
	 * 左侧返回箭头加文字，点击关闭界面
	 */
	public void setTitleLeftWithArrowBack(String text) {
		getTitleBar().setLeftWithArrowBack(text);
		// Replaces the default close listener that getTitleBar attached.
		getTitleBar().setTitleLeftClick(new BaseActivityFinishListener(this));
	}

	/**
	 * 左侧文字，点击关闭界面
	 */
	public void setTitleLeftBack(String text) {
		getTitleBar().setLeftText(text);
		getTitleBar().setTitleLeftClick(new BaseActivityExitListener(this));
	}

	public void setTitleRightText(String text) {
		getTitleBar().setRightText(text);
	}

	public void setTitleRightImage(int resId) {
		getTitleBar().setRightImage(resId);
	}

	public void setTitleRightButton(int backgroundResId, String text, String color) {
		getTitleBar().setRightButton(backgroundResId, text, color);
	}

	public void setTitleRightClick(OnClickListener listener) {
		getTitleBar().setTitleRightClick(listener);
	}

	/*** 对话框 ***/

	public void showProgressDialog(Context context, String message) {
		// One dialog is reused. Its message is updated even while it is showing, and show is
		// called only when it is hidden, so repeated calls never stack dialogs.
		if (progressDialog == null) {
			progressDialog = new ProgressCommonDialog(context, R.style.dialog);
		}
		progressDialog.setMessage(message);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			// Clearing the field makes the next showProgressDialog build a fresh dialog, possibly
			// for another context.
			progressDialog = null;
		}
	}

	public void showCommitDialog(Context context, String title, String message, String okText,
			CommonDialog$OnCommonDialog listener) {
		// Passing "" as the cancel text gives the single-button form described below.
		showCommitDialog(context, title, message, okText, "", listener);
	}

	/**
	 * cancelText为空时只有确定按钮
	 */
	public void showCommitDialog(Context context, String title, String message, String okText,
			String cancelText, CommonDialog$OnCommonDialog listener) {
		showDialog(context, title, message, okText, cancelText, listener);
	}

	/**
	 * Package-private and static so that BaseFragment can show the same dialog. Each call builds
	 * and shows a new dialog.
	 */
	static void showDialog(Context context, String title, String message, String okText,
			String cancelText, CommonDialog$OnCommonDialog listener) {
		CommonDialog dialog = new CommonDialog(context);
		dialog.setTitle(title);
		dialog.setMsg(message);
		dialog.setShowOkButtonText(okText);
		dialog.setCancle_text(cancelText);
		dialog.setListener(listener);
		dialog.show();
	}

	/*** 下载、上传 ***/

	public void downLoadFile(String downloadUrl, String fileDes, String modularName) {
		// The fourth constructor argument is always passed as "" from here.
		ClassRoomApplication.getInstance().getDownloadInterface()
				.addToDownloadQueue(new DownLoadFileBean(downloadUrl, fileDes, modularName, ""));
	}

	public void upLoadFile(AttachBean attachBean, String modularName) {
		upLoadFile(attachBean.getSdCardFileSDPath(), modularName);
	}

	public void upLoadFile(String filePath, String modularName) {
		ClassRoomApplication.getInstance().getUpLoadFileInterface()
				.addToDownloadQueue(new UpLoadFileBean(filePath, modularName));
	}

	/*** 后台服务 ***/

	/**
	 * 获取首页各模块的消息数目，结果由setOnModleNumberListener的监听收到
	 */
	public void getModelNumber() {
		startService(new Intent(this, GetModelMessageService.class));
	}

	public void setOnModleNumberListener(final GetModelMessageService.OnModleMessageListener listener) {
		// The previous receiver is unregistered first, so only the latest listener gets counts.
		// The field is reassigned on the next line.
		unregist(modelNumberReceiver);
		modelNumberReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The service's broadcast must carry the result as a serializable extra under the
				// key "ModelNumberBean".
				listener.OnModleNumFinish((ModelNumberBean) intent.getSerializableExtra("ModelNumberBean"));
			}
		};
		registerReceiver(modelNumberReceiver, new IntentFilter(GetModelMessageService.ModelAction));
	}

	/**
	 * 刷新用户信息，结果由setOnGetUserInfoListener的监听收到
	 */
	public void getUserInfo() {
		startService(new Intent(this, UpdateUserInfomationService.class));
	}

	public void setOnGetUserInfoListener(UserAccountManage.OnUserInfoListener listener) {
		// As with the module count receiver, any earlier listener is dropped before the new one is
		// registered.
		unregist(userInfoReceiver);
		userInfoReceiver = userInfoReceiver(listener);
		registerReceiver(userInfoReceiver, userInfoFilter());
	}

	static IntentFilter userInfoFilter() {
		IntentFilter filter = new IntentFilter(UserAccountManage.SwitchAccountAction);
		filter.addAction(UserAccountManage.UpdataAccountAction);
		return filter;
	}

	static BroadcastReceiver userInfoReceiver(final UserAccountManage.OnUserInfoListener listener) {
		return new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The filter holds only two actions, so anything other than the switch action is
				// treated as an info update.
				if (UserAccountManage.SwitchAccountAction.equals(intent.getAction())) {
					listener.onSwitchAccount();
				} else {
					listener.onChangeUserInfo();
				}
			}
		};
	}

	/*** 广播 ***/

	/**
	 * 注册基础广播：actions交给onReceiver，下载、上传广播交给实现了对应监听的界面
	 */
	public void registBaseReceiver(String[] actions, boolean downLoad, boolean upLoad) {
		// Calling this again replaces the earlier receiver and filter instead of adding a second
		// one.
		unregistApplicationBaseReceiver();
		baseReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// File events are consumed here only when this activity implements the matching
				// listener; all other intents fall through to onReceiver.
				if (!dispatchFileBroadcast(BaseActivity.this, intent)) {
					onReceiver(intent);
				}
			}
		};
		registerReceiver(baseReceiver, baseFilter(actions, downLoad, upLoad));
	}

	public void unregistApplicationBaseReceiver() {
		baseReceiver = unregist(baseReceiver);
	}

	/**
	 * 应用安装、卸载广播交给onReceiver
	 */
	public void registerAppInstallBoradCastReceiver() {
		unregist(appInstallReceiver);
		appInstallReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				onReceiver(intent);
			}
		};
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package added and removed broadcasts carry a package: data URI, and a filter without
		// this scheme would not match them.
		filter.addDataScheme("package");
		registerReceiver(appInstallReceiver, filter);
	}

	/**
	 * Always returns null, so callers write field = unregist(field) to unregister and clear in one
	 * step.
	 */
	private BroadcastReceiver unregist(BroadcastReceiver receiver) {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		return null;
	}

	/**
	 * actions may be null. For example, actions {"a"} with downLoad true and upLoad false gives a
	 * filter of seven actions.
	 */
	static IntentFilter baseFilter(String[] actions, boolean downLoad, boolean upLoad) {
		IntentFilter filter = new IntentFilter();
		if (actions != null) {
			for (String action : actions) {
				filter.addAction(action);
			}
		}
		if (downLoad) {
			for (String action : BroadcastDownLoadReceiverActions) {
				filter.addAction(action);
			}
		}
		if (upLoad) {
			for (String action : BroadcastUpLoadReceiverActions) {
				filter.addAction(action);
			}
		}
		return filter;
	}

	/**
	 * 下载、上传广播转给界面实现的DownLoadFileListener、UpLoadFileListener，已处理返回true
	 */
	static boolean dispatchFileBroadcast(Object host, Intent intent) {
		String action = intent.getAction();
		// A host that implements only UpLoadFileListener fails this test for download actions,
		// then fails the upload prefix test too, so those intents return false and reach
		// onReceiver.
		if (host instanceof DownLoadFileListener && action.startsWith("download_")) {
			DownLoadFileListener listener = (DownLoadFileListener) host;
			String url = intent.getStringExtra("download_url");
			if (action.equals("download_start_action")) {
				listener.onDownLoadStart(url);
			} else if (action.equals("download_loading_action")) {
				// Missing size, total or speed extras read as 0.
				listener.onDownLoadLoading(url, intent.getLongExtra("download_total", 0),
						intent.getLongExtra("download_size", 0), intent.getLongExtra("download_speed", 0));
			} else if (action.equals("download_stop_action")) {
				listener.onDownLoadStop(url);
			} else if (action.equals("download_scuess_action")) {
				listener.onDownLoadSuccess(url);
			} else if (action.equals("download_finish_action")) {
				listener.onDownLoadFinish(url);
			} else if (action.equals("download_error_action")) {
				// The failure reason is always passed as "".
				listener.onDownLoadFailure(url, "");
			}
			// Returns true for any action starting with "download_", even one matching none of the
			// six names, so such an action never reaches onReceiver.
			return true;
		}
		if (host instanceof UpLoadFileListener && action.startsWith("upload_")) {
			UpLoadFileListener listener = (UpLoadFileListener) host;
			String filePath = intent.getStringExtra("upload_path");
			if (action.equals("upload_start_action")) {
				listener.onUpLoadStart(filePath);
			} else if (action.equals("upload_loading_action")) {
				listener.onUpLoadLoading(filePath, intent.getLongExtra("upload_total", 0),
						intent.getLongExtra("upload_current", 0));
			} else if (action.equals("upload_success_action")) {
				listener.onUpLoadSuccess(filePath, intent.getStringExtra("upload_url"));
			} else if (action.equals("upload_failure_action")) {
				listener.onUpLoadFailure(filePath);
			}
			// As with downloads, any "upload_" action counts as handled once the host implements
			// UpLoadFileListener.
			return true;
		}
		return false;
	}
}
