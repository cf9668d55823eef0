/*
 * Forwards a tap on one of a reply's attachments to the detail adapter's click listener, with the
 * attachment list of the reply bound here, not that of the adapter's own bean.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;
import com.cloud.classroom.pad.adapter.FriendsCircleListDetailAdapter;
import com.cloud.classroom.pad.ui.AttachBeanClickListener;

public class FriendsCircleReplayAttachItemListener implements AttachBeanClickListener.OnAttachItemListener{
	final FriendsCircleListDetailAdapter adapter;
	/**
	 * Fixed at construction, so each reply row needs its own instance.
	 */
	private final FriendsCirclrBlogReplayBean bean;
	public FriendsCircleReplayAttachItemListener(FriendsCircleListDetailAdapter adapter, FriendsCirclrBlogReplayBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void OnAttachItemClick(int id) {
		// No listener means the tap is dropped; the id is passed on unchanged.
		if (FriendsCircleListDetailAdapter.getClickListener(adapter) != null) {
			FriendsCircleListDetailAdapter.getClickListener(adapter).OnAttach(id, bean.getAttachBeanList());
		}
	}

	/**
	 * Long presses produce no callback.
	 */
	@Override
	public void OnAttachItemLongClick(View view, int position) {
	}
}
