/*
 * When playback reaches the end, sets the fragment's play state to 5, stops progress updates and
 * marks the video played with "1". It then saves a play record with 0 and the current play
 * position, and finally finishes the hosting activity.
 */
package unnamed;

import android.media.MediaPlayer;

import com.cloud.classroom.pad.fragments.PlayVideoRecordFragment;

public class PlayVideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final PlayVideoRecordFragment holder;
	
	

	public PlayVideoCompletionListener(PlayVideoRecordFragment holder) {
		this.holder = holder;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		PlayVideoRecordFragment.setPlayState(holder, 5);
		PlayVideoRecordFragment.stopProgressUpdates(holder);
		PlayVideoRecordFragment.markPlayed(holder, "1");
		holder.saveUserVideoPlayDataEntry(0, PlayVideoRecordFragment.getPlayPosition(holder));
		holder.getActivity().finish();
	}

}
