/*
 * Makes the new-topic screen's back control act like the system back key by forwarding the click
 * to the host activity's onBackPressed.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.homework.fragments.NewTopicFragment;

public class NewTopicBackClickListener implements View.OnClickListener {

	final NewTopicFragment fragment;

	public NewTopicBackClickListener(final NewTopicFragment fragmentThis) {
		fragment = fragmentThis;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().onBackPressed();
	}
}
