/*
 * Sound switch handler. It saves the sound on/off state in the push settings preferences, then
 * calls the fragment's setPushSettingData.
 */
package unnamed;

import android.widget.CompoundButton;

import com.cloud.classroom.pad.setting.fragments.SettingNotificationFragment;
import com.cloud.classroom.pad.sharedpreferences.PushSettingPreferences;

public class SoundSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final SettingNotificationFragment fragment;
	public SoundSwitchCheckedListener(
			SettingNotificationFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unlike the push switch, no service call follows here; only the stored flag changes.
		PushSettingPreferences.catchSoundSwitch(fragment.getActivity(), isChecked);
		fragment.setPushSettingData();
	}

}
