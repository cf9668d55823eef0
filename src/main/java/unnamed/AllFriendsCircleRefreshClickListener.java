/*
 * Forwards a click on the refresh view to the friends-circle brief list fragment by calling its
 * getAllFriendsCircle; the clicked view itself is ignored.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBriefListFragment;

public class AllFriendsCircleRefreshClickListener implements View.OnClickListener {
    final FriendsCircleBriefListFragment fragment;

    public AllFriendsCircleRefreshClickListener(FriendsCircleBriefListFragment friendsCircleBriefListFragment) {
        this.fragment = friendsCircleBriefListFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getAllFriendsCircle();
    }
}
