/*
 * Callback the chapter list uses to hand the chosen chapter to its hosting Activity.
 */
package com.cloud.classroom.pad.speechevalution.fragments;

import com.cloud.classroom.bean.BookChapterBean;

/**
 * 语音录分----语音教材目录选择成功接口----返回教材章信息
 */
public interface SpeechChapterListFragment$OnSpeechChapterListItemListener {

	void onSpeechChapterListItemClick(BookChapterBean chapter);
}
