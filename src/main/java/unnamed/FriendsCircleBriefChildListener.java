/*
 * Relays a child item chosen in the friends-circle adapter to the list fragment's item click
 * listener through onListItem.
 */
package unnamed;

import com.cloud.classroom.bean.FriendsCircleBean;
import com.cloud.classroom.pad.adapter.FriendsCircleChildListAdapter$OnFriendsCircleBriefChildListener;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBriefListFragment;

public class FriendsCircleBriefChildListener implements FriendsCircleChildListAdapter$OnFriendsCircleBriefChildListener {

    final FriendsCircleBriefListFragment fragment;

    public FriendsCircleBriefChildListener(FriendsCircleBriefListFragment friendsCircleBriefListFragment) {
        this.fragment = friendsCircleBriefListFragment;
    }

    @Override
    public void onFriendsCircleBriefChild(FriendsCircleBean.FriendsCircleBriefBean briefBean) {
        // A null bean or an unset listener turns the call into a no-op, so an empty child reported
        // by the adapter never reaches onListItem.
        if (briefBean != null && FriendsCircleBriefListFragment.getItemClickListener(fragment) != null)
            FriendsCircleBriefListFragment.getItemClickListener(fragment).onListItem(briefBean);
    }
}
