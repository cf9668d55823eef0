/*
 * Receives user-photo taps from the unread-message adapter, along with the publisher's code. It
 * keeps a reference to the list fragment, and its handler takes no action.
 */
package unnamed;

import com.cloud.classroom.pad.adapter.FriendsCircleUnReadMessageAdapter.OnFriendsCircleUserPhotoItemClickListener;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleUnReadMessageListFragment;

public class FriendsCircleUserPhotoClickListener implements
		OnFriendsCircleUserPhotoItemClickListener {

	@SuppressWarnings("unused")
	final FriendsCircleUnReadMessageListFragment fragment;

	public FriendsCircleUserPhotoClickListener(final FriendsCircleUnReadMessageListFragment unreadMessageListFragment) {
		fragment = unreadMessageListFragment;
	}

	@Override
	public void OnUserPhotoItemClick(String publisherCode) {
	}
}
