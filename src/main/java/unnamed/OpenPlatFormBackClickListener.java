/*
 * Back button handler for the open platform fragment. It runs the host activity's onBackPressed.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.setting.fragments.OpenPlatFormFragment;

public class OpenPlatFormBackClickListener implements View.OnClickListener {

	final OpenPlatFormFragment fragment;
	public OpenPlatFormBackClickListener(
			OpenPlatFormFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().onBackPressed();
	}

}
