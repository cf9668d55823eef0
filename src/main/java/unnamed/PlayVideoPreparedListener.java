/*
 * Once the video is prepared, hides the loading view, sets the play state to 2 and starts playback
 * either from a resume point or with -1.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.cloud.classroom.pad.fragments.PlayVideoRecordFragment;

public class PlayVideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final PlayVideoRecordFragment holder;
	
	
	
	public PlayVideoPreparedListener(PlayVideoRecordFragment holder) {
		this.holder = holder;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		PlayVideoRecordFragment.getLoadingView(holder).setVisibility(View.GONE);
		PlayVideoRecordFragment.setPlayState(holder, 2);

		// A positive start value is multiplied by 1000 and reset to 0 when it lies beyond the
		// duration minus 10000. For example, 95 with a duration of 100000 gives 95000 > 90000, so
		// playback starts from 0, while 30 gives playFrom(30000).
		if (PlayVideoRecordFragment.getStartSeconds(holder) > 0) {
			PlayVideoRecordFragment.setStartSeconds(holder, PlayVideoRecordFragment.getStartSeconds(holder) * 1000);
			final int realseconds = PlayVideoRecordFragment.getVideoView(holder).getDuration() - 10000;
			if (PlayVideoRecordFragment.getStartSeconds(holder) > realseconds) {
				PlayVideoRecordFragment.setStartSeconds(holder, 0);
			}
			PlayVideoRecordFragment.playFrom(holder, PlayVideoRecordFragment.getStartSeconds(holder));
		} else {
			PlayVideoRecordFragment.playFrom(holder, -1);
		}
	}

}
