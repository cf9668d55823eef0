/*
 * Passes a click to the adapter's click listener through OnFine, with the blog entry given at
 * construction.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.pad.adapter.FriendsCircleListAdapter;

public class FriendsCircleBlogFineClickListener implements View.OnClickListener{

	final FriendsCircleListAdapter adapter;
	private final FriendsCirclrBlogBean bean;
	/**
	 * The birdBean argument becomes the bean that every click reports.
	 */
	public FriendsCircleBlogFineClickListener(FriendsCircleListAdapter adapter, FriendsCirclrBlogBean birdBean) {
		this.adapter = adapter;
		this.bean = birdBean;
	}
	@Override
	public void onClick(View v) {
		// Without a listener the click has no effect.
		if (FriendsCircleListAdapter.getClickListener(adapter) != null) {
			FriendsCircleListAdapter.getClickListener(adapter).OnFine(bean);
		}
	}
}
