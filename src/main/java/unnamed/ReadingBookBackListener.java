/*
 * Passes a click on the reading unit fragment's back control to its activity's onBackPressed.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.fragments.ReadingBookUnitFragment;

public class ReadingBookBackListener implements View.OnClickListener {

	final ReadingBookUnitFragment holder;
	
	public ReadingBookBackListener(ReadingBookUnitFragment holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.getActivity().onBackPressed();
	}
}
