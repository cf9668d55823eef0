/*
 * Forwards a tap on one of a blog entry's attachments to the adapter's click listener, together
 * with that entry's attachment list; long presses produce no callback.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.pad.adapter.FriendsCircleListAdapter;
import com.cloud.classroom.pad.ui.AttachBeanClickListener;

public class FriendsCircleBlogAttachItemListener implements AttachBeanClickListener.OnAttachItemListener{
	final FriendsCircleListAdapter adapter;
	private final FriendsCirclrBlogBean bean;
	public FriendsCircleBlogAttachItemListener(FriendsCircleListAdapter adapter, FriendsCirclrBlogBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}
	@Override
	public  void OnAttachItemClick(int id) {
		// When the adapter has no click listener set, the tap is dropped; the id is passed on
		// unchanged.
		if(FriendsCircleListAdapter.getClickListener(adapter) != null){
			FriendsCircleListAdapter.getClickListener(adapter).OnAttach(id,bean.getAttachBeanList());
		}
	}

	/**
	 * Left empty, so a long press on an attachment has no effect here.
	 */
	@Override
	public void OnAttachItemLongClick(View view, int position) {
	}
	
}
