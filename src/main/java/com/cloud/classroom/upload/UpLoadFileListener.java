/*
 * Callbacks a screen implements to follow uploads. Each callback is keyed by the local file path
 * from the upload broadcasts.
 */
package com.cloud.classroom.upload;

/**
 * 界面接收的上传广播（BaseActivity、BaseFragment的基础广播转来），以本地文件路径区分文件
 */
public interface UpLoadFileListener {
	void onUpLoadStart(String filePath);

	void onUpLoadLoading(String filePath, long total, long current);

	void onUpLoadSuccess(String filePath, String webUrl);

	void onUpLoadFailure(String filePath);
}
