/*
 * Stores the deadline date picked for a homework on the posting fragment, setting year, month and
 * day in turn. It then has the fragment refresh its end time from them.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.cloud.classroom.pad.homework.fragments.PostHomeWorkFragment;

public class PostHomeWorkDateSetListener implements DatePickerDialog.OnDateSetListener {

	final PostHomeWorkFragment fragment;

	public PostHomeWorkDateSetListener(final PostHomeWorkFragment fragmentThis) {
		fragment = fragmentThis;
	}


	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		PostHomeWorkFragment.setYear(fragment, year);
		// DatePicker months start at 0; the fragment keeps them from 1, as the deadline it sends.
		PostHomeWorkFragment.setMonth(fragment, monthOfYear + 1);
		PostHomeWorkFragment.setDay(fragment, dayOfMonth);
		// This runs last so the end time is built from all three newly stored fields.
		fragment.updateEndTime();
	}
}
