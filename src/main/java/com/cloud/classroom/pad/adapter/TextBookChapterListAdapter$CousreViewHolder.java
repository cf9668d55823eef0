/*
 * Holds one chapter row's name text, audio state icon and evaluation button so
 * TextBookChapterListAdapter can refill a recycled row.
 */
package com.cloud.classroom.pad.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class TextBookChapterListAdapter$CousreViewHolder {

	final TextBookChapterListAdapter adapter;

	public TextView chapterName;
	public ImageView chapterState;
	public Button mChapterSpeechBtn;

	public TextBookChapterListAdapter$CousreViewHolder(
			TextBookChapterListAdapter textBookChapterListAdapter) {
		adapter = textBookChapterListAdapter;
	}
}
