/*
 * Notified when the playback board finishes its hide animation.
 */
package com.cloud.classroom.pad.ui;

/**
 * 面板监听器
 */
public interface PlayAudioRecordBottomBoardControl$BottomBoardControlListener {
	void onHide(int type);
}
