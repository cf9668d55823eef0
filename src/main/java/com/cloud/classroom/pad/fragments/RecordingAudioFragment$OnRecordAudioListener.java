package com.cloud.classroom.pad.fragments;

/**
 * 录音Fragment中间层事件控制
 *
 */
public interface RecordingAudioFragment$OnRecordAudioListener {
	/**
	 * 录音关闭
	 */
	public void onRecordAudioClose();
	/**
	 * 结束录音并保存文件
	 */
	public void onStopRecord(String filePath);
}
