/*
 * Stores the date picked in a dialog on the homework manager and refreshes the manager's title. It
 * then passes the date as a search filter to a single role fragment. The teacher, parent and
 * student fragments are checked in that order, and only the first one that is non-null and added
 * receives the date.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.cloud.classroom.pad.homework.fragments.HomeWorkManager;

public class HomeWorkDateSetListener implements DatePickerDialog.OnDateSetListener {

	final HomeWorkManager manager;

	public HomeWorkDateSetListener(final HomeWorkManager managerThis) {
		manager = managerThis;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		HomeWorkManager.setYear(manager, year);
		// DatePicker months start at 0, so the third month arrives as 2 and is stored as 3.
		HomeWorkManager.setMonth(manager, monthOfYear + 1);
		HomeWorkManager.setDay(manager, dayOfMonth);
		manager.setTitleLeftText();
		String date = "";
		// If any stored part equals 0, the date stays empty. Otherwise it is joined as
		// year-month-day with no zero padding, so single-digit months and days keep one digit.
		if (HomeWorkManager.getYear(manager) != 0 && HomeWorkManager.getMonth(manager) != 0
				&& HomeWorkManager.getDay(manager) != 0) {
			date = HomeWorkManager.getYear(manager) + "-" + HomeWorkManager.getMonth(manager) + "-" + HomeWorkManager.getDay(manager);
		}
		if (HomeWorkManager.getTeacherFragment(manager) != null && HomeWorkManager.getTeacherFragment(manager).isAdded()) {
			HomeWorkManager.getTeacherFragment(manager).setSearchDate(date);
		} else if (HomeWorkManager.getParentFragment(manager) != null && HomeWorkManager.getParentFragment(manager).isAdded()) {
			HomeWorkManager.getParentFragment(manager).setSearchDate(date);
		} else if(HomeWorkManager.getStudentFragment(manager) != null && HomeWorkManager.getStudentFragment(manager).isAdded()) {
			HomeWorkManager.getStudentFragment(manager).setSearchDate(date);
		}
		
	}
}
