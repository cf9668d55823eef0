/*
 * Plays one recording from a path or URL through a single MediaPlayer and keeps its progress in
 * the int state field described above, which gates every public control. initPlay builds a fresh
 * player, registers this object for all four player callbacks and starts asynchronous preparation,
 * and onPrepared then starts playback by itself. play and pause only move between states 2 and 3.
 * stop, errors and initPlay release the player and unregister the call-state listener through
 * releasePlayer, and events go to an optional RecordPlayListener.
 */
package com.cloud.classroom.audiorecord;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import unnamed.CallStateStopListener;

/**
 * 播放一段录音（本地文件或网络地址）。getState(): 0 未播放或已结束, 1 加载中, 2 播放中, 3 暂停。
 * 来电或通话中时停止播放。
 */
public class PlaySoundRecord implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {

	private MediaPlayer mediaPlayer;
	private String recordPath = "";
	private int state = 0;
	private RecordPlayListener listener;
	private TelephonyManager telephonyManager;
	/**
	 * Registered with the telephony service only between initPlay and the next release, so call
	 * events reach this object only while a recording is loaded.
	 */
	private PhoneStateListener callStateListener = new CallStateStopListener(this);

	public PlaySoundRecord(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public void setListener(RecordPlayListener listener) {
		this.listener = listener;
	}

	public void setRecordPath(String recordPath) {
		this.recordPath = recordPath;
	}

	public String getRecordPath() {
		return recordPath;
	}

	public int getState() {
		return state;
	}

	/**
	 * 从头加载并播放录音
	 */
	public void initPlay() {
		// Releasing first lets initPlay be called again during playback without keeping the old
		// player or a second call-state registration.
		releasePlayer();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);
		try {
			mediaPlayer.setDataSource(recordPath);
		} catch (Exception e) {
			// A bad path is reported through the normal error callback, which releases the new
			// player and resets state to 0; initPlay then returns without preparing.
			onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			return;
		}
		// State 1 makes getDuration and getCurrentduration return 0 until onPrepared runs.
		state = 1;
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		if (listener != null) {
			listener.onStartPrepared(recordPath);
		}
		// Asynchronous, so a network URL does not block the caller; the result arrives in
		// onPrepared or onError.
		mediaPlayer.prepareAsync();
	}

	public void play() {
		// Only resumes a paused player; from state 0 (finished or stopped) initPlay is needed to
		// play again.
		if (mediaPlayer != null && state == 3) {
			mediaPlayer.start();
			state = 2;
			if (listener != null) {
				listener.onMediaPlay(recordPath);
			}
		}
	}

	public void pause() {
		if (mediaPlayer != null && state == 2) {
			mediaPlayer.pause();
			state = 3;
			if (listener != null) {
				listener.onMediaPause(recordPath);
			}
		}
	}

	public void stop() {
		// Unlike pause, no listener callback is sent here.
		releasePlayer();
		state = 0;
	}

	public void seekTo(int position) {
		// Ignored while loading (state 1) or idle (state 0).
		if (mediaPlayer != null && (state == 2 || state == 3)) {
			mediaPlayer.seekTo(position);
		}
	}

	/**
	 * 录音时长（毫秒），加载完成前为 0
	 */
	public int getDuration() {
		if (mediaPlayer == null || state == 1) {
			return 0;
		}
		return mediaPlayer.getDuration();
	}

	public int getCurrentduration() {
		if (mediaPlayer == null || state == 1) {
			return 0;
		}
		return mediaPlayer.getCurrentPosition();
	}

	private void releasePlayer() {
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Playback starts as soon as preparation ends, so callers do not need to call play.
		mp.start();
		state = 2;
		if (listener != null) {
			listener.onPrepared(recordPath, mp.getDuration(), mp.getCurrentPosition());
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The player is kept, so duration and position stay readable after completion, but play
		// will not restart it because state is now 0.
		state = 0;
		if (listener != null) {
			listener.onCompletion(recordPath);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		releasePlayer();
		state = 0;
		if (listener != null) {
			listener.onError(recordPath, "播放失败");
		}
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		if (listener != null) {
			listener.onSeekComplete(recordPath);
		}
	}

	/**
	 * 播放状态回调
	 */
	public interface RecordPlayListener {
		public void onStartPrepared(String recordPath);

		public void onPrepared(String recordPath, int duration, int curPosition);

		public void onMediaPlay(String recordPath);

		public void onMediaPause(String recordPath);

		public void onSeekComplete(String recordPath);

		public void onCompletion(String recordPath);

		public void onError(String recordPath, String errorMessage);
	}
}
