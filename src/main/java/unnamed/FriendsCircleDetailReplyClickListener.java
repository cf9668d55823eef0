/*
 * Forwards a click as an OnReplay call for the bean the detail adapter holds at the moment of the
 * click.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.adapter.FriendsCircleListDetailAdapter;

public class FriendsCircleDetailReplyClickListener implements View.OnClickListener{

	final FriendsCircleListDetailAdapter adapter;
	public FriendsCircleDetailReplyClickListener(FriendsCircleListDetailAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Only called when a click listener exists on the adapter.
		if (FriendsCircleListDetailAdapter.getClickListener(adapter) != null) {
			FriendsCircleListDetailAdapter.getClickListener(adapter).OnReplay(FriendsCircleListDetailAdapter.getBean(adapter));
		}
	}
}
