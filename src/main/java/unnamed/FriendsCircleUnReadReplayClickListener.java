package unnamed;

import android.os.Bundle;

import com.cloud.classroom.bean.FriendsCirclrUnReadMessageBean;
import com.cloud.classroom.pad.adapter.FriendsCircleUnReadMessageAdapter.OnFriendsCircleUnReadReplayItemClickListener;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleUnReadMessageListFragment;

/**
 * Receives reply taps on an unread message in the adapter.
 */
public class FriendsCircleUnReadReplayClickListener implements
		OnFriendsCircleUnReadReplayItemClickListener {

	@SuppressWarnings("unused")
	final FriendsCircleUnReadMessageListFragment fragment;

	public FriendsCircleUnReadReplayClickListener(final FriendsCircleUnReadMessageListFragment unreadMessageListFragment) {
		fragment = unreadMessageListFragment;
	}

	@Override
	public void OnReplay(FriendsCirclrUnReadMessageBean fc) {
		// The message is stored under its class name as the key.
		final Bundle bundle = new Bundle();
		bundle.putSerializable("FriendsCirclrUnReadMessageBean", fc);
		
	}
}
