/*
 * Two callbacks, each receiving a chapter bean, raised from the chapter list's row clicks.
 */
package com.cloud.classroom.pad.adapter;

import com.cloud.classroom.bean.TextBookChapterBean;

public interface TextBookChapterListAdapter$OnChapterListItemListener {
	public void OnSpeech(TextBookChapterBean chapter);

	public void OnListener(TextBookChapterBean chapter);

}
