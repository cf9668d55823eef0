/*
 * Handles attachment events in a parent task row. A tap goes straight to the adapter's
 * onAttachBeanClick with the list and position. A long press looks up the AttachBean and passes it
 * to the adapter's attachment listener, if one is set.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.adapter.HomeWorkParentTaskListAdapter;
import com.cloud.classroom.pad.ui.AttachBeanClickListener;

import java.util.List;

public class ParentAttachClickListener implements AttachBeanClickListener.OnAttachItemListener {

	final HomeWorkParentTaskListAdapter adapter;
	private final List attachList;
	public ParentAttachClickListener(HomeWorkParentTaskListAdapter adapter, List list) {
		this.adapter = adapter;
		this.attachList = list;
	}

	@Override
	public void OnAttachItemClick(int position) {
		adapter.onAttachBeanClick(attachList, position);
	}

	@Override
	public void OnAttachItemLongClick(View v, int position) {
		// The raw list must hold AttachBean objects and position must be a valid index; otherwise
		// get or the cast throws. The lookup happens even when no listener is set.
		AttachBean bean = (AttachBean)attachList.get(position);
		if(HomeWorkParentTaskListAdapter.getAttachBeanClickListener(adapter) != null){
			HomeWorkParentTaskListAdapter.getAttachBeanClickListener(adapter).onAttachItemLongClick(v, bean);
		}
	}

}
