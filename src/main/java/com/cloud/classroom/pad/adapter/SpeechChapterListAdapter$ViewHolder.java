/*
 * Caches the playing-indicator view and title text of one chapter row so SpeechChapterListAdapter
 * can rebind a recycled row without looking its views up again.
 */
package com.cloud.classroom.pad.adapter;

import android.view.View;
import android.widget.TextView;

public class SpeechChapterListAdapter$ViewHolder {

	final SpeechChapterListAdapter adapter;

	public View mSongPlayingImage;
	public TextView mSongName;

	public SpeechChapterListAdapter$ViewHolder(
			SpeechChapterListAdapter speechChapterListAdapter) {
		adapter = speechChapterListAdapter;
	}
}
