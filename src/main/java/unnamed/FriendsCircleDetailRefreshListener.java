/*
 * Pull-to-refresh handler for the reply list of a friends-circle detail screen. Pulling down
 * stamps the header with the current time, empties the list, notifies the adapter and reloads the
 * replies from the activity. Pulling up calls the same loader without clearing, so the rows
 * already shown stay in place.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.pad.activity.friendscircle.FriendsCircleDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class FriendsCircleDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FriendsCircleDetailActivity activity;

    public FriendsCircleDetailRefreshListener(FriendsCircleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The label joins an abbreviated date and time in the device locale, taken at the moment
        // the pull starts, and is shown as the header's last-updated text.
        String label = DateUtils.formatDateTime(activity.getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // 下拉刷新操作
        FriendsCircleDetailActivity.getReplyList(activity).clear();
        FriendsCircleDetailActivity.getReplyAdapter(activity).notifyDataSetChanged();
        activity.getFriendsCirclrBlogReplayList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.getFriendsCirclrBlogReplayList();
    }
}
