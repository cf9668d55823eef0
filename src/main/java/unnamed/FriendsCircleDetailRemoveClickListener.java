/*
 * Reports the adapter's current bean through OnDeleteFriendsCirclrBlog, the same call
 * FriendsCircleDetailDeleteClickListener makes.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.adapter.FriendsCircleListDetailAdapter;

public class FriendsCircleDetailRemoveClickListener implements View.OnClickListener{
	final FriendsCircleListDetailAdapter adapter;
	public FriendsCircleDetailRemoveClickListener(FriendsCircleListDetailAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		// Nothing happens when the adapter has no click listener.
		if (FriendsCircleListDetailAdapter.getClickListener(adapter) != null) {
			FriendsCircleListDetailAdapter.getClickListener(adapter).OnDeleteFriendsCirclrBlog(FriendsCircleListDetailAdapter.getBean(adapter));
		}
		
	}
}
