/*
 * Pull-to-refresh handler for the speech evaluation rank list. Pulling down sets the current date
 * and time as the last-updated label, empties the rank data and asks the fragment to load it
 * again. Pulling up does nothing.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.pad.speechevalution.fragments.IflytekSpeechEvaluationRankFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

public class SpeechRankPullToRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	final IflytekSpeechEvaluationRankFragment fragment;
	public SpeechRankPullToRefreshListener(
			IflytekSpeechEvaluationRankFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The application context formats the current time. The flags ask for both date and time,
		// with abbreviated names.
		String label=DateUtils.formatDateTime(fragment.getActivity()
				.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// The data is cleared and the adapter notified before the request, so old rows disappear
		// at once while the new ranking loads.
		IflytekSpeechEvaluationRankFragment.getRankBeans(fragment).clear();
		IflytekSpeechEvaluationRankFragment.getAdapter(fragment).notifyDataSetChanged();
		fragment.getSpeecheValuationChapterRank();
	}

	/**
	 * No paging: pulling up loads nothing.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		
	}

}
