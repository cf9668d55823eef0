/*
 * Handles pull-to-refresh for the parent's homework list. Pulling down sets the last-updated label
 * to the current date and time, clears the task list and pushes it to the adapter, then fetches
 * again, as the refresh button does. Pulling up fetches without clearing, so loaded rows stay.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.pad.homework.fragments.ParentLookHomeWorkListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

public class ParentLookHomeWorkRefreshListener implements OnRefreshListener2<ListView> {

	final ParentLookHomeWorkListFragment fragment;

	public ParentLookHomeWorkRefreshListener(final ParentLookHomeWorkListFragment fragmentThis) {
		fragment = fragmentThis;
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(
				fragment.getActivity().getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
		                | DateUtils.FORMAT_ABBREV_ALL);

		// 显示上次刷新的时间
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				label);
		ParentLookHomeWorkListFragment.getTaskList(fragment).clear();
		ParentLookHomeWorkListFragment.getAdapter(fragment).setDataList(ParentLookHomeWorkListFragment.getTaskList(fragment));
		fragment.getStudentHomeWrok();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.getStudentHomeWrok();
	}
}
