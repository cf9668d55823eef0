package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.cloud.classroom.pad.homework.fragments.PostHomeWorkFragment;

/**
 * Stores the picked due date and refreshes the end time.
 */
public class PostHomeWorkDateSetListener implements DatePickerDialog.OnDateSetListener {

	final PostHomeWorkFragment fragment;

	public PostHomeWorkDateSetListener(final PostHomeWorkFragment fragmentThis) {
		fragment = fragmentThis;
	}


	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		PostHomeWorkFragment.setYear(fragment, year);
		// The month is kept 0-based as DatePicker gives it (0 = January); no +1 here.
		PostHomeWorkFragment.setMonth(fragment, monthOfYear);
		PostHomeWorkFragment.setDay(fragment, dayOfMonth);
		fragment.updateEndTime();
	}
}
