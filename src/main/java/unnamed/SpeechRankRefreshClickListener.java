/*
 * Refresh button handler that does the same reload as a downward pull. It clears the rank list,
 * notifies the adapter and requests the chapter rank again, but leaves the last-updated label
 * unchanged.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.speechevalution.fragments.IflytekSpeechEvaluationRankFragment;

public class SpeechRankRefreshClickListener implements View.OnClickListener {
	final IflytekSpeechEvaluationRankFragment fragment;
	public SpeechRankRefreshClickListener(
			IflytekSpeechEvaluationRankFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		IflytekSpeechEvaluationRankFragment.getRankBeans(fragment).clear();
		IflytekSpeechEvaluationRankFragment.getAdapter(fragment).notifyDataSetChanged();
		fragment.getSpeecheValuationChapterRank();
	}

}
