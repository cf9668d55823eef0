/*
 * Lets the adapter's reply button open the reply box for a message that is passed in directly,
 * with no position lookup in the fragment's list.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrUnReadMessageBean;
import com.cloud.classroom.pad.adapter.FriendsCircleUnReadMessageAdapter.OnFriendsCircleUnReadReplayItemClickListener;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleUnReadMessageListFragment;

public class FriendsCircleUnReadReplayClickListener implements
		OnFriendsCircleUnReadReplayItemClickListener {

	final FriendsCircleUnReadMessageListFragment fragment;

	public FriendsCircleUnReadReplayClickListener(final FriendsCircleUnReadMessageListFragment unreadMessageListFragment) {
		fragment = unreadMessageListFragment;
	}

	@Override
	public void OnReplay(FriendsCirclrUnReadMessageBean fc) {
		// Opens the reply box for this message, as a tap on its row does.
		FriendsCircleUnReadMessageListFragment.getReplayContainer(fragment).setVisibility(View.VISIBLE);
		// Passes 0 where the row-tap listener passes 200. The reply fragment receives that number
		// together with the message bean.
		FriendsCircleUnReadMessageListFragment.getReplayFragment(fragment).replayFriendsCircleUnReadMessageBean(0, fc);
		
	}
}
