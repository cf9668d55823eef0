/*
 * Plays a video from a path with a custom play/pause button, seek bar and time text driven by a
 * main-thread handler. When a product id is given, the saved position and played flag are fetched
 * first, and playback starts in the callback. Otherwise playback starts at once. Progress is saved
 * on pause and when the player is released while playing or paused. playState tracks the player,
 * with 0 meaning idle or released. Static accessors expose private fields to the separate listener
 * classes built with this fragment.
 */
package com.cloud.classroom.pad.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.cloud.classroom.entry.UserVideoPlayProgressDataEntry;
import com.cloud.classroom.entry.UserVideoPlayProgressDataEntry.UserVideoPlayProgressListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.PlayVideoCloseListener;
import unnamed.PlayVideoCompletionListener;
import unnamed.PlayVideoControlsToggleListener;
import unnamed.PlayVideoErrorListener;
import unnamed.PlayVideoPreparedListener;
import unnamed.PlayVideoSeekBarListener;

/**
 * 播放视频：产品视频从服务器记录的位置续播（最后10秒内则从头），播完记为已播放并保存进度；
 * 播放状态 1准备中 2已准备 3播放 4暂停 5播放完毕 -1出错
 */
public class PlayVideoRecordFragment extends BaseFragment implements Handler.Callback,
		View.OnClickListener, UserVideoPlayProgressListener {

	private String videoPath = "";
	private String title = "";
	private String productId = "";
	private VideoView videoView;
	private LoadingCommonView loadingView;
	private View controlsView;
	private View coverView;
	private ImageView playButton;
	private SeekBar seekBar;
	private TextView timeView;
	/**
	 * 0 before start and after releasePlayer. Other values follow the codes in the class comment.
	 */
	private int playState = 0;
	/**
	 * Seconds returned by the server. The listener classes read it and change it through the
	 * static accessors.
	 */
	private int startSeconds = 0;
	/**
	 * Sent with every progress save. markPlayed replaces it.
	 */
	private String playFlag = "0";
	/**
	 * While true, updateProgress leaves the seek bar alone so that it does not fight the user's
	 * drag.
	 */
	private boolean seeking = false;
	private UserVideoPlayProgressDataEntry progressEntry;
	/**
	 * Message 0 is the progress tick and message 1 hides the controls.
	 */
	private Handler controlHandler = new Handler(Looper.getMainLooper(), this);

	public static PlayVideoRecordFragment newInstance(String videoPath, String title, String productId) {
		PlayVideoRecordFragment fragment = new PlayVideoRecordFragment();
		Bundle bundle = new Bundle();
		bundle.putString("VideoPath", videoPath);
		bundle.putString("Title", title);
		bundle.putString("ProductId", productId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		videoPath = getArguments().getString("VideoPath");
		title = getArguments().getString("Title");
		// nullToString makes the isEmpty test in onCreateView treat a missing id as "no product".
		productId = CommonUtils.nullToString(getArguments().getString("ProductId"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_play_video_record, container, false);
		videoView = (VideoView) view.findViewById(R.id.play_video_view);
		loadingView = (LoadingCommonView) view.findViewById(R.id.play_video_loading);
		controlsView = view.findViewById(R.id.play_video_controls);
		coverView = view.findViewById(R.id.play_video_cover);
		playButton = (ImageView) view.findViewById(R.id.play_video_play);
		seekBar = (SeekBar) view.findViewById(R.id.play_video_seekbar);
		timeView = (TextView) view.findViewById(R.id.play_video_time);
		((TextView) view.findViewById(R.id.play_video_title)).setText(title);
		view.findViewById(R.id.play_video_close).setOnClickListener(new PlayVideoCloseListener(this));
		coverView.setOnClickListener(new PlayVideoControlsToggleListener(this));
		playButton.setOnClickListener(this);
		// The bar measures progress in thousandths of the duration, not milliseconds.
		seekBar.setMax(1000);
		seekBar.setOnSeekBarChangeListener(new PlayVideoSeekBarListener(this));
		videoView.setOnPreparedListener(new PlayVideoPreparedListener(this));
		videoView.setOnCompletionListener(new PlayVideoCompletionListener(this));
		videoView.setOnErrorListener(new PlayVideoErrorListener(this));
		loadingView.setLoadingState("正在努力为您加载视频...");
		// For a product, the video is not loaded until onCetFinish, so the loading view stays up
		// while the fetch runs.
		if (TextUtils.isEmpty(productId)) {
			startVideo();
		} else {
			progressEntry = new UserVideoPlayProgressDataEntry(getActivity(), this);
			progressEntry.getUserVideoPlayData(getUserModule().getUserId(), productId);
		}
		return view;
	}

	private void startVideo() {
		playState = 1;
		videoView.setVideoPath(videoPath);
		videoView.requestFocus();
	}

	@Override
	public void onCetFinish(String resultCode, String message, int onlineTime, String playFlag) {
		// On failure the video still starts, with startSeconds and playFlag left at their current
		// values.
		if (resultCode.equals("0")) {
			startSeconds = onlineTime;
			this.playFlag = CommonUtils.nullToString(playFlag, "0");
		}
		startVideo();
	}

	@Override
	public void onCommitFinish(String resultCode, String message) {
	}

	/**
	 * 保存播放进度：onlineTime为下次开始播放的秒数
	 */
	public void saveUserVideoPlayDataEntry(int onlineTime, int playPosition) {
		if (progressEntry != null) {
			// Does nothing when there is no product id, because progressEntry is then null.
			progressEntry.saveUserVideoPlayData(getUserModule().getUserId(), productId, onlineTime, playFlag, "", "");
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			updateProgress();
			// The tick re-posts itself every 500 ms until stopProgressUpdates removes it.
			controlHandler.sendEmptyMessageDelayed(0, 500);
		} else if (msg.what == 1) {
			controlsView.setVisibility(View.GONE);
		}
		return true;
	}

	private void updateProgress() {
		int duration = videoView.getDuration();
		// Duration is not positive before the video is prepared, which also prevents division by
		// zero.
		if (seeking || duration <= 0) {
			return;
		}
		int position = videoView.getCurrentPosition();
		// 1000L keeps the multiplication in long, because a 40-minute position of 2,400,000 ms
		// times 1000 overflows int. For example, 90,000 of 360,000 ms gives 250.
		seekBar.setProgress((int) (1000L * position / duration));
		timeView.setText(formatTime(this, position) + "/" + formatTime(this, duration));
	}

	@Override
	public void onClick(View v) {
		// A tap pauses a playing video. States 2, 4 and 5 start playback, and a tap during 1 or -1
		// does nothing.
		if (videoView.isPlaying()) {
			videoView.pause();
			playState = 4;
			playButton.setImageResource(R.drawable.but_rt_play);
		} else if (playState == 2 || playState == 4 || playState == 5) {
			playFrom(this, -1);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (videoView.isPlaying()) {
			videoView.pause();
			playState = 4;
			playButton.setImageResource(R.drawable.but_rt_play);
			// The position is saved in whole seconds, so 83,700 ms becomes 83.
			saveUserVideoPlayDataEntry(videoView.getCurrentPosition() / 1000, videoView.getCurrentPosition());
		}
	}

	public static void playFrom(PlayVideoRecordFragment fragment, int position) {
		// -1 or 0 skips the seek and resumes from the current position.
		if (position > 0) {
			fragment.videoView.seekTo(position);
		}
		fragment.videoView.start();
		fragment.playState = 3;
		fragment.playButton.setImageResource(R.drawable.but_rt_pause);
		resumeProgressUpdates(fragment);
	}

	public static void releasePlayer(PlayVideoRecordFragment fragment) {
		stopProgressUpdates(fragment);
		// Saves only while playing or paused, and reads the position before stopPlayback releases
		// the player.
		if (fragment.playState == 3 || fragment.playState == 4) {
			fragment.saveUserVideoPlayDataEntry(getPlayPosition(fragment) / 1000, getPlayPosition(fragment));
		}
		fragment.videoView.stopPlayback();
		fragment.playState = 0;
	}

	public static void setPlayState(PlayVideoRecordFragment fragment, int playState) {
		fragment.playState = playState;
	}

	public static void stopProgressUpdates(PlayVideoRecordFragment fragment) {
		fragment.controlHandler.removeMessages(0);
	}

	public static void resumeProgressUpdates(PlayVideoRecordFragment fragment) {
		// Removing before sending keeps a single tick chain. Otherwise each call would add another
		// chain running every 500 ms.
		fragment.controlHandler.removeMessages(0);
		fragment.controlHandler.sendEmptyMessage(0);
	}

	public static void markPlayed(PlayVideoRecordFragment fragment, String playFlag) {
		fragment.playFlag = playFlag;
	}

	public static int getPlayPosition(PlayVideoRecordFragment fragment) {
		return fragment.videoView.getCurrentPosition();
	}

	public static View getControlsView(PlayVideoRecordFragment fragment) {
		return fragment.controlsView;
	}

	public static Handler getControlHandler(PlayVideoRecordFragment fragment) {
		return fragment.controlHandler;
	}

	public static View getCoverView(PlayVideoRecordFragment fragment) {
		return fragment.coverView;
	}

	public static LoadingCommonView getLoadingView(PlayVideoRecordFragment fragment) {
		return fragment.loadingView;
	}

	public static int getStartSeconds(PlayVideoRecordFragment fragment) {
		return fragment.startSeconds;
	}

	public static void setStartSeconds(PlayVideoRecordFragment fragment, int startSeconds) {
		fragment.startSeconds = startSeconds;
	}

	public static VideoView getVideoView(PlayVideoRecordFragment fragment) {
		return fragment.videoView;
	}

	public static TextView getTimeView(PlayVideoRecordFragment fragment) {
		return fragment.timeView;
	}

	public static String formatTime(PlayVideoRecordFragment fragment, int millis) {
		return CommonUtils.stringFormatterTime(millis);
	}

	public static void setSeeking(PlayVideoRecordFragment fragment, boolean seeking) {
		fragment.seeking = seeking;
	}

	@Override
	public void fragmentVisiable() {
	}

	@Override
	public void fragmentInVisiable() {
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
		// Stops ticks and any pending hide-controls message, and cancels a pending progress fetch
		// or save.
		stopProgressUpdates(this);
		controlHandler.removeMessages(1);
		if (progressEntry != null) {
			progressEntry.cancelTask();
		}
	}
}
