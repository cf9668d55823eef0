/*
 * Pauses a RecorderService's recording when the phone reports ringing or an active call, meaning
 * any state other than idle; a return to idle does not resume it.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.cloud.classroom.audiorecord.RecorderService;

public class PhoneCallListener extends PhoneStateListener{
	final RecorderService service;

	public PhoneCallListener(RecorderService service){
		this.service=service;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber){
		//来电或通话中时暂停录音
		if (state != TelephonyManager.CALL_STATE_IDLE) {
			RecorderService.pauseRecording(service);
		}
	}
}
