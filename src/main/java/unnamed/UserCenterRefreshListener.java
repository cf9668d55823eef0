/*
 * Pull-to-refresh handler for the blog list of the friends-circle user center. Pulling down stamps
 * the header with the current time, empties the list, notifies the adapter and reloads the blogs
 * from the activity. Pulling up calls the same loader without clearing, so the rows already shown
 * stay in place.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.pad.activity.friendscircle.FriendsCircleUserCenterActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class UserCenterRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FriendsCircleUserCenterActivity activity;

    public UserCenterRefreshListener(FriendsCircleUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The label joins an abbreviated date and time in the device locale and is shown as the
        // header's last-updated text.
        String label = DateUtils.formatDateTime(activity.getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // 下拉刷新操作
        FriendsCircleUserCenterActivity.getBlogList(activity).clear();
        FriendsCircleUserCenterActivity.getBlogAdapter(activity).notifyDataSetChanged();
        activity.getFriendsCirclrBlogList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.getFriendsCirclrBlogList();
    }
}
