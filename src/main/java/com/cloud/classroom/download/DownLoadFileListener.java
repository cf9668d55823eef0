/*
 * Defines the callbacks UI code implements to follow downloads. onDownLoadFinish has an empty
 * default body, so implementers may skip it, while all the other methods are required.
 */
package com.cloud.classroom.download;

/**
 * 界面接收的下载广播（BaseActivity、BaseFragment的基础广播转来），以下载地址区分文件
 */
public interface DownLoadFileListener {
	void onDownLoadStart(String downloadUrl);

	void onDownLoadLoading(String downloadUrl, long totalSize, long downloadSize, long networkSpeed);

	void onDownLoadStop(String downloadUrl);

	void onDownLoadSuccess(String downloadUrl);

	default void onDownLoadFinish(String downloadUrl) {
	}

	void onDownLoadFailure(String downloadUrl, String failureMessage);
}
