package unnamed;

import android.view.View;

import com.cloud.classroom.pad.adapter.HomeWorkClassStudentGridAdapter;

/**
 * Selects or clears every student in the grid depending on the Integer tag of the clicked view,
 * then redraws and notifies the select listener.
 */
public class HomeWorkStudentGridSelectClickListener implements View.OnClickListener{

	final HomeWorkClassStudentGridAdapter adapter;
	public HomeWorkStudentGridSelectClickListener(HomeWorkClassStudentGridAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// A view without a tag makes the unboxing throw NullPointerException, and a tag that is
		// not an Integer makes the cast throw ClassCastException.
		int flag=(Integer) v.getTag();
		// Tag 0 selects all students.
		if(flag==0){
			HomeWorkClassStudentGridAdapter.selectAll(adapter, true);
			adapter.notifyDataSetChanged();
			if(HomeWorkClassStudentGridAdapter.getSelectListener(adapter) != null){
				HomeWorkClassStudentGridAdapter.getSelectListener(adapter).onSelectStudentHomeWorkInfo();
			}
		}
		// Tag -1 clears all students; any other value, such as 1, does nothing and sends no
		// callback.
		if(flag==-1){
			HomeWorkClassStudentGridAdapter.selectAll(adapter, false);
			adapter.notifyDataSetChanged();
			if(HomeWorkClassStudentGridAdapter.getSelectListener(adapter) != null){
				HomeWorkClassStudentGridAdapter.getSelectListener(adapter).onSelectStudentHomeWorkInfo();
			}
		}
	}
}
