/*
 * Callbacks for a download job; onLoading carries total bytes, bytes so far and speed, and
 * DownloadJob itself calls onStop from stopDownLoad.
 */
package com.cloud.classroom.download;

/**
 * 下载任务的状态回调
 */
public interface DownloadJobListener {
	void onStart(DownloadJob job);

	void onLoading(DownloadJob job, long totalSize, long downloadSize, long speed);

	void onStop(DownloadJob job);

	void onSuccess(DownloadJob job);

	void onFinish(DownloadJob job);

	void onFailure(DownloadJob job, String failureStr);
}
