/*
 * Reports a click through OnUserPhotoClick with the user id of the bean the adapter holds at click
 * time.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.adapter.FriendsCircleListDetailAdapter;

public class FriendsCircleDetailUserPhotoClickListener implements View.OnClickListener{

	final FriendsCircleListDetailAdapter adapter;
	public FriendsCircleDetailUserPhotoClickListener(FriendsCircleListDetailAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Ignored when the adapter has no click listener.
		if (FriendsCircleListDetailAdapter.getClickListener(adapter) != null) {
			FriendsCircleListDetailAdapter.getClickListener(adapter).OnUserPhotoClick(FriendsCircleListDetailAdapter.getBean(adapter).getUserId());
		}
	}
}
