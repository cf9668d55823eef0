/*
 * Ringtone list tap handler. It makes the tapped entry the fragment's selected ringtone and passes
 * its name to the adapter through setChoseSoundName. It then stops any ringtone still playing and
 * plays the new one.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.pad.setting.fragments.SettingNotificationSoundFragment;
import com.cloud.classroom.utils.RingtoneUtil;

public class SoundItemClickListener  implements AdapterView.OnItemClickListener {
	final SettingNotificationSoundFragment fragment;
	public SoundItemClickListener(SettingNotificationSoundFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		// The position indexes the ringtone list directly, so the list and the adapter rows must
		// be in the same order.
		SettingNotificationSoundFragment.setSelectedRingtone(fragment,
				SettingNotificationSoundFragment.getRingtoneList(fragment).get(position));
		SettingNotificationSoundFragment.getAdapter(fragment).setChoseSoundName(SettingNotificationSoundFragment.getSelectedRingtone(fragment).getName());
		
		//若当前有铃声播放时，应通知其停止播放
		SettingNotificationSoundFragment.getRingtoneManager(fragment).stopPreviousRingtone();
		if (SettingNotificationSoundFragment.getSelectedRingtone(fragment) != null) {
			// This runs after the stop above, so only the newly chosen ringtone plays.
			SettingNotificationSoundFragment.getSelectedRingtone(fragment).getRingtone().play();
		}
	}
}
