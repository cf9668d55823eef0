/*
 * Receives progress and error callbacks from the MP3 conversion started by ConvertMp3Task and
 * ignores both.
 */
package unnamed;

import com.cloud.classroom.audiorecord.lame.SimpleLameCallBack;

class ConvertMp3Callback implements SimpleLameCallBack{
	final ConvertMp3Task task;

	ConvertMp3Callback(ConvertMp3Task task){
		this.task = task;
	}

	@Override
	public void onProgress(int progress) {
	}

	@Override
	public void onError(String message) {
	}
}
