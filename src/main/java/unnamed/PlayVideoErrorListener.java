/*
 * On a playback error, stops progress updates, hides the loading view and sets the play state to
 * -1.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.cloud.classroom.pad.fragments.PlayVideoRecordFragment;

public class PlayVideoErrorListener implements MediaPlayer.OnErrorListener {

	final PlayVideoRecordFragment holder;
	
	public PlayVideoErrorListener(PlayVideoRecordFragment holder) {
		this.holder = holder;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		PlayVideoRecordFragment.stopProgressUpdates(holder);
		PlayVideoRecordFragment.getLoadingView(holder).setVisibility(View.GONE);
		PlayVideoRecordFragment.setPlayState(holder, -1);
		// Returning false tells MediaPlayer the error was not handled, which makes it call its
		// completion listener if one is set.
		return false;
	}

}
