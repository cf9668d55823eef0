/*
 * Push switch handler. It saves the new on/off state, then starts push messaging when the switch
 * is turned on and the device is not yet bound. Last, it calls the fragment's setPushSettingData.
 */
package unnamed;

import android.widget.CompoundButton;

import com.baidu.mobstat.BaiduPushManager;
import com.cloud.classroom.pad.setting.fragments.SettingNotificationFragment;
import com.cloud.classroom.pad.sharedpreferences.PushSettingPreferences;
import com.melvoza.pad.PushMessageReceieverUtils;

public class PushSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	final SettingNotificationFragment fragment;
	public PushSwitchCheckedListener(
			SettingNotificationFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PushSettingPreferences.catchPushSwitch(fragment.getActivity(), isChecked);
		// The bind state is checked after the preference is saved.
		boolean hasBind = PushMessageReceieverUtils.hasBind(fragment.getActivity());
		// Push messaging starts only when the switch is on and not already bound. Switching off
		// just stores the flag; no push call is made.
		if (isChecked && !hasBind) {
			BaiduPushManager
					.startBaiDuPushMessage(fragment.getActivity());
		}
		fragment.setPushSettingData();
	}

}
