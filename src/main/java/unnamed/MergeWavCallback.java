/*
 * Receives progress and error callbacks from the WAV merge run by MergeWavTask and ignores both.
 */
package unnamed;

import com.cloud.classroom.audiorecord.lame.SimpleLameCallBack;

class MergeWavCallback implements SimpleLameCallBack{
	final MergeWavTask task;

	MergeWavCallback(MergeWavTask task){
		this.task = task;
	}

	@Override
	public void onProgress(int progress) {

	}

	@Override
	public void onError(String message) {

	}
}
