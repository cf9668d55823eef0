/*
 * Clears the fragment's blog list and notifies the adapter so the empty list is drawn, then
 * requests the blog list again for the fragment's current brief bean.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleListFragment;

public class FriendsCircleListClearClickListener implements View.OnClickListener {
    final FriendsCircleListFragment fragment;

    public FriendsCircleListClearClickListener(FriendsCircleListFragment friendsCircleListFragment) {
        this.fragment = friendsCircleListFragment;
    }

    @Override
    public void onClick(View v) {
        // The clear and notify happen before the request, so the old entries are gone from the
        // screen while the new request is made.
        FriendsCircleListFragment.getBlogList(fragment).clear();
        FriendsCircleListFragment.getAdapter(fragment).notifyDataSetChanged();
        fragment.getFriendsCirclrBlogList(fragment.mFriendsCircleBriefBean);
    }
}
