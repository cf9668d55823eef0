/*
 * Like FriendsCircleBlogDeleteClickListener, reports the bound blog entry through
 * OnDeleteFriendsCirclrBlog on the adapter's click listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.pad.adapter.FriendsCircleListAdapter;

public class FriendsCircleBlogRemoveClickListener implements View.OnClickListener{

	final FriendsCircleListAdapter adapter;
	private final FriendsCirclrBlogBean bean;
	public FriendsCircleBlogRemoveClickListener(FriendsCircleListAdapter adapter, FriendsCirclrBlogBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}
	@Override
	public void onClick(View v) {
		// With no listener set, the click is dropped.
		if (FriendsCircleListAdapter.getClickListener(adapter) != null) {
			FriendsCircleListAdapter.getClickListener(adapter).OnDeleteFriendsCirclrBlog(bean);
		}
		
	}
}
