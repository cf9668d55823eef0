/*
 * Pull-to-refresh handler for the topic statistics grid. Pulling down stamps the header with the
 * current time, empties the user list and hands that empty list to the grid adapter. It then asks
 * the activity to fetch the users again, while pulling up does nothing.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.GridView;

import com.cloud.classroom.pad.activity.homework.HomeWorkTopicStatisticsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class TopicStatisticsRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    final HomeWorkTopicStatisticsActivity activity;

    public TopicStatisticsRefreshListener(HomeWorkTopicStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        String label = DateUtils.formatDateTime(activity.getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // The label joins an abbreviated date and time in the device locale, taken at the moment
        // the pull starts.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        HomeWorkTopicStatisticsActivity.getUserList(activity).clear();
        HomeWorkTopicStatisticsActivity.getGridAdapter(activity).setHomeWorkInfo(HomeWorkTopicStatisticsActivity.getUserList(activity));
        activity.getErrorItemUserList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

    }

}
