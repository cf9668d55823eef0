/*
 * Forwards an attachment tap on the detail screen to the adapter's click listener, reading the
 * attachment list from the bean the adapter holds at the moment of the tap.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.adapter.FriendsCircleListDetailAdapter;
import com.cloud.classroom.pad.ui.AttachBeanClickListener;

public class FriendsCircleDetailAttachItemListener implements AttachBeanClickListener.OnAttachItemListener{

	final FriendsCircleListDetailAdapter adapter;
	public FriendsCircleDetailAttachItemListener(FriendsCircleListDetailAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void OnAttachItemClick(int id) {
		// No bean is stored here; getBean is read on every tap, so a bean swapped into the adapter
		// is the one reported.
		if (FriendsCircleListDetailAdapter.getClickListener(adapter) != null) {
			FriendsCircleListDetailAdapter.getClickListener(adapter).OnAttach(id,FriendsCircleListDetailAdapter.getBean(adapter).getAttachBeanList());
		}
	}

	/**
	 * Long presses produce no callback.
	 */
	@Override
	public void OnAttachItemLongClick(View view, int position) {
	}
	
}
