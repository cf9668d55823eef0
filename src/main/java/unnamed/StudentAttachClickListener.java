/*
 * Handles attachment events in a student task row. A tap is passed straight to the adapter's
 * onAttachBeanClick with the list and position. A long press resolves the AttachBean and hands it
 * to the adapter's attachment listener, if present.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.adapter.HomeWorkStudentTaskListAdapter;
import com.cloud.classroom.pad.ui.AttachBeanClickListener;

import java.util.List;

public class StudentAttachClickListener implements AttachBeanClickListener.OnAttachItemListener {

	final HomeWorkStudentTaskListAdapter adapter;
	private final List attachList;
	public StudentAttachClickListener(HomeWorkStudentTaskListAdapter adapter, List attachList) {
		this.adapter = adapter;
		this.attachList = attachList;
	}

	@Override
	public void OnAttachItemClick(int position) {
		adapter.onAttachBeanClick(attachList, position);
	}

	@Override
	public void OnAttachItemLongClick(View v, int position) {
		// Each element must be an AttachBean and position must be in range, or the get or cast
		// throws. This runs before the listener check.
		AttachBean bean = (AttachBean)attachList.get(position);
		if(HomeWorkStudentTaskListAdapter.getAttachBeanClickListener(adapter) != null){
			HomeWorkStudentTaskListAdapter.getAttachBeanClickListener(adapter).onAttachItemLongClick(v, bean);
		}
	}

}
