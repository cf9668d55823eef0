/*
 * Receives recorder callbacks for RecorderServiceConnection2. Decibel updates are ignored, and
 * only negative result codes show their message as a short toast.
 */
package unnamed;

import com.cloud.classroom.audiorecord.RecorderService.onRecordMessageListener;
import com.cloud.classroom.utils.CommonUtils;

/**
 * Recorder message listener of RecorderServiceConnection2: shows recorder errors as a toast.
 */
class RecordMessageListener3 implements onRecordMessageListener {
	RecorderServiceConnection2 connection;
	
	RecordMessageListener3(RecorderServiceConnection2 c){
		connection = c;
	}
	@Override
	public void OnDecibel(double db) {
		
	}

	@Override
	public void Message(int resultCode, String message) {
		// Zero and positive codes are dropped silently.
		if (resultCode < 0) {
			// The toast uses the connection's fragment activity, so it depends on that fragment
			// still having an activity.
			CommonUtils.showShortToast(connection.fragment.getActivity(), message);
		}
		
	}

}
