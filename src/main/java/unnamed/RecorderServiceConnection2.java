/*
 * On bind, it takes the RecorderService from the binder and marks the fragment as recording. It
 * then builds a new file path from the fragment's audio cache folder and a generated audio file
 * name, and stores that path through setLastAcceptId. Finally it hands the path to the service
 * together with a RecordMessageListener3 that reports errors. On disconnection, only the recording
 * flag is cleared.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cloud.classroom.audiorecord.RecorderService;
import com.cloud.classroom.audiorecord.RecorderService.RecorderServiceBinder;
import com.cloud.classroom.pad.notification.fragments.ReceieveNotificationReplayListFragment;
import com.cloud.classroom.utils.CommonUtils;

/**
 * Connection to the RecorderService for ReceieveNotificationReplayListFragment:
 * starts recording into a new file in the audio cache folder.
 */
public class RecorderServiceConnection2 implements ServiceConnection {
	ReceieveNotificationReplayListFragment fragment;
	public RecorderServiceConnection2(ReceieveNotificationReplayListFragment f){
		fragment = f;
	}
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast requires the binder to be a RecorderServiceBinder.
		RecorderService recordServce = ((RecorderServiceBinder) service).getService();
		ReceieveNotificationReplayListFragment.setRecording(fragment, true);
		ReceieveNotificationReplayListFragment.setLastAcceptId(fragment, ReceieveNotificationReplayListFragment.fileManagerOf(fragment).getCacheAudioPath()
				+ "/" + CommonUtils.getAudioFileName());
		// The path is stored before the service gets it, so getLastAcceptId returns exactly the
		// path the recorder receives.
		recordServce.setOnProgressListener(new RecordMessageListener3(this),
				ReceieveNotificationReplayListFragment.getLastAcceptId(fragment));
	}

	
	@Override
	public void onServiceDisconnected(ComponentName name) {
		ReceieveNotificationReplayListFragment.setRecording(fragment, false);
		
	}
	
}
