/*
 * Lets conversion code report progress and failures back to its caller.
 */
package com.cloud.classroom.audiorecord.lame;

/**
 * SimpleLame 转换与合并的进度（0-100）和错误回调
 */
public interface SimpleLameCallBack {
	public void onProgress(int progress);

	public void onError(String message);
}
