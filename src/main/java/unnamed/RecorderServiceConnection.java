/*
 * Binds the record-homework fragment to the recorder service. On connect it flags the fragment as
 * recording and registers a message listener with the fragment's audio file path. On disconnect it
 * clears that flag and drops the handler's pending messages.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.cloud.classroom.audiorecord.RecorderService;
import com.cloud.classroom.audiorecord.RecorderService.RecorderServiceBinder;
import com.cloud.classroom.pad.homework.fragments.RecordHomeWorkFragment;

public class RecorderServiceConnection implements ServiceConnection {
    final RecordHomeWorkFragment fragment;

    public RecorderServiceConnection(final RecordHomeWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder must be the service's own RecorderServiceBinder, so this works only for an
        // in-process binding.
        RecorderService recorderService = ((RecorderServiceBinder) service)
                .getService();
        RecordHomeWorkFragment.setRecording(fragment, true);
        recorderService.setOnProgressListener(new RecordMessageListener2(this),
                RecordHomeWorkFragment.getAudioFilePath(fragment));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        RecordHomeWorkFragment.setRecording(fragment, false);
        // Removes only the messages with what 0 from the fragment's handler, so that queued work
        // stops once the service is gone.
        RecordHomeWorkFragment.getHandler(fragment).removeMessages(0);
    }

}
