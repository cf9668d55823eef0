/*
 * Confirm handler for the sound picker. It saves the selected ringtone's URI string and name in
 * the push settings preferences, then goes back.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.setting.fragments.SettingNotificationSoundFragment;
import com.cloud.classroom.pad.sharedpreferences.PushSettingPreferences;

public class SoundConfirmClickListener implements View.OnClickListener {

	final SettingNotificationSoundFragment fragment;
	public SoundConfirmClickListener(SettingNotificationSoundFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(View v) {
		
		// A ringtone must already be selected, because both its name and URI are read from it.
		String name = SettingNotificationSoundFragment.getSelectedRingtone(fragment).getName();
		String uri = SettingNotificationSoundFragment.getSelectedRingtone(fragment).getUri().toString();
		// Saving comes before leaving, so the choice is stored before the fragment goes away.
		PushSettingPreferences.catchSound(fragment.getActivity(), uri, name);		
		fragment.getActivity().onBackPressed();
		
	}

}
