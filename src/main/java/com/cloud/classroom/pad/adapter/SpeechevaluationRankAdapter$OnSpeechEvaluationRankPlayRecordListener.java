/*
 * Callbacks from a ranking row: playing a user's recording with its play icon, and praising a
 * record by its id.
 */
package com.cloud.classroom.pad.adapter;

import android.widget.ImageView;

import com.cloud.classroom.bean.SpeecheValuationRankBean;

public interface SpeechevaluationRankAdapter$OnSpeechEvaluationRankPlayRecordListener {
	public void onPlayRecord(ImageView imageview, SpeecheValuationRankBean bean);

	public void onPraise(String recordId);
}
