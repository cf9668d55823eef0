/*
 * Turns a click into an OnDeleteFriendsCirclrBlog call on the adapter's click listener, carrying
 * the blog entry bound at construction.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.pad.adapter.FriendsCircleListAdapter;

public class FriendsCircleBlogDeleteClickListener implements View.OnClickListener{

	final FriendsCircleListAdapter adapter;
	private final FriendsCirclrBlogBean bean;
	public FriendsCircleBlogDeleteClickListener(FriendsCircleListAdapter adapter, FriendsCirclrBlogBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}
	@Override
	public void onClick(View v) {
		// A missing listener means the click is ignored.
		if (FriendsCircleListAdapter.getClickListener(adapter) != null) {
			FriendsCircleListAdapter.getClickListener(adapter).OnDeleteFriendsCirclrBlog(bean);
		}
	}
}
