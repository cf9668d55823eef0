/*
 * Reports a click to the adapter's click listener through OnUserPhotoClick, passing only the bound
 * entry's user id rather than the entry.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.pad.adapter.FriendsCircleListAdapter;

public class FriendsCircleBlogUserPhotoClickListener implements View.OnClickListener{

	final FriendsCircleListAdapter adapter;
	private final FriendsCirclrBlogBean bean;
	public FriendsCircleBlogUserPhotoClickListener(FriendsCircleListAdapter adapter, FriendsCirclrBlogBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}
	@Override
	public void onClick(View v) {
			// Dropped when the adapter has no click listener.
			if (FriendsCircleListAdapter.getClickListener(adapter) != null) {
				FriendsCircleListAdapter.getClickListener(adapter).OnUserPhotoClick(bean.getUserId());
			}
	}
}
