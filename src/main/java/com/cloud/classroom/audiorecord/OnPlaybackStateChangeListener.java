/*
 * Callback contract for an audio playback service: each method reports one playback event. Most
 * pass the item being played and its file path, onChangePlayAudioList also carries the chapter
 * list, and onPlayModeChanged carries only an int mode whose values come from the caller.
 */
package com.cloud.classroom.audiorecord;

import com.cloud.classroom.bean.TextBookChapterBean;

import java.util.ArrayList;

/**
 * 音频播放状态监听：PadAudioService 把每一次状态变化通知给所有注册的监听者
 */
public interface OnPlaybackStateChangeListener {

	public void onStartPrepared(MP3FileBean mp3FileBean, String filePath);

	public void onPrepared(MP3FileBean mp3FileBean, String filePath);

	/**
	 * 播放进度，位置和时长以毫秒计
	 */
	public void onPlayProgressUpdate(String filePath, int curPosition, int duration);

	public void onPlayNewMP3(MP3FileBean mp3FileBean);

	public void onPlayModeChanged(int playMode);

	public void onMP3Paused(MP3FileBean mp3FileBean, String filePath);

	public void onMP3Stopped(MP3FileBean mp3FileBean, String filePath);

	public void onCompletion(MP3FileBean mp3FileBean, String filePath);

	public void onMP3Played(MP3FileBean mp3FileBean, String filePath);

	public void onChangePlayAudioList(MP3FileBean mp3FileBean, ArrayList<TextBookChapterBean> chapterList);

	public void onError(MP3FileBean mp3FileBean, String filePath, String errorMessage);

	public void onSeekComplete(MP3FileBean mp3FileBean, String filePath);
}
