/*
 * Declares a callback that receives one textbook chapter for an audio download.
 */
package com.cloud.classroom.pad.adapter;

import com.cloud.classroom.bean.TextBookChapterBean;

public interface AudioSongListAdapter$OnAudioRecordDownLaodListener {
	void onAudioRecordDownLaod(TextBookChapterBean paramTextBookChapterBean);
}
