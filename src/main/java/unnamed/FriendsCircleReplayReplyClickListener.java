/*
 * Sends a click to the detail adapter's click listener as an OnReplay call carrying the bound
 * reply bean rather than the adapter's main bean.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;
import com.cloud.classroom.pad.adapter.FriendsCircleListDetailAdapter;

public class FriendsCircleReplayReplyClickListener implements View.OnClickListener{
	final FriendsCircleListDetailAdapter adapter;
	private final FriendsCirclrBlogReplayBean bean;
	public FriendsCircleReplayReplyClickListener(FriendsCircleListDetailAdapter adapter, FriendsCirclrBlogReplayBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}
	@Override
	public void onClick(View v) {
		// Only fires when a click listener is set on the adapter.
		if (FriendsCircleListDetailAdapter.getClickListener(adapter) != null) {
			FriendsCircleListDetailAdapter.getClickListener(adapter).OnReplay(bean);
		}
	}
}
