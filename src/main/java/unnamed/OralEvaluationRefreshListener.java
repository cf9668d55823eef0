/*
 * Pull-to-refresh handler for the oral-evaluation grid. Pulling down stamps the header with the
 * current date and time, empties the evaluation list, rebinds the adapter to it and loads again;
 * pulling up only calls loadData, leaving existing items in place.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.GridView;

import com.cloud.classroom.pad.discovery.fragments.DiscoveryOralEvaluationFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

public class OralEvaluationRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView>{
	final DiscoveryOralEvaluationFragment fragment;
	public OralEvaluationRefreshListener(DiscoveryOralEvaluationFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// The three flags give an abbreviated label holding both date and time.
		String label = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(),System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME| DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// The list is emptied and handed to the adapter before loadData; the pull-up path skips
		// this step and keeps the current items.
		DiscoveryOralEvaluationFragment.getEvaluationList(fragment).clear();
		DiscoveryOralEvaluationFragment.getAdapter(fragment).setDataList(DiscoveryOralEvaluationFragment.getEvaluationList(fragment));
		DiscoveryOralEvaluationFragment.loadData(fragment);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		DiscoveryOralEvaluationFragment.loadData(fragment);
	}
}
