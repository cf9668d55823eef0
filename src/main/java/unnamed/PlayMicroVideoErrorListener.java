/*
 * On a media player error, refreshes the fragment's play button, hides its loading view and sets
 * the play state to -1.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.cloud.classroom.product.fragment.PlayMicroVideoFragment;

/**
 * 播放错误监听器
 */
public class PlayMicroVideoErrorListener implements MediaPlayer.OnErrorListener {
	final PlayMicroVideoFragment fragment;

	public PlayMicroVideoErrorListener(final PlayMicroVideoFragment playmicrovideofragment) {
		super();
		fragment = playmicrovideofragment;
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		PlayMicroVideoFragment.updatePlayButton(fragment);
		PlayMicroVideoFragment.getLoadingView(fragment).setVisibility(View.GONE);
		PlayMicroVideoFragment.setPlayState(fragment, -1);
		// Returning false tells MediaPlayer the error was not handled, so the player then goes on
		// to call its completion listener as well.
		return false;
	}
}
