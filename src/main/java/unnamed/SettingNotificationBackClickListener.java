/*
 * Back button handler for the notification settings fragment. It runs the host activity's
 * onBackPressed.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.setting.fragments.SettingNotificationFragment;

public class SettingNotificationBackClickListener implements View.OnClickListener {

	final SettingNotificationFragment fragment;
	public SettingNotificationBackClickListener(
			SettingNotificationFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().onBackPressed();
	}

}
