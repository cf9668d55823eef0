/*
 * Plays one audio recording, local or remote, with play and pause buttons and a seek bar scaled to
 * 0–1000. onCreate decides from the argument path whether the file is local. On a first play
 * click, a local file gets a PlaySoundRecord at once, while a remote file is looked up in a local
 * cache and downloaded on a miss. The Handler drives a 300 ms progress loop with message 0 while
 * the player reports state 2. Message 1 builds a player for the cached file and replays the click,
 * and PlaySoundRecord calls back through RecordPlayListener to switch the buttons.
 */
package com.cloud.classroom.pad.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.cloud.classroom.audiorecord.PadAudioService;
import com.cloud.classroom.audiorecord.PlaySoundRecord;
import com.cloud.classroom.audiorecord.PlaySoundRecord.RecordPlayListener;
import com.cloud.classroom.download.AsyncHttpClient;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;
import com.cloud.classroom.utils.SDFileManager;

import java.io.File;

import unnamed.AudioDownloadHandler;

public class PlayAudioRecordFragment extends BaseFragment implements
		Handler.Callback, OnClickListener, OnSeekBarChangeListener,
		RecordPlayListener {
	private ImageView closeButton;
	private SeekBar progressBar;
	private TextView currentTimeText;
	private TextView durationText;
	private ImageView pauseButton;
	private ImageView playButton;
	private OnPlayAudioRecordListener listener;
	/**
	 * Null until the first play click or a cache hit. Both onDetach and onDestroy stop it and
	 * reset it to null, and their null checks make the second call harmless.
	 */
	private PlaySoundRecord player;

	private String audioFileUrl = "";
	public static final String AudioFileUrl = "AudioFileUrl";

	/**
	 * False only when the path starts with SDFileManager.rootPath; when true, the first play click
	 * goes through the cache or a download before playing.
	 */
	private boolean isRemote = false;

	/**
	 * Set while the user drags the seek bar, so updateProgress leaves the bar alone during the
	 * touch.
	 */
	private boolean seeking = false;
	public static final String AudioFileDes = "AudioFileDes";
	private Handler handler = new Handler(this);

	public static PlayAudioRecordFragment newInstance(String audioUrl,
			String audioDes) {

		LogUtil.v("下载音频试听:---" + audioUrl + "---" + audioDes);

		PlayAudioRecordFragment fragment = new PlayAudioRecordFragment();

		Bundle args = new Bundle();
		args.putString(AudioFileDes, audioDes);
		args.putString(AudioFileUrl, audioUrl);

		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {

			audioFileUrl = bundle.getString(AudioFileUrl);
			String audioFileDes = bundle.getString(AudioFileDes);
			if (audioFileUrl.startsWith(SDFileManager.rootPath)) {
				isRemote = false;
			} else {
				isRemote = true;
			}

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.play_audio_record_fragment_layout,
				container, false);

		closeButton = (ImageView) view
				.findViewById(R.id.play_video_close_button);
		progressBar = (SeekBar) view.findViewById(R.id.video_seek_bar);
		// Progress is kept in thousandths of the duration, which both onProgressChanged and
		// updateProgress rely on.
		progressBar.setMax(1000);
		currentTimeText = (TextView) view.findViewById(R.id.duration_textview);
		durationText = (TextView) view.findViewById(R.id.extension_textview);
		pauseButton = (ImageView) view.findViewById(R.id.pause_button);
		playButton = (ImageView) view.findViewById(R.id.play_button);

		closeButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		progressBar.setOnSeekBarChangeListener(this);

		// Seeking stays off until onPrepared, when the player has a duration to scale against.
		progressBar.setEnabled(false);

		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		handler.removeMessages(0);
		if (player != null) {
			player.stop();
			player = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeMessages(0);
		if (player != null) {
			player.stop();
			player = null;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		if (fromUser) {
			if (player != null) {
				long duration = player.getDuration();
				// Maps the bar back to player time: a duration of 240000 with progress 250 gives
				// 60000. The long arithmetic keeps duration * progress from overflowing int before
				// the division.
				long delta = (duration * progress) / 1000;
				int curTime = (int) delta;
				player.seekTo(curTime);
			}
			updateProgress();
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stops the progress loop for the length of the drag; onSeekComplete restarts it after the
		// player finishes seeking.
		handler.removeMessages(0);
		seeking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		seeking = false;

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			listener = (OnPlayAudioRecordListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnPlayAudioRecordListener");
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.play_video_close_button:

			if (listener != null) {
				listener.onPlayAudioRecordClose(true);
			}

			break;
		case R.id.pause_button:
		case R.id.play_button:

			// The PAUSE action is sent to PadAudioService on every play or pause press, before
			// this fragment changes its own player.
			Intent audioIntent = new Intent(
					"com.cloud.pad.classroom.audiorecord.action.PAUSE").setClass(getActivity(), PadAudioService.class);
			getActivity().startService(audioIntent);
			if (player == null) {

				// On the first press, a remote file goes through the cache or a download, while a
				// local one starts at once and kicks off the progress loop.
				if (isRemote) {
					downloadAudioFile(audioFileUrl);
				} else {
					player = new PlaySoundRecord(getActivity());
					player.setListener(this);
					player.setRecordPath(audioFileUrl);
					player.initPlay();
					handler.sendEmptyMessage(0);
				}

			} else {

				// player states: 2 playing, 3 paused, 0 not started
				if (player != null && player.getState() == 2) {

					playButton.setVisibility(View.VISIBLE);
					pauseButton.setVisibility(View.INVISIBLE);
					player.pause();
					handler.removeMessages(0);

				} else if (player != null
						&& player.getState() == 3) {
					pauseButton.setVisibility(View.VISIBLE);
					playButton.setVisibility(View.INVISIBLE);
					player.play();
					handler.sendEmptyMessage(0);

				} else if (player != null
						&& player.getState() == 0) {

					pauseButton.setVisibility(View.VISIBLE);
					playButton.setVisibility(View.INVISIBLE);
					player.initPlay();
					handler.sendEmptyMessage(0);

				}

			}

			break;
		default:
			break;
		}
	}

	/**
	 * 下载音频文件
	 */
	public void downloadAudioFile(String audioFileUrl) {

		// An empty URL only shows a toast, and no player is created.
		if (audioFileUrl.equals("")) {
			CommonUtils.showShortToast(getActivity(), "没有可用录音下载地址");
		} else {
			// The cache file name comes from the argument URL and the folder from
			// this.audioFileUrl under "listen"; a file already there is played without a network
			// request.
			String fileNameHash = CommonUtils
					.getUrlContrainFileName(audioFileUrl);
			String fileLocalCachePath = CommonUtils.getLocalCacheFolderPath(
					this.audioFileUrl, "listen");
			String fileFullPath = fileLocalCachePath + File.separator
					+ fileNameHash;

			if (CommonUtils.isFileExist(fileFullPath)) {

				player = new PlaySoundRecord(getActivity());
				player.setListener(this);
				player.setRecordPath(fileFullPath);
				player.initPlay();
				handler.sendEmptyMessage(0);

			} else {

				// On a cache miss, a progress dialog is shown and AsyncHttpClient downloads the
				// file, with AudioDownloadHandler receiving the folder, the name and the full
				// path.
				showProgressDialog("加载音频文件中...");
				AsyncHttpClient client = new AsyncHttpClient();
				client.download(audioFileUrl, new AudioDownloadHandler(this,
						fileLocalCachePath, fileNameHash, fileFullPath));
			}

		}

	}

	/**
	 * 更新进度条
	 */
	private int updateProgress() {

		// Returns 0 and changes nothing when there is no player or a drag is in progress.
		if (player == null || seeking) {
			return 0;
		}

		int position = player.getCurrentduration();
		int duration = player.getDuration();

		if (progressBar != null && duration > 0) {
			// Converts player time to thousandths, e.g. position 30000 of duration 120000 gives
			// 250; the duration > 0 check avoids dividing by zero before the length is known.
			float pos = 1000.0F * (position * 1.0F / duration);
			progressBar.setProgress((int) pos);
		}

		pauseButton.setVisibility(View.VISIBLE);
		playButton.setVisibility(View.INVISIBLE);

		currentTimeText.setText(CommonUtils.stringFormatterTime(position));
		durationText.setText(CommonUtils.stringFormatterTime(duration));

		return position;

	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public boolean handleMessage(Message msg) {

		if (msg.what == 1) {
			// Builds a player on the cached copy and presses play. Because player is now non-null,
			// onClick takes its state-based branch instead of downloading again.
			String fileFullPath = CommonUtils.getLocalCacheFilePath(
					audioFileUrl, "listen");
			player = new PlaySoundRecord(getActivity());
			player.setListener(this);
			player.setRecordPath(fileFullPath);
			playButton.performClick();
		}

		// The loop reposts itself only while the state is 2; after a pause, completion or error,
		// the next message finds another state and posts nothing more.
		if (msg.what == 0 && player != null && player.getState() == 2) {
			updateProgress();
			handler.sendEmptyMessageDelayed(0, 300);
		}

		return false;
	}

	@Override
	public void fragmentVisiable() {

	}

	@Override
	public void fragmentInVisiable() {

	}

	@Override
	public void onMediaPause(String mediaUrl) {

	}

	@Override
	public void onError(String mediaUrl, String errorMessage) {

		pauseButton.setVisibility(View.INVISIBLE);
		playButton.setVisibility(View.VISIBLE);
		CommonUtils.showShortToast(getActivity(), errorMessage);
	}

	@Override
	public void onCompletion(String mediaUrl) {

		pauseButton.setVisibility(View.INVISIBLE);
		playButton.setVisibility(View.VISIBLE);
		// Pins the bar to its full 1000 and copies the duration text into the current time, so the
		// display reads as finished.
		progressBar.setProgress(1000);
		currentTimeText.setText(durationText.getText().toString());
		CommonUtils.showShortToast(getActivity(), "播放完毕...");
	}

	@Override
	public void onMediaPlay(String mediaUrl) {

	}

	@Override
	public void onStartPrepared(String mediaUrl) {
		CommonUtils.showShortToast(getActivity(), "开始加载...");
	}

	@Override
	public void onPrepared(String mediaUrl, int duration, int curTime) {
		this.pauseButton.setVisibility(View.VISIBLE);
		playButton.setVisibility(View.INVISIBLE);
		CommonUtils.showShortToast(getActivity(), "加载完成...");
		handler.sendEmptyMessage(0);
		progressBar.setEnabled(true);
	}

	@Override
	public void onSeekComplete(String mediaUrl) {
		handler.sendEmptyMessageDelayed(0, 300);
	}

	@Override
	public void releaseResources() {

	}

	/**
	 * Static accessors that expose the private url, player and handler to code outside the
	 * fragment.
	 */
	public static String getAudioFileUrl(PlayAudioRecordFragment fragment) {
		return fragment.audioFileUrl;
	}

	public static PlaySoundRecord getPlayer(PlayAudioRecordFragment fragment) {
		return fragment.player;
	}

	public static void setPlayer(PlayAudioRecordFragment fragment, PlaySoundRecord player) {
		fragment.player = player;
	}

	public static Handler getHandler(PlayAudioRecordFragment fragment) {
		return fragment.handler;
	}

	/**
	 * Implemented by the host activity, which onAttach checks with a cast; the close button calls
	 * it with true.
	 */
	public interface OnPlayAudioRecordListener {

		public void onPlayAudioRecordClose(boolean playAudioRecordClose);

	}

}
