/*
 * Drives pull-to-refresh on the teacher's published-homework list. Pulling down writes the current
 * abbreviated date and time into the header, empties the tasks and the adapter, and then requests
 * the list. Pulling up requests it again and keeps the existing rows.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.pad.homework.fragments.TeacherPublishHomeWorkListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

public class TeacherPublishRefreshListener implements OnRefreshListener2<ListView> {
    final TeacherPublishHomeWorkListFragment fragment;

    public TeacherPublishRefreshListener(final TeacherPublishHomeWorkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The label records the time of this pull, not the time the data arrives.
        String label = DateUtils.formatDateTime(fragment.getActivity()
                        .getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Clearing the tasks and pushing the empty list happen before the request, so stale tasks
        // are gone before any response comes back.
        TeacherPublishHomeWorkListFragment.getPublishTasks(fragment).clear();
        TeacherPublishHomeWorkListFragment.getHomeWorkAdapter(fragment).setDataList(TeacherPublishHomeWorkListFragment.getPublishTasks(fragment));
        fragment.getPublishTaskList();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.getPublishTaskList();
    }

}
