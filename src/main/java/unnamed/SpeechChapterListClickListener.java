/*
 * Click handler that asks the speech chapter fragment to request its chapter list through
 * getChapterList.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.speechevalution.fragments.SpeechChapterListFragment;

public class SpeechChapterListClickListener implements View.OnClickListener {

	final SpeechChapterListFragment fragment;

	public SpeechChapterListClickListener(SpeechChapterListFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getChapterList();
	}

}
