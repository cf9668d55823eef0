/*
 * Refreshes the homework statistics list on pull-down. It sets the last-updated label to now,
 * empties the topic list, and hands the emptied list and the task's total count to the result
 * adapter. It then asks the fragment to reload the statistics. Pulling up does nothing.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.pad.homework.fragments.HomeWorkStatisticalFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

public class HomeWorkStatisticalRefreshListener implements OnRefreshListener2<ListView> {

	final HomeWorkStatisticalFragment fragment;

	public HomeWorkStatisticalRefreshListener(final HomeWorkStatisticalFragment fragmentThis) {
		fragment = fragmentThis;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		final String label = DateUtils.formatDateTime(
				fragment.getActivity().getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
		                | DateUtils.FORMAT_ABBREV_ALL);
		// 显示上次刷新的时间
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				label);
		HomeWorkStatisticalFragment.getTopicList(fragment).clear();
		// The publish task is dereferenced for its total number, so it must be non-null whenever a
		// pull-down happens.
		HomeWorkStatisticalFragment.getResultAdapter(fragment).setTopicList(HomeWorkStatisticalFragment.getTopicList(fragment),HomeWorkStatisticalFragment.getPublishTask(fragment).getTotalNum());
		HomeWorkStatisticalFragment.refreshStatistics(fragment);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}


}
