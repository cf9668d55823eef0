/*
 * Sends a click to the adapter's click listener as an OnPraise call for the blog entry bound when
 * the listener was created.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.pad.adapter.FriendsCircleListAdapter;

public class FriendsCircleBlogPraiseClickListener implements View.OnClickListener{

	final FriendsCircleListAdapter adapter;
	private final FriendsCirclrBlogBean entry;
	public FriendsCircleBlogPraiseClickListener(FriendsCircleListAdapter adapter, FriendsCirclrBlogBean entry){
		this.adapter = adapter;
		this.entry = entry;
	}
	@Override
	public void onClick(View v) {
		// Only fires when the adapter has a click listener.
		if (FriendsCircleListAdapter.getClickListener(adapter) != null) {
			FriendsCircleListAdapter.getClickListener(adapter).OnPraise(entry);
		}
	}
}
