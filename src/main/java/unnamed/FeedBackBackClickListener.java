/*
 * Back button handler for the feedback fragment. It runs the host activity's back navigation.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.setting.fragments.FeedBackFragment;

public class FeedBackBackClickListener implements View.OnClickListener {

	final FeedBackFragment fragment;
	public FeedBackBackClickListener(
			FeedBackFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().onBackPressed();
	}

}
