/*
 * Takes the AppVersionInfo from the starting Intent, passes it to CheckAppUpdate.startService to
 * begin the download, and toasts the version being fetched.
 */
package com.cloud.classroom.upgrade;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import com.cloud.classroom.utils.CommonUtils;

/**
 * 下载安装新版本：把extra "AppVersionInfo"的升级包交给UpgradeDownLoadService下载，完成后安装
 */
public class UpgradeActivity extends Activity {

	/** 升级包保存目录 */
	public static final String RootFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/classRoom/upgrade";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppVersionInfo info = (AppVersionInfo) getIntent().getSerializableExtra("AppVersionInfo");
		if (info != null) {
			new CheckAppUpdate(this).startService(info);
			CommonUtils.showShortToast(this, "正在下载新版本(" + info.getVersion() + ")");
		}
		// Finishes in every case, including a missing extra, so the activity never stays on
		// screen.
		finish();
	}
}
