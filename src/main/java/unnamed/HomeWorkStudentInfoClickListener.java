/*
 * Forwards a click on one student to the adapter's student info listener, passing that student's
 * homework entry together with the adapter's full student list.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.pad.adapter.HomeWorkClassStudentGridAdapter;

public class HomeWorkStudentInfoClickListener implements View.OnClickListener{

	final HomeWorkClassStudentGridAdapter adapter;
	private final StudentHomeWorkInfo studentInfo;
	public HomeWorkStudentInfoClickListener(HomeWorkClassStudentGridAdapter adapter, StudentHomeWorkInfo studentInfo){
		this.adapter = adapter;
		this.studentInfo = studentInfo;
	}
	@Override
	public void onClick(View v) {
		// Ignored when no student info listener is set; the list is read from the adapter at click
		// time.
		if(HomeWorkClassStudentGridAdapter.getStudentInfoListener(adapter) != null){
			HomeWorkClassStudentGridAdapter.getStudentInfoListener(adapter).onStudentHomeWorkInfo(studentInfo,HomeWorkClassStudentGridAdapter.getStudents(adapter));
		}
	}
}
