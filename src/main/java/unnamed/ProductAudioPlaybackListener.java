/*
 * Mirrors audio service playback events onto the record fragment's screen: the play button icon,
 * seek bar, time text, disk animation, progress dialog, and the playing and playable flags. Every
 * callback except the play-list and play-mode ones first checks the event's path with the
 * fragment's isCurrentAudio, so events for another track leave the screen as it is.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.audiorecord.MP3FileBean;
import com.cloud.classroom.audiorecord.OnPlaybackStateChangeListener;
import com.cloud.classroom.bean.TextBookChapterBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.product.fragment.ProductAudioRecordFragment;
import com.cloud.classroom.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Audio音频文件播放监听器
 */
public class ProductAudioPlaybackListener implements OnPlaybackStateChangeListener {
	final ProductAudioRecordFragment fragment;

	public ProductAudioPlaybackListener(final ProductAudioRecordFragment productaudiorecordfragment) {
		super();
		fragment = productaudiorecordfragment;
	}

	@Override
	public void onChangePlayAudioList(MP3FileBean mp3FileBean, ArrayList<TextBookChapterBean> list) {
		// Compares product ids. When the new list's track belongs to this fragment's product, the
		// fragment adopts its chapter and play-list state 0; otherwise it gets state 1.
		if (mp3FileBean.getProductResourceBean().getProductId().equals(ProductAudioRecordFragment.getProductResource(fragment).getProductId())) {
			ProductAudioRecordFragment.setTextBookChapter(fragment, mp3FileBean.getTextBookChapterBean());
			ProductAudioRecordFragment.setPlayListState(fragment, 0);
		} else {
			ProductAudioRecordFragment.setPlayListState(fragment, 1);
		}
	}

	@Override
	public void onCompletion(MP3FileBean mp3FileBean, String filePath) {
		if (ProductAudioRecordFragment.isCurrentAudio(fragment, filePath)) {
			ProductAudioRecordFragment.stopPlayAnimation(fragment);
			ProductAudioRecordFragment.setPlaying(fragment, false);
			ProductAudioRecordFragment.getPlayButton(fragment).setImageResource(R.drawable.but_rt_play);
			// Sets the bar to 1000, which the progress updates below reach only when the position
			// equals the duration. The time text shows the duration on both sides of the slash.
			ProductAudioRecordFragment.getSeekBar(fragment).setProgress(1000);
			ProductAudioRecordFragment.getTimeText(fragment).setText(new StringBuilder(String.valueOf(CommonUtils.stringFormatterTime(ProductAudioRecordFragment.getDuration(fragment)))).append("/").append(CommonUtils.stringFormatterTime(ProductAudioRecordFragment.getDuration(fragment))).toString());
		}
	}

	@Override
	public void onError(MP3FileBean mp3FileBean, String filePath, String errorMessage) {
		if (ProductAudioRecordFragment.isCurrentAudio(fragment, filePath)) {
			fragment.dismissProgressDialog();
			ProductAudioRecordFragment.stopPlayAnimation(fragment);
			ProductAudioRecordFragment.setPlaying(fragment, false);
			// Clears the playable flag and disables the seek bar, so the failed track cannot be
			// sought. The service's error text is then shown as a toast.
			ProductAudioRecordFragment.setPlayable(fragment, false);
			ProductAudioRecordFragment.getSeekBar(fragment).setEnabled(false);
			ProductAudioRecordFragment.getPlayButton(fragment).setImageResource(R.drawable.but_rt_play);
			CommonUtils.showShortToast(fragment.getActivity(), errorMessage);
		}
	}

	@Override
	public void onMP3Paused(MP3FileBean mp3FileBean, String filePath) {
		if (ProductAudioRecordFragment.isCurrentAudio(fragment, filePath)) {
			fragment.dismissProgressDialog();
			ProductAudioRecordFragment.stopPlayAnimation(fragment);
			// Unlike the error path, a pause keeps the playable flag and leaves the seek bar
			// enabled.
			ProductAudioRecordFragment.setPlaying(fragment, false);
			ProductAudioRecordFragment.getPlayButton(fragment).setImageResource(R.drawable.but_rt_play);
		}
	}

	@Override
	public void onMP3Played(MP3FileBean mp3FileBean, String filePath) {
		if (ProductAudioRecordFragment.isCurrentAudio(fragment, filePath)) {
			// Only the animation and pause icon change here. The playing flag is set true only in
			// onPlayProgressUpdate.
			ProductAudioRecordFragment.startPlayAnimation(fragment);
			ProductAudioRecordFragment.getPlayButton(fragment).setImageResource(R.drawable.but_rt_pause);
		}
	}

	@Override
	public void onMP3Stopped(MP3FileBean mp3FileBean, String filePath) {
		if (ProductAudioRecordFragment.isCurrentAudio(fragment, filePath)) {
			fragment.dismissProgressDialog();
			ProductAudioRecordFragment.stopPlayAnimation(fragment);
			// A stop resets the screen the same way a pause does.
			ProductAudioRecordFragment.setPlaying(fragment, false);
			ProductAudioRecordFragment.getPlayButton(fragment).setImageResource(R.drawable.but_rt_play);
		}
	}

	@Override
	public void onPlayModeChanged(int playMode) {
		// Modes 0 and 1 each show a toast and swap the mode button image; any other mode value
		// changes nothing.
		if (playMode == 0) {
			CommonUtils.showShortToast(fragment.getActivity(), "\u5355\u66f2\u5faa\u73af");
			ProductAudioRecordFragment.getPlayModeButton(fragment).setImageResource(R.drawable.playmode_normal);
		} else if (playMode == 1) {
			CommonUtils.showShortToast(fragment.getActivity(), "\u5217\u8868\u5faa\u73af");
			ProductAudioRecordFragment.getPlayModeButton(fragment).setImageResource(R.drawable.playmode_shuffle);
		}
	}

	@Override
	public void onPlayNewMP3(MP3FileBean mp3FileBean) {
		// Matches on the track's play URL rather than a file path. On a match the fragment takes
		// the bean as its current MP3, shows a loading dialog and switches from the empty layout
		// to the playing layout with blank info text.
		if (ProductAudioRecordFragment.isCurrentAudio(fragment, mp3FileBean.getMp3PlayUrl())) {
			ProductAudioRecordFragment.setCurrentMp3(fragment, mp3FileBean);
			fragment.showProgressDialog("\u5f00\u59cb\u52a0\u8f7d...");
			ProductAudioRecordFragment.setTextBookChapter(fragment, mp3FileBean.getTextBookChapterBean());
			ProductAudioRecordFragment.getAudioImage(fragment).setImageResource(R.drawable.audio_disk);
			ProductAudioRecordFragment.getPlayingLayout(fragment).setVisibility(View.VISIBLE);
			ProductAudioRecordFragment.getEmptyLayout(fragment).setVisibility(View.GONE);
			ProductAudioRecordFragment.getInfoText(fragment).setText("");
		}
	}

	@Override
	public void onPlayProgressUpdate(String filePath, int curPosition, int duration) {
		if (ProductAudioRecordFragment.isCurrentAudio(fragment, filePath)) {
			fragment.dismissProgressDialog();
			ProductAudioRecordFragment.setPlaying(fragment, true);

			// Progress is in thousandths: position 45000 of duration 180000 gives 1000 * 0.25 =
			// 250. A duration of 0 or less skips the update, so the bar is never set from a
			// division by zero.
			if (ProductAudioRecordFragment.getSeekBar(fragment) != null && duration > 0) {
				ProductAudioRecordFragment.getSeekBar(fragment).setProgress((int) ((double) (1000F * ((1.0F * (float) curPosition) / (float) duration))));
			}

			// Each progress tick enables seeking again and marks the track playable, undoing an
			// earlier onError.
			ProductAudioRecordFragment.getSeekBar(fragment).setEnabled(true);
			ProductAudioRecordFragment.setPlayable(fragment, true);
			ProductAudioRecordFragment.getPlayButton(fragment).setImageResource(R.drawable.but_rt_pause);
			ProductAudioRecordFragment.getTimeText(fragment).setText(new StringBuilder(String.valueOf(CommonUtils.stringFormatterTime(curPosition))).append("/").append(CommonUtils.stringFormatterTime(duration)).toString());
		}
	}

	@Override
	public void onPrepared(MP3FileBean mp3FileBean, String filePath) {
		if (ProductAudioRecordFragment.isCurrentAudio(fragment, filePath)) {
			fragment.dismissProgressDialog();
			ProductAudioRecordFragment.getPlayButton(fragment).setImageResource(R.drawable.but_rt_pause);
			ProductAudioRecordFragment.startPlayAnimation(fragment);
			fragment.dismissProgressDialog();
			ProductAudioRecordFragment.getSeekBar(fragment).setEnabled(true);
		}
	}

	@Override
	public void onSeekComplete(MP3FileBean mp3FileBean, String filePath) {
		if (ProductAudioRecordFragment.isCurrentAudio(fragment, filePath)) {
			// After a seek only the animation restarts; the flags and icons stay as they are.
			ProductAudioRecordFragment.startPlayAnimation(fragment);
		}
	}

	@Override
	public void onStartPrepared(MP3FileBean mp3FileBean, String filePath) {
		if (!ProductAudioRecordFragment.isCurrentAudio(fragment, filePath)) ;
	}
}
