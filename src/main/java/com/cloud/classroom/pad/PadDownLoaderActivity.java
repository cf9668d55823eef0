/*
 * Shows the offline download list. On creation it starts DownLoadService with the action
 * add_history_to_download and then adds DownLoadFileFrament to the container.
 */
package com.cloud.classroom.pad;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.download.DownLoadService;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.fragments.DownLoadFileFrament;

public class PadDownLoaderActivity extends BaseActivity {
	private DownLoadFileFrament downLoadFragment;

	private void addDownLoadFragment() {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		downLoadFragment = DownLoadFileFrament.newInstance();
		ft.add(R.id.download_fragment_content, downLoadFragment);
		// commitAllowingStateLoss lets the add go through even after state is saved, at the cost
		// of losing it on restore.
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_list);
		initTitleBar();
		this.setTitle("离线下载");
		this.setTitleLeftWithArrowBack("返回");
		Intent downLoadServiceIntent = new Intent(
				ClassRoomApplication.getInstance(), DownLoadService.class);
		// This action string is what the service receives, so it must match the value the service
		// expects.
		downLoadServiceIntent.setAction("add_history_to_download");
		startService(downLoadServiceIntent);
		addDownLoadFragment();
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
	}
}
