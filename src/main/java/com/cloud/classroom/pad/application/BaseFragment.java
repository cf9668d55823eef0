/*
 * Base fragment that reports visibility through fragmentVisiable and fragmentInVisiable from
 * onResume and onHiddenChanged. Its receivers are registered on the host activity and unregistered
 * in onDestroy before releaseResources. The title bar and loading view must be bound with
 * initTitleBar and initLoadingLayout before their setters are used. Dialogs, intent filters and
 * file-event dispatch reuse BaseActivity's static helpers, with the fragment itself as the
 * listener host.
 */
package com.cloud.classroom.pad.application;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.cloud.classroom.audiorecord.MP3FileBean;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.service.UpdateUserInfomationService;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.pad.ui.CommonDialog$OnCommonDialog;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.pad.ui.ProgressCommonDialog;
import com.cloud.classroom.pad.ui.TitleBar;
import com.cloud.classroom.upload.UpLoadFileBean;
import com.cloud.classroom.utils.SDFileManager;

import unnamed.FragmentCloseClickListener;
import unnamed.FragmentDialogDismissListener;
import unnamed.FragmentFinishClickListener;

/**
 * Fragment基类：标题栏、加载视图、对话框、界面跳转、基础广播。
 * 实现了UserAccountManage.OnUserInfoListener的Fragment自动收到账号切换和用户信息更新。
 */
public abstract class BaseFragment extends Fragment {

	private TitleBar titleBar;
	private LoadingCommonView loadingView;
	private ProgressCommonDialog progressDialog;
	private BroadcastReceiver baseReceiver;
	private BroadcastReceiver userInfoReceiver;

	public abstract void fragmentVisiable();

	public abstract void fragmentInVisiable();

	public abstract void onReceiver(Intent intent);

	public abstract void releaseResources();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment implementing OnUserInfoListener is registered automatically. The receiver
		// goes on the host activity, so the fragment must be attached when onCreate runs.
		if (this instanceof UserAccountManage.OnUserInfoListener) {
			userInfoReceiver = BaseActivity.userInfoReceiver((UserAccountManage.OnUserInfoListener) this);
			getActivity().registerReceiver(userInfoReceiver, BaseActivity.userInfoFilter());
		}
	}

	/**
	 * 显示时（包括第一次显示、从其他界面返回）通知fragmentVisiable
	 */
	@Override
	public void onResume() {
		super.onResume();
		// A fragment hidden with a transaction, as FragmentManagerStack does, does not report
		// itself visible when its activity resumes.
		if (!isHidden()) {
			fragmentVisiable();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Show and hide transactions trigger this, which is how switches made by
		// FragmentManagerStack reach the visibility hooks.
		if (hidden) {
			fragmentInVisiable();
		} else {
			fragmentVisiable();
		}
	}

	@Override
	public void onDestroy() {
		if (userInfoReceiver != null) {
			// Must unregister on the same activity that registered it, so getActivity must still
			// return it here.
			getActivity().unregisterReceiver(userInfoReceiver);
			userInfoReceiver = null;
		}
		unregistBaseReceiver();
		dismissProgressDialog();
		releaseResources();
		super.onDestroy();
	}

	public UserModule getUserModule() {
		return UserAccountManage.getUserModule(getActivity());
	}

	public SDFileManager getSDFileManager() {
		return ClassRoomApplication.getInstance().getSdFileManager();
	}

	public Typeface getDefaultTypeface() {
		return ClassRoomApplication.getInstance().getTypeFace();
	}

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	public void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(getActivity(), cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	public void openActivityForResult(Class<?> cls, int requestCode) {
		openActivityForResult(cls, null, requestCode);
	}

	public void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(getActivity(), cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	public void startLoginActivity() {
		// Always asks for the login screen with a back button, unlike the activity version, which
		// can turn it off.
		UserAccountManage.startLoginActivity(getActivity(), getClass().getSimpleName(), true);
	}

	/**
	 * 刷新用户信息，结果由实现OnUserInfoListener的界面收到
	 */
	public void getUserInfo() {
		getActivity().startService(new Intent(getActivity(), UpdateUserInfomationService.class));
	}

	public void hideSoftInputFromWindow(View view) {
		InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// The flag 0 hides the keyboard unconditionally. The view must be attached to a window to
		// have a token.
		manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/*** 标题栏，布局中id为title_bar ***/

	public void initTitleBar(View view) {
		// Unlike BaseActivity, the lookup is not lazy, so any title setter called before this
		// method throws because titleBar is still null.
		titleBar = (TitleBar) view.findViewById(R.id.title_bar);
		titleBar.setTitleLeftClick(new FragmentCloseClickListener(this));
	}

	public void setTitle(String title) {
		titleBar.setTitle(title);
	}

	public void setTitleColor(String color) {
		titleBar.setTitleColor(color);
	}

	public void setTitleBackgroundColor(String color) {
		titleBar.setTitleBackgroundColor(color);
	}

	public void setTitleLeftText(String text) {
		titleBar.setLeftText(text);
	}

	public void setTitleLeftTextColor(String color) {
		titleBar.setLeftTextColor(color);
	}

	/**
	 * 左侧文字，点击关闭界面
	 */
	public void setTitleLeftBack(String text) {
		titleBar.setLeftText(text);
		titleBar.setTitleLeftClick(new FragmentFinishClickListener(this));
	}

	public void setTitleLeftClick(OnClickListener listener) {
		titleBar.setTitleLeftClick(listener);
	}

	public void setTitleRightText(String text) {
		titleBar.setRightText(text);
	}

	public void setTitleRightTextColor(String color) {
		titleBar.setRightTextColor(color);
	}

	public void setTitleRightClick(OnClickListener listener) {
		titleBar.setTitleRightClick(listener);
	}

	/*** 加载视图，布局中id为loading_view_layout ***/

	public void initLoadingLayout(View view) {
		// Must run before the loading setters below, which use loadingView without a null check.
		loadingView = (LoadingCommonView) view.findViewById(R.id.loading_view_layout);
	}

	public void setLoadingVisibility(int visibility) {
		loadingView.setVisibility(visibility);
	}

	public void setLoadingState(String title) {
		loadingView.setLoadingState(title);
	}

	public void setNodataState(int resId, String title) {
		loadingView.setNodataState(resId, title);
	}

	/*** 对话框 ***/

	public void showProgressDialog(String message) {
		// Same reuse rule as in BaseActivity, but the dialog is built on the host activity.
		if (progressDialog == null) {
			progressDialog = new ProgressCommonDialog(getActivity(), R.style.dialog);
		}
		progressDialog.setMessage(message);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 只有确定按钮，点击后关闭
	 */
	public void showCommitDialog(Context context, String title, String message, String okText) {
		// The default listener only dismisses the dialog when OK is pressed.
		showCommitDialog(context, title, message, okText, new FragmentDialogDismissListener(this));
	}

	public void showCommitDialog(Context context, String title, String message, String okText,
			CommonDialog$OnCommonDialog listener) {
		showCommitDialog(context, title, message, okText, "", listener);
	}

	public void showCommitDialog(Context context, String title, String message, String okText,
			String cancelText, CommonDialog$OnCommonDialog listener) {
		BaseActivity.showDialog(context, title, message, okText, cancelText, listener);
	}

	/*** 下载、上传 ***/

	public void downLoadFile(String downloadUrl, String fileDes, String modularName) {
		ClassRoomApplication.getInstance().getDownloadInterface()
				.addToDownloadQueue(new DownLoadFileBean(downloadUrl, fileDes, modularName, ""));
	}

	/**
	 * 下载听力音频，记录其所属的产品和章节
	 */
	public void downLoadFile(String downloadUrl, String fileDes, String modularName, MP3FileBean mp3FileBean) {
		DownLoadFileBean downLoadFileBean = new DownLoadFileBean(downloadUrl, fileDes, modularName, "");
		// Attaches the audio record and its product resource to the job, so mp3FileBean must be
		// non-null.
		downLoadFileBean.setMP3FileBean(mp3FileBean);
		downLoadFileBean.setProductResourceBean(mp3FileBean.getProductResourceBean());
		ClassRoomApplication.getInstance().getDownloadInterface().addToDownloadQueue(downLoadFileBean);
	}

	public void upLoadFile(AttachBean attachBean, String modularName) {
		upLoadFile(attachBean.getSdCardFileSDPath(), modularName);
	}

	public void upLoadFile(String filePath, String modularName) {
		ClassRoomApplication.getInstance().getUpLoadFileInterface()
				.addToDownloadQueue(new UpLoadFileBean(filePath, modularName));
	}

	/*** 广播 ***/

	/**
	 * 注册基础广播：actions交给onReceiver，下载、上传广播交给实现了对应监听的Fragment
	 */
	public void registBaseReceiver(String[] actions, boolean downLoad, boolean upLoad) {
		unregistBaseReceiver();
		baseReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The fragment, not its activity, is the host, so the fragment itself must
				// implement the download or upload listener to get file events.
				if (!BaseActivity.dispatchFileBroadcast(BaseFragment.this, intent)) {
					onReceiver(intent);
				}
			}
		};
		// Registered on the host activity, which is why unregistBaseReceiver also needs
		// getActivity.
		getActivity().registerReceiver(baseReceiver, BaseActivity.baseFilter(actions, downLoad, upLoad));
	}

	private void unregistBaseReceiver() {
		if (baseReceiver != null) {
			getActivity().unregisterReceiver(baseReceiver);
			baseReceiver = null;
		}
	}
}
