/*
 * Once the media player has prepared the video, hides the loading view, records play state 2,
 * enables the seek bar and then asks the fragment to start playback, in that order.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.cloud.classroom.product.fragment.PlayMicroVideoFragment;

/**
 * 影片准备完成监听器
 */
public class PlayMicroVideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final PlayMicroVideoFragment fragment;

	public PlayMicroVideoPreparedListener(final PlayMicroVideoFragment playmicrovideofragment) {
		super();
		fragment = playmicrovideofragment;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		PlayMicroVideoFragment.getLoadingView(fragment).setVisibility(View.GONE);
		PlayMicroVideoFragment.setPlayState(fragment, 2);
		PlayMicroVideoFragment.getSeekBar(fragment).setEnabled(true);
		PlayMicroVideoFragment.startPlay(fragment);
	}
}
