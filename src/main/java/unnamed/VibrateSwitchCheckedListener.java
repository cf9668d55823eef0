/*
 * Vibrate switch handler. It saves the vibrate on/off state in the push settings preferences, then
 * calls the fragment's setPushSettingData.
 */
package unnamed;

import android.widget.CompoundButton;

import com.cloud.classroom.pad.setting.fragments.SettingNotificationFragment;
import com.cloud.classroom.pad.sharedpreferences.PushSettingPreferences;

public class VibrateSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final SettingNotificationFragment fragment;
	public VibrateSwitchCheckedListener(
			SettingNotificationFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the stored flag changes; no push call is made, unlike the push switch.
		PushSettingPreferences.catchVibrateSwitch(fragment.getActivity(), isChecked);
		fragment.setPushSettingData();
	}

}
