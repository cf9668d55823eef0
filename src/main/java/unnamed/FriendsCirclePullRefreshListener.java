/*
 * Drives the pull-to-refresh list of friends-circle blogs. Pulling down stamps the refresh time on
 * the header, clears the list and reloads it. Pulling up requests blogs for the same brief bean
 * without clearing the list.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class FriendsCirclePullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FriendsCircleListFragment fragment;

    public FriendsCirclePullRefreshListener(FriendsCircleListFragment friendsCircleListFragment) {
        this.fragment = friendsCircleListFragment;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // The label is the current date and time in abbreviated form, formatted with the
        // application context.
        String label = DateUtils.formatDateTime(fragment.getActivity().getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Only the pull-down path clears the list and notifies the adapter before fetching; the
        // pull-up path keeps the entries already shown.
        FriendsCircleListFragment.getBlogList(fragment).clear();
        FriendsCircleListFragment.getAdapter(fragment).notifyDataSetChanged();
        fragment.getFriendsCirclrBlogList(fragment.mFriendsCircleBriefBean);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        fragment.getFriendsCirclrBlogList(fragment.mFriendsCircleBriefBean);
    }
}
