/*
 * Stops the given PlaySoundRecord whenever the phone reports any call state other than idle, so
 * ringing or an active call ends playback.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.cloud.classroom.audiorecord.PlaySoundRecord;

public class CallStateStopListener extends PhoneStateListener{
	final PlaySoundRecord record;

	public CallStateStopListener(PlaySoundRecord record){
		this.record=record;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		//来电或通话中时停止
		if (state != TelephonyManager.CALL_STATE_IDLE) {
			record.stop();
		}
	}
}
