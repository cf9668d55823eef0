/*
 * Builds the settings menu and passes each button tap to the host activity as an integer code
 * through a listener taken from that activity in onAttach. Whenever the screen becomes visible,
 * the logout button is hidden, labelled as log out, or labelled as switch account, depending on
 * the current user, and the cache size label is refreshed. updateMemory measures the local cache
 * folder and writes the result into the clear-cache button text. It is called from onCreateView
 * and from fragmentVisiable, so the button must already exist.
 */
package com.cloud.classroom.pad.setting.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.SettingBackClickListener;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

	private TextView headerText;
	private Button aboutButton, clearCacheButton, feedbackButton,
			shareButton, updateButton, logoutButton, pushSettingButton,
			rateButton, downloadButton;
	private TextView versionText;
	/**
	 * Set in onAttach from the host activity, which must implement the interface.
	 */
	private SettingFragment$OnSettingListItemListener settingItemListener;

	public static SettingFragment newInstance() {
		SettingFragment fragment = new SettingFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public SettingFragment() {
	}

	@Override
	public void fragmentInVisiable() {
	}

	/**
	 * Uses logoutButton, which is assigned in onCreateView, so this must only run after the view
	 * is built.
	 */
	@Override
	public void fragmentVisiable() {
		UserModule userMoodule = getUserModule();

		// With no user id there is no one to log out, so the button is hidden completely.
		if (TextUtils.isEmpty(userMoodule.getUserId())) {
			logoutButton.setVisibility(View.GONE);
		} else {
			logoutButton.setVisibility(View.VISIBLE);
			// The button reads "log out" only when there are no linked accounts and the user level
			// is "1" or "". One linked account, or a level such as "2", gives "switch account".
			if (userMoodule.getLinkedAccountList().size() == 0 && userMoodule.getUserLevel().equals("1")) {
				logoutButton.setText("退出登录");
			} else if (userMoodule.getLinkedAccountList().size() == 0 && 
					userMoodule.getUserLevel().equals("")) {
				logoutButton.setText("退出登录");
			} else {
				logoutButton.setText("切换账号");
			}
		}
		// The cache may have grown or been cleared while the screen was hidden, so the size is
		// measured again.
		updateMemory();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the host does not implement the interface, the cast fails and a new
			// ClassCastException names the activity, so the problem shows up as soon as the
			// fragment is attached.
			settingItemListener = (SettingFragment$OnSettingListItemListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnSettingListItemListener");
		}
	}

	@Override
	public void onClick(View v) {
		// Codes: logout 0, about 1, update 2, feedback 3, clear cache 4, share 5, rate 6, push 7,
		// download 8. Taps on any other view id are ignored.
		switch (v.getId()) {
		case R.id.btn_setting_about:
			if (settingItemListener != null) {
				settingItemListener.onSettingItem(1);
			}
			break;
		case R.id.btn_setting_update:
			if (settingItemListener != null) {
				settingItemListener.onSettingItem(2);
			}
			break;
		case R.id.btn_setting_feedback:
			if (settingItemListener != null) {
				settingItemListener.onSettingItem(3);
			}
			break;
		case R.id.btn_setting_clearCache:
			if (settingItemListener != null) {
				settingItemListener.onSettingItem(4);
			}
			break;
		case R.id.btn_setting_share:
			if (settingItemListener != null) {
				settingItemListener.onSettingItem(5);
			}
			break;
		case R.id.btn_setting_rate:
			if (settingItemListener != null) {
				settingItemListener.onSettingItem(6);
			}
			break;
		case R.id.btn_setting_push:
			if (settingItemListener != null) {
				settingItemListener.onSettingItem(7);
			}
			break;
		case R.id.btn_setting_logout:
			if (settingItemListener != null) {
				settingItemListener.onSettingItem(0);
			}
			break;
		case R.id.btn_setting_download:
			if (settingItemListener != null) {
				settingItemListener.onSettingItem(8);
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_setting, container,
				false);

		headerText = (TextView) view.findViewById(R.id.setting_header_txt);
		// Tapping the header text is handled by SettingBackClickListener rather than by onClick.
		headerText.setOnClickListener(new SettingBackClickListener(this));

		versionText = (TextView) view.findViewById(R.id.tv_setting_version);
		versionText.setText("当前版本号:" + CommonUtils.getPackageShowVersion(getActivity()));

		pushSettingButton = (Button) view.findViewById(R.id.btn_setting_push);
		pushSettingButton.setText("推送设置");
		pushSettingButton.setOnClickListener(this);
		logoutButton = (Button) view.findViewById(R.id.btn_setting_logout);
		logoutButton.setOnClickListener(this);
		shareButton = (Button) view.findViewById(R.id.btn_setting_share);
		shareButton.setText("分享应用");
		shareButton.setOnClickListener(this);
		downloadButton = (Button) view.findViewById(R.id.btn_setting_download);
		downloadButton.setText("下载管理");
		downloadButton.setOnClickListener(this);
		rateButton = (Button) view.findViewById(R.id.btn_setting_rate);
		rateButton.setText("给应用评分");
		rateButton.setOnClickListener(this);
		clearCacheButton = (Button) view.findViewById(R.id.btn_setting_clearCache);
		clearCacheButton.setOnClickListener(this);
		// Called only after clearCacheButton is assigned just above, because updateMemory writes
		// its label.
		updateMemory();
		feedbackButton = (Button) view.findViewById(R.id.btn_setting_feedback);
		feedbackButton.setText("意见反馈");
		feedbackButton.setOnClickListener(this);
		updateButton = (Button) view.findViewById(R.id.btn_setting_update);
		updateButton.setText("检测更新");
		updateButton.setOnClickListener(this);

		aboutButton = (Button) view.findViewById(R.id.btn_setting_about);
		aboutButton.setText("关于我们");
		aboutButton.setOnClickListener(this);

		return view;
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	public void updateMemory() {

		// The size of the local cache path held by the application's SD file manager is measured
		// on each call, on the calling thread.
		long size = CommonUtils.getFolderSize(ClassRoomApplication.getInstance()
				.getSdFileManager().getLoaclCachePath());
		String sizeString;
		// A size of 1024 or less is treated as no cache. For example, 1024 shows the no-cache
		// label, while 1025 is passed to convertStorage and shown in parentheses.
		if (size <= 1024) {
			clearCacheButton.setText("清除缓存(没有缓存文件)");
		} else {
			sizeString = CommonUtils.convertStorage(size);
			clearCacheButton.setText("清除缓存(" + sizeString + ")");
		}
	}

	@Override
	public void releaseResources() {
	}
}
