/*
 * Forwards a click in the unread message list as an OnReplay call for the bound message, using the
 * adapter's reply listener rather than its click listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrUnReadMessageBean;
import com.cloud.classroom.pad.adapter.FriendsCircleUnReadMessageAdapter;

public class FriendsCircleUnreadReplyClickListener implements View.OnClickListener{


	final FriendsCircleUnReadMessageAdapter adapter;
	private final FriendsCirclrUnReadMessageBean bean;
	public FriendsCircleUnreadReplyClickListener(FriendsCircleUnReadMessageAdapter adapter, FriendsCirclrUnReadMessageBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// Guarded on getReplyListener, so clearing the click listener does not stop this callback.
		if (FriendsCircleUnReadMessageAdapter.getReplyListener(adapter) != null) {
			FriendsCircleUnReadMessageAdapter.getReplyListener(adapter).OnReplay(bean);
		}
	}
}
