/*
 * Lets the user drag the video seek bar. Each change made by the user seeks the video and updates
 * the time label, and the fragment's seeking flag is set for as long as the touch lasts.
 */
package unnamed;

import android.widget.SeekBar;

import com.cloud.classroom.pad.fragments.PlayVideoRecordFragment;

/*
 * SeekBar listener
 */
public class PlayVideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final PlayVideoRecordFragment holder;
	
	

	public PlayVideoSeekBarListener(PlayVideoRecordFragment holder) {
		this.holder = holder;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			// Progress is read as thousandths of the duration and computed as a long, so duration
			// times progress cannot overflow an int. For example, a duration of 120000 and
			// progress of 250 give 30000.
			final long newposition = (long) PlayVideoRecordFragment.getVideoView(holder).getDuration()
					* progress / 1000L;
			PlayVideoRecordFragment.getVideoView(holder).seekTo((int) newposition);
			if (PlayVideoRecordFragment.getTimeView(holder) != null) {
				PlayVideoRecordFragment.getTimeView(holder).setText(PlayVideoRecordFragment.formatTime(holder, (int) newposition));
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		PlayVideoRecordFragment.setSeeking(holder, true);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		PlayVideoRecordFragment.setSeeking(holder, false);
		// Stopping and then resuming progress updates restarts them from the new position once the
		// finger lifts.
		PlayVideoRecordFragment.stopProgressUpdates(holder);
		PlayVideoRecordFragment.resumeProgressUpdates(holder);
	}

}
