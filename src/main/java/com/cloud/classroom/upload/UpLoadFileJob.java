/*
 * Runs one upload and reports it by broadcast. startUpLoad hands the file path to a new
 * CommitFileHelper with this job as its listener. Each callback becomes an Intent carrying
 * "upload_path". UpLoadFileService puts the job in the application's queued list; finish moves it
 * to the completed list once a result arrives.
 */
package com.cloud.classroom.upload;

import android.content.Context;
import android.content.Intent;

import com.cloud.classroom.entry.CommitFileHelper;
import com.cloud.classroom.pad.application.ClassRoomApplication;

/**
 * 一个上传任务：经CommitFileHelper上传，以广播报告开始、进度、结果（成功时带文件地址）
 */
public class UpLoadFileJob implements CommitFileHelper.OnCommitFileListener {
	private final Context context;
	private final UpLoadFileBean fileBean;

	public UpLoadFileJob(Context context, UpLoadFileBean fileBean) {
		this.context = context;
		this.fileBean = fileBean;
	}

	public UpLoadFileBean getFileBean() {
		return fileBean;
	}

	public void startUpLoad() {
		CommitFileHelper commitFileHelper = new CommitFileHelper();
		commitFileHelper.setOnCommitFileListener(this);
		commitFileHelper.commiteFile(fileBean.getFilePath());
	}

	@Override
	public void onStart(String filePath) {
		context.sendBroadcast(broadcast("upload_start_action", filePath));
	}

	@Override
	public void onLoading(String filePath, long total, long current, boolean isUploading) {
		Intent intent = broadcast("upload_loading_action", filePath);
		intent.putExtra("upload_total", total);
		intent.putExtra("upload_current", current);
		context.sendBroadcast(intent);
	}

	/**
	 * 服务端返回"0"才算上传成功
	 */
	@Override
	public void onSuccess(String filePath, String resultCode, String message, String fileUrl) {
		// Any code other than "0", including null, is reported as a failure, so listeners see
		// success only for code "0".
		if (!"0".equals(resultCode)) {
			onFailure(filePath, message);
			return;
		}
		// The job moves to the completed list before the broadcast, so receivers that read the
		// application's lists already see it as done.
		finish();
		Intent intent = broadcast("upload_success_action", filePath);
		intent.putExtra("upload_url", fileUrl);
		context.sendBroadcast(intent);
	}

	@Override
	public void onFailure(String filePath, String strMsg) {
		finish();
		context.sendBroadcast(broadcast("upload_failure_action", filePath));
	}

	private void finish() {
		ClassRoomApplication application = ClassRoomApplication.getInstance();
		// UpLoadFileJob does not override equals, so remove matches this exact instance.
		ClassRoomApplication.queuedUploadsOf(application).remove(this);
		ClassRoomApplication.completedUploadsOf(application).add(this);
	}

	private Intent broadcast(String action, String filePath) {
		Intent intent = new Intent(action);
		// Every broadcast carries the local path, the key UpLoadFileListener implementations use
		// to tell uploads apart.
		intent.putExtra("upload_path", filePath);
		return intent;
	}
}
