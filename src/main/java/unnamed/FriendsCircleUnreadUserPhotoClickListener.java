/*
 * Reports a click in the unread message list through OnUserPhotoItemClick on the adapter's click
 * listener, passing only the bound message's user id.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrUnReadMessageBean;
import com.cloud.classroom.pad.adapter.FriendsCircleUnReadMessageAdapter;

public class FriendsCircleUnreadUserPhotoClickListener implements View.OnClickListener{
	
	final FriendsCircleUnReadMessageAdapter adapter;
	private final FriendsCirclrUnReadMessageBean bean;
	public FriendsCircleUnreadUserPhotoClickListener(FriendsCircleUnReadMessageAdapter adapter, FriendsCirclrUnReadMessageBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}
	@Override
	public void onClick(View v) {
		// With no click listener set, nothing is reported.
		if (FriendsCircleUnReadMessageAdapter.getClickListener(adapter) != null) {
			FriendsCircleUnReadMessageAdapter.getClickListener(adapter).OnUserPhotoItemClick(bean.getUserId());
		}
		
	}
}
