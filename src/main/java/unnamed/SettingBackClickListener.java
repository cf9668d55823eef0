/*
 * Back button handler for the settings fragment. It runs the host activity's back navigation.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.setting.fragments.SettingFragment;

public class SettingBackClickListener implements View.OnClickListener {
	final SettingFragment fragment;
	public SettingBackClickListener(
			SettingFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().onBackPressed();
	}

}
