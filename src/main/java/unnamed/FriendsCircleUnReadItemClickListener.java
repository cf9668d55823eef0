/*
 * Handles taps on rows of the unread friends-circle message list. It looks up the tapped message
 * in the fragment's list, shows the reply container, and then hands the message to the reply
 * fragment with the value 200.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.FriendsCirclrUnReadMessageBean;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleUnReadMessageListFragment;

public class FriendsCircleUnReadItemClickListener implements AdapterView.OnItemClickListener {

	final FriendsCircleUnReadMessageListFragment fragment;

	public FriendsCircleUnReadItemClickListener(final FriendsCircleUnReadMessageListFragment unreadMessageListFragment) {
		fragment = unreadMessageListFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 1 reads element 0 of the unread list, because the adapter position runs one
		// ahead of the list index.
		final FriendsCirclrUnReadMessageBean fc = FriendsCircleUnReadMessageListFragment.getUnReadMessageList(fragment).get(
				position - 1);
		FriendsCircleUnReadMessageListFragment.getReplayContainer(fragment).setVisibility(View.VISIBLE);
		FriendsCircleUnReadMessageListFragment.getReplayFragment(fragment).replayFriendsCircleUnReadMessageBean(200,fc);
		
	}
}
