/*
 * Shows the offline-download list in DownLoadFileFrament and keeps the title bar's edit toggle in
 * step with it. On creation it rebuilds the application's download lists from the user's saved
 * records, then decides whether the toggle shows. The activity and the fragment share edit mode:
 * the toggle pushes it into the fragment, and the fragment's delete callback makes the activity
 * count again. ClassRoomApplication's completed and queued lists are the state shared with the
 * rest of the app.
 */
package com.cloud.classroom.pad;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.download.DownloadJob;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.pad.db.DownLoadColumnDatabaseHelper;
import com.cloud.classroom.pad.fragments.DownLoadFileFrament;
import com.cloud.classroom.utils.CommonUtils;
import com.melvoza.pad.R;

import java.util.List;

/***
 * 离线下载界面
 */
public class DownLoaderActivity extends BaseActivity implements DownLoadFileFrament.OnDelteDownloadJobClickListener {
	private DownLoadFileFrament newFragment;
	private boolean isEditMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloader_layout);
		initTitleBar();
		setTitle("离线下载");
		setTitleLeftImage(R.drawable.titlebar_back);
		initView();
		// Must run before refreshRightTextState, or restored records would be missing from the
		// count and the toggle could fail to appear.
		addHistoryDownLoadFile();
		refreshRightTextState();
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	/**
	 * Counts completed plus queued jobs in the application lists. For example, 3 completed and 1
	 * queued gives 4, so the right text becomes 编辑. Every call resets edit mode to off and
	 * installs a new listener, so after a delete the toggle starts again from 编辑.
	 */
	public void refreshRightTextState() {
		int downLoadCompletedCount = ClassRoomApplication.getInstance().getCompletedDownloads().size();
		int downLoadCount = ClassRoomApplication.getInstance().getQueuedDownloads().size();
		int downLoadSize = downLoadCompletedCount + downLoadCount;
		if (downLoadSize > 0) {
			isEditMode = false;
			setTitleRightText("编辑");
			setTitleRightClick(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (isEditMode) {// 编辑模式
						isEditMode = false;
						setTitleRightText("编辑");
					} else {
						isEditMode = true;
						setTitleRightText("完成");
					}
					// newFragment is set in initView, which onCreate runs before any click can
					// arrive.
					newFragment.setEditMode(isEditMode);
				}
			});
		} else {
			setTitleRightText("");
		}
	}

	@Override
	public void releaseResources() {

	}

	private void initView() {
		FragmentTransaction fts = getFragmentManager().beginTransaction();
		newFragment = DownLoadFileFrament.newInstance();
		fts.add(R.id.download_fragment, newFragment);
		fts.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void OnDelteDownloadJobClick() {
		refreshRightTextState();
	}

	/**
	 * 显示下载过的文件
	 */
	private void addHistoryDownLoadFile() {
		// Reads the records of the current user only. A record whose URL already has a job in the
		// download stack is skipped, so a URL that is already tracked gets no second job. Null
		// records are ignored.
		UserModule mUserModule = getUserModule();
		List<DownLoadFileBean> downloadResourceList = DownLoadColumnDatabaseHelper.getDownLoadRecordList(this, mUserModule.getUserId());
		for (DownLoadFileBean mDownLoadFileBean : downloadResourceList) {
			if (mDownLoadFileBean != null) {
				DownloadJob oldDownloadJob = ClassRoomApplication.getInstance().checkDownloadJobStack(mDownLoadFileBean.getDownloadURL());
				if (oldDownloadJob == null) {// 下载堆栈里没有，则重新创建
					DownloadJob downloadJob = new DownloadJob(mDownLoadFileBean);
					// 下载状态：0 未完成，4 已完成

					boolean downloadProductFileExist = CommonUtils.isFileExist(mDownLoadFileBean.getDownLoadFilePath());
					// A file present at the record's path counts as finished; otherwise the job
					// goes to the queued list as unfinished.
					if (downloadProductFileExist) {// 存在
						downloadJob.setDownLoadStste(4);
						ClassRoomApplication.getInstance().getCompletedDownloads().add(downloadJob);
					} else {// 不存在
						downloadJob.setDownLoadStste(0);
						ClassRoomApplication.getInstance().getQueuedDownloads().add(downloadJob);
					}
				}
			}
		}
	}

}
