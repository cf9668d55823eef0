/*
 * Connects the audio recording fragment to the recording service. On connect, it sets the
 * fragment's recording flag and gives the service a RecordMessageListener along with the
 * fragment's file path. On disconnect, it clears the flag.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cloud.classroom.audiorecord.RecorderService;
import com.cloud.classroom.audiorecord.RecorderService.RecorderServiceBinder;
import com.cloud.classroom.pad.fragments.RecordingAudioFragment;

public class RecordingAudioConnection implements ServiceConnection {
	
	final RecordingAudioFragment holder;
	
	public RecordingAudioConnection(RecordingAudioFragment holder) {
		this.holder = holder;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		RecorderService mProgressService = ((RecorderService.RecorderServiceBinder)service).getService();
		RecordingAudioFragment.setRecording(holder, true);
		mProgressService.setOnProgressListener(new RecordMessageListener(this), RecordingAudioFragment.getFilePath(holder));
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		RecordingAudioFragment.setRecording(holder, false);
		// Once the service is gone, cancels any pending message 0 on the fragment's timer handler.
		RecordingAudioFragment.getTimerHandler(holder).removeMessages(0);
	}
	
}
