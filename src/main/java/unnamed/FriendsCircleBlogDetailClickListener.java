/*
 * Reports a click to the adapter's click listener through OnFriendsCirclrBlogBeanDetail, the same
 * call FriendsCircleBlogContentClickListener makes, for the bound entry.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.pad.adapter.FriendsCircleListAdapter;

public class FriendsCircleBlogDetailClickListener implements View.OnClickListener{

	final FriendsCircleListAdapter adapter;
	private final FriendsCirclrBlogBean bean;
	public FriendsCircleBlogDetailClickListener(FriendsCircleListAdapter adapter, FriendsCirclrBlogBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}
	@Override
	public void onClick(View v) {
		// Skipped when no listener is registered on the adapter.
		if (FriendsCircleListAdapter.getClickListener(adapter) != null) {
			FriendsCircleListAdapter.getClickListener(adapter).OnFriendsCirclrBlogBeanDetail(bean);
		}
	}
}
