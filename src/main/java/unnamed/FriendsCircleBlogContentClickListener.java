/*
 * Hands a click to the adapter's click listener as a request for the detail of the blog entry this
 * listener was built with.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.pad.adapter.FriendsCircleListAdapter;

public class FriendsCircleBlogContentClickListener implements View.OnClickListener{

	final FriendsCircleListAdapter adapter;
	private final FriendsCirclrBlogBean bean;
	public FriendsCircleBlogContentClickListener(FriendsCircleListAdapter adapter, FriendsCirclrBlogBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}
	@Override
	public void onClick(View v) {
		// If no click listener is set on the adapter, the click does nothing.
		if (FriendsCircleListAdapter.getClickListener(adapter) != null) {
			FriendsCircleListAdapter.getClickListener(adapter).OnFriendsCirclrBlogBeanDetail(bean);
		}
	}
}
