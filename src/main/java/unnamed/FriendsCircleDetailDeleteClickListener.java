/*
 * Reports a click as OnDeleteFriendsCirclrBlog for the adapter's current bean, fetched from the
 * adapter at click time rather than stored.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.adapter.FriendsCircleListDetailAdapter;

public class FriendsCircleDetailDeleteClickListener implements View.OnClickListener{

	final FriendsCircleListDetailAdapter adapter;
	public FriendsCircleDetailDeleteClickListener(FriendsCircleListDetailAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Ignored when the adapter has no click listener.
		if (FriendsCircleListDetailAdapter.getClickListener(adapter) != null) {
			FriendsCircleListDetailAdapter.getClickListener(adapter).OnDeleteFriendsCirclrBlog(FriendsCircleListDetailAdapter.getBean(adapter));
		}
	}
}
