/*
 * Handles the end of video playback by setting the shared fragment's play state to 5 and
 * refreshing its play button. It then tells the fragment's play listener that playing finished, if
 * a listener is set.
 */
package unnamed;

import android.media.MediaPlayer;

import com.cloud.classroom.product.fragment.PlayMicroVideoFragment;

/**
 * 影片播放结束监听器
 */
public class PlayMicroVideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final PlayMicroVideoFragment fragment;

	public PlayMicroVideoCompletionListener(final PlayMicroVideoFragment playmicrovideofragment) {
		super();
		fragment = playmicrovideofragment;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		PlayMicroVideoFragment.setPlayState(fragment, 5);
		PlayMicroVideoFragment.updatePlayButton(fragment);

		if (PlayMicroVideoFragment.getPlayListener(fragment) != null) {
			PlayMicroVideoFragment.getPlayListener(fragment).onPlayFinish();
		}
	}
}
