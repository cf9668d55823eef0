/*
 * Tracks this object's audio focus on the music stream as one of three int levels and passes focus
 * changes on to a MusicFocusable. A player calls tryToGetAudioFocus before playing and
 * giveUpAudioFocus when done. The system then calls onAudioFocusChange on this same object,
 * because it registers itself as the listener in both requests. The stored level is updated before
 * the focusable is told, so the callback can already read the new value from getAudioFocus.
 */
package com.cloud.classroom.audiorecord;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音频焦点管理：getAudioFocus() 为 0 时没有焦点（暂停），1 时可降低音量继续播放，2 时拥有焦点
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

	public static final int NoFocusNoDuck = 0;
	public static final int NoFocusCanDuck = 1;
	public static final int Focused = 2;

	private AudioManager audioManager;
	private MusicFocusable focusable;
	/**
	 * Starts at NoFocusNoDuck; only tryToGetAudioFocus, giveUpAudioFocus and onAudioFocusChange
	 * change it.
	 */
	private int audioFocus = NoFocusNoDuck;

	public AudioFocusHelper(Context context, MusicFocusable focusable) {
		this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		this.focusable = focusable;
	}

	public int getAudioFocus() {
		return audioFocus;
	}

	public boolean tryToGetAudioFocus() {
		// The system request is skipped when focus is already held, so repeat calls return true
		// without a new request; a denied request leaves the level as it was and returns false.
		if (audioFocus != Focused && audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			audioFocus = Focused;
		}
		return audioFocus == Focused;
	}

	public boolean giveUpAudioFocus() {
		// If the system refuses to abandon focus, the level stays as it was and false is returned.
		if (audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			audioFocus = NoFocusNoDuck;
		}
		return audioFocus == NoFocusNoDuck;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		// Any focus code not listed here, such as a transient gain, changes neither the level nor
		// the focusable.
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_GAIN:
			audioFocus = Focused;
			focusable.onGainedAudioFocus();
			break;
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			audioFocus = NoFocusCanDuck;
			focusable.onLostAudioFocus();
			break;
		case AudioManager.AUDIOFOCUS_LOSS:
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			audioFocus = NoFocusNoDuck;
			focusable.onLostAudioFocus();
			break;
		}
	}

	/**
	 * 播放方在焦点变化时得到通知
	 */
	public interface MusicFocusable {
		public void onGainedAudioFocus();

		public void onLostAudioFocus();
	}
}
