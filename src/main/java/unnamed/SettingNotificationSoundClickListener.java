/*
 * Click handler that calls onOpenNotificationSound on the notification settings fragment's
 * listener.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.setting.fragments.SettingNotificationFragment;

public class SettingNotificationSoundClickListener implements View.OnClickListener {
	final SettingNotificationFragment fragment;
	public SettingNotificationSoundClickListener(
			SettingNotificationFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		// The listener is used directly, so the fragment must have one set before this runs.
		SettingNotificationFragment.getListener(fragment).onOpenNotificationSound();
	}

}
