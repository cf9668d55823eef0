/*
 * Reports a click to the detail adapter's click listener as an OnFriendsCirclrBlogReplayBeanDetail
 * call for the reply bean given at construction.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;
import com.cloud.classroom.pad.adapter.FriendsCircleListDetailAdapter;

public class FriendsCircleReplayDetailClickListener implements View.OnClickListener{

	final FriendsCircleListDetailAdapter adapter;
	private final FriendsCirclrBlogReplayBean bean;
	public FriendsCircleReplayDetailClickListener(FriendsCircleListDetailAdapter adapter, FriendsCirclrBlogReplayBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}
	@Override
	public void onClick(View v) {
		// The click is ignored when the adapter has no click listener.
		if (FriendsCircleListDetailAdapter.getClickListener(adapter) != null) {
			FriendsCircleListDetailAdapter.getClickListener(adapter).OnFriendsCirclrBlogReplayBeanDetail(bean);
		}
	}
}
