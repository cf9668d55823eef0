/*
 * Holds the views of one ranking row for SpeechevaluationRankAdapter to refill on reuse. These are
 * the order number, name, photo, rank icon, score, play icon, praise icon and count, school and
 * time.
 */
package com.cloud.classroom.pad.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class SpeechevaluationRankAdapter$ViewHolder {

	final SpeechevaluationRankAdapter adapter;

	public TextView rankOrderNumber;
	public TextView userName;
	public ImageView rankImageIcon;
	public ImageView userPhoto;
	public ImageView playState;
	public TextView score;
	public ImageView playUserRecordView;
	public ImageView praiseIcon;
	public TextView praiseNum;
	public TextView rankSchoolName;
	public TextView rankTime;

	public SpeechevaluationRankAdapter$ViewHolder(
			SpeechevaluationRankAdapter speechevaluationRankAdapter) {
		adapter = speechevaluationRankAdapter;
	}

}
