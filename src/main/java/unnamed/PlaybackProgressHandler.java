/*
 * Drives playback progress updates for a PadAudioService. Message 1 sends the current position and
 * duration to every listener and schedules itself again every 800 ms while the play state is 2.
 * Message 2 removes pending 1 messages, which ends the loop.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.cloud.classroom.audiorecord.PadAudioService;
import com.cloud.classroom.utils.LogUtil;

import java.lang.ref.WeakReference;

public class PlaybackProgressHandler extends Handler{
	WeakReference<PadAudioService> serviceRef = null;
	PadAudioService service = null;

	public PlaybackProgressHandler(PadAudioService service) {
		serviceRef = new WeakReference<PadAudioService>(service);
		// The weak reference is read once and the result is kept in a strong field, so this
		// handler holds the service directly.
		this.service = serviceRef.get();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				LogUtil.v(PadAudioService.TAG, "更新进度条消息");
				// In any state other than 2, nothing is sent or rescheduled, so the loop stops by
				// itself.
				if (PadAudioService.getPlayState(this.service) == 2) {
					int pos = PadAudioService.getMediaPlayer(this.service).getCurrentPosition();
					int duration = PadAudioService.getMediaPlayer(this.service).getDuration();
					for (int i = 0; i < PadAudioService.getListeners(this.service).size(); i++) {
						PadAudioService.getListeners(this.service).get(i).onPlayProgressUpdate(PadAudioService.getCurrentFile().getMp3PlayUrl(), pos, duration);
					}
					PadAudioService.getHandler(this.service).sendEmptyMessageDelayed(1, 800L);
					return;
				}
				break;
			case 2:
				LogUtil.v(PadAudioService.TAG, "取消更新进度条消息");
				// Removing queued 1 messages from the service's handler cancels the 800 ms repeat
				// that was posted there.
				PadAudioService.getHandler(this.service).removeMessages(1);
				break;
			default:
				super.handleMessage(msg);
		}
	}
}
