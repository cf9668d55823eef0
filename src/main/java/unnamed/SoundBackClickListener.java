/*
 * Back button handler for the sound picker. It leaves through onBackPressed without saving the
 * chosen ringtone, unlike the confirm button.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.setting.fragments.SettingNotificationSoundFragment;

public class SoundBackClickListener implements View.OnClickListener {

	final SettingNotificationSoundFragment fragment;
	public SoundBackClickListener(SettingNotificationSoundFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().onBackPressed();
	}

}
