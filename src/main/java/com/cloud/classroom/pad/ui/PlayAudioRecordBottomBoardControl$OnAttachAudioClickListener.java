package com.cloud.classroom.pad.ui;

import com.cloud.classroom.bean.AttachBean;

/**
 * 回复内容列表播放语音录音
 */
public interface PlayAudioRecordBottomBoardControl$OnAttachAudioClickListener {
	/**
	 * 回复语音播放
	 * @param attach
	 */
	void onAttachAucio(AttachBean attach);
}
