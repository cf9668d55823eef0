/*
 * Stops a PadAudioService's playback when storage is ejected, removed or badly removed, then
 * empties its play list and shows a short toast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.audiorecord.PadAudioService;

public class MediaUnmountReceiver extends BroadcastReceiver{
	final PadAudioService service;

	public MediaUnmountReceiver(PadAudioService service){
		this.service=service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_MEDIA_EJECT) || intent.getAction().equals(Intent.ACTION_MEDIA_REMOVED) || intent.getAction().equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {
			// A play state of 0 skips the whole block, so nothing is stopped or cleared and no
			// toast appears.
			if (PadAudioService.getPlayState(service) != 0) {
				// Playback is stopped with true before the play list is cleared.
				PadAudioService.stopPlayback(service, true);
				PadAudioService.getPlayList(service).clear();
				Toast.makeText(service.getApplicationContext(), R.string.media_unmounted_stop_play, Toast.LENGTH_SHORT).show();
			}
		} else {
			intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED);
		}
	}
}
