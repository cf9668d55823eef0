/*
 * Receives messages from the recorder service and shows a short toast with the message text
 * whenever the code is negative; decibel updates are ignored.
 */
package unnamed;

import com.cloud.classroom.audiorecord.RecorderService;
import com.cloud.classroom.utils.CommonUtils;

/**
 * 录音返回信息接口实现
 */
class RecordMessageListener implements RecorderService.onRecordMessageListener {
	final RecordingAudioConnection holder;

	RecordMessageListener(RecordingAudioConnection connection) {
		this.holder = connection;
	}

	@Override
	public void Message(int arg0, String arg1) {
		if (arg0 < 0) {
			// The activity for the toast is taken from the holder field of the connection.
			CommonUtils.showShortToast(holder.holder.getActivity(), arg1);
		}
	}

	@Override
	public void OnDecibel(double arg0) {
	}
}
