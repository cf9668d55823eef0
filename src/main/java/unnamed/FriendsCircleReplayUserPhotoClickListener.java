/*
 * Reports a click through the detail adapter's OnUserPhotoClick with the user id of the reply
 * bound to this listener, not that of the adapter's main bean.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;
import com.cloud.classroom.pad.adapter.FriendsCircleListDetailAdapter;

public class FriendsCircleReplayUserPhotoClickListener implements View.OnClickListener{

	final FriendsCircleListDetailAdapter adapter;
	private final FriendsCirclrBlogReplayBean bean;
	public FriendsCircleReplayUserPhotoClickListener(FriendsCircleListDetailAdapter adapter, FriendsCirclrBlogReplayBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}
	
	@Override
	public void onClick(View v) {
		// Dropped when the adapter has no click listener.
		if (FriendsCircleListDetailAdapter.getClickListener(adapter) != null) {
			FriendsCircleListDetailAdapter.getClickListener(adapter).OnUserPhotoClick(bean.getUserId());
		}
	}
}
