/*
 * Keeps the video position in step with the seek bar. User drags seek the video view and update
 * the current-time label. Touch start and stop toggle the fragment's dragging flag, and release
 * also refreshes progress and the play button.
 */
package unnamed;

import android.widget.SeekBar;

import com.cloud.classroom.product.fragment.PlayMicroVideoFragment;

/**
 * 影片拖动监听器
 */
public class PlayMicroVideoSeekListener implements SeekBar.OnSeekBarChangeListener {
	final PlayMicroVideoFragment fragment;

	public PlayMicroVideoSeekListener(final PlayMicroVideoFragment playmicrovideofragment) {
		super();
		fragment = playmicrovideofragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// Treats progress as thousandths of the duration, in long to avoid int overflow: a
			// 120000 ms video at progress 250 seeks to 120000 * 250 / 1000 = 30000 ms.
			long l = (long) PlayMicroVideoFragment.getVideoView(fragment).getDuration() * (long) progress / 1000L;
			PlayMicroVideoFragment.getVideoView(fragment).seekTo((int) l);

			if (PlayMicroVideoFragment.getCurrentTimeView(fragment) != null) {
				PlayMicroVideoFragment.getCurrentTimeView(fragment).setText(PlayMicroVideoFragment.formatTime(fragment, (int) l));
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		PlayMicroVideoFragment.setDragging(fragment, true);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		PlayMicroVideoFragment.setDragging(fragment, false);
		PlayMicroVideoFragment.updateProgress(fragment);
		PlayMicroVideoFragment.updatePlayButton(fragment);
	}
}
