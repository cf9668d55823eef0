/*
 * Flips a student task row's expanded flag and asks the adapter to redraw the list.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.pad.adapter.HomeWorkStudentTaskListAdapter;

public class StudentTaskExpandListener implements View.OnClickListener {

	final HomeWorkStudentTaskListAdapter adapter;
	private final PublishTaskBean task;

	public StudentTaskExpandListener(HomeWorkStudentTaskListAdapter adapter, PublishTaskBean task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		// The toggled value is computed before restPublishTaskBeanState and set after it, so the
		// reset cannot change this task's new state.
		boolean curStatus = !task.isExpend();
		adapter.restPublishTaskBeanState();
		task.setExpend(curStatus);
		
		adapter.notifyDataSetChanged();
		return;
		
	}

}
