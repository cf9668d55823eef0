/*
 * Toggles the checked flag of one student's homework entry, redraws the grid and then tells the
 * adapter's select listener that the selection changed.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.pad.adapter.HomeWorkClassStudentGridAdapter;

public class HomeWorkStudentCheckClickListener implements View.OnClickListener{

	final HomeWorkClassStudentGridAdapter adapter;
	private final StudentHomeWorkInfo studentInfo;
	public HomeWorkStudentCheckClickListener(HomeWorkClassStudentGridAdapter adapter, StudentHomeWorkInfo studentInfo){
		this.adapter = adapter;
		this.studentInfo = studentInfo;
	}
	@Override
	public void onClick(View v) {
		// Flips the flag in place, so a second click restores the first state.
		studentInfo.setChecked(!studentInfo.isChecked());
		adapter.notifyDataSetChanged();
		// Runs after the redraw request, so the listener reads the new checked state.
		if(HomeWorkClassStudentGridAdapter.getSelectListener(adapter) != null){
			HomeWorkClassStudentGridAdapter.getSelectListener(adapter).onSelectStudentHomeWorkInfo();
		}
	}
}
