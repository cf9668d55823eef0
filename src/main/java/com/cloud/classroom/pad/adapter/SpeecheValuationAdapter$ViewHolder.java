/*
 * Holds the views of one sentence row: the record and play images, their progress buttons, the
 * score icon and text, and the English and Chinese sentences. SpeecheValuationAdapter fills it
 * once per inflated row and reads it back from the row's tag.
 */
package com.cloud.classroom.pad.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvatia.VolumCircleButton;

public class SpeecheValuationAdapter$ViewHolder {

	final SpeecheValuationAdapter adapter;

	ImageView recordBgImage;
	RelativeLayout resultLayout;
	ImageView originalVoiceImage;
	ImageView userVoiceImage;
	VolumCircleButton playUserProgress;
	VolumCircleButton recordUserProgress;
	ImageView scoreIcon;
	public TextView sentenceOfEnglish;
	public TextView sentenceOfChinese;
	public TextView sentenceOfSocre;

	public SpeecheValuationAdapter$ViewHolder(
			SpeecheValuationAdapter speecheValuationAdapter) {
		adapter = speecheValuationAdapter;
	}
}
