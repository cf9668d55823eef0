/*
 * Forwards a click to the adapter's click listener as an OnReplay call for the blog entry stored
 * at construction.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.pad.adapter.FriendsCircleListAdapter;

public class FriendsCircleBlogReplyClickListener implements View.OnClickListener{

	final FriendsCircleListAdapter adapter;
	private final FriendsCirclrBlogBean entry;
	public FriendsCircleBlogReplyClickListener(FriendsCircleListAdapter adapter, FriendsCirclrBlogBean entry){
		this.adapter = adapter;
		this.entry = entry;
	}
	@Override
	public void onClick(View v) {
		// Nothing is reported when the adapter has no click listener.
		if (FriendsCircleListAdapter.getClickListener(adapter) != null) {
			FriendsCircleListAdapter.getClickListener(adapter).OnReplay(entry);
		}
	}
}
