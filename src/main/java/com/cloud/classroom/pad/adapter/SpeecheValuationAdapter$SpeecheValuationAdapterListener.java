/*
 * Callbacks for recording, replaying the user's voice and playing the original voice. Each gets
 * the row's image widget and its sentence bean, and the first two also get a progress button.
 */
package com.cloud.classroom.pad.adapter;

import android.widget.ImageView;

import com.lanvatia.VolumCircleButton;
import com.cloud.classroom.bean.SpeechValuationBean;

public interface SpeecheValuationAdapter$SpeecheValuationAdapterListener {
	public void recordUserVoice(ImageView recordVoiceBg,
 VolumCircleButton progress, SpeechValuationBean bean);

	public void playUserVoice(ImageView playVoiceIcon,
 VolumCircleButton progress, SpeechValuationBean bean);

	public void playOriginalVoice(ImageView playVoiceIcon, SpeechValuationBean bean);
}
