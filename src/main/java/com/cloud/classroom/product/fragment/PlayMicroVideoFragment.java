/*
 * Plays one micro-lesson video in a VideoView with its own control bar. setProductResourceBean
 * resets the player, then either plays a downloaded local file at once or asks the user before
 * streaming the download URL. Playback progress is kept in playState, using the codes in the class
 * comment. The static accessors below expose the views and state to code that is given the
 * fragment, such as the listener objects built with this. A main-looper Handler handles two
 * messages: what 0 refreshes the seek bar and time label every 500 ms once startPlay begins it,
 * and what 1 hides the control bar.
 */
package com.cloud.classroom.product.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.util.fileutil.ProductOperationUtils;
import com.cloud.classroom.utils.CommonUtils;

import unnamed.MicroVideoToggleClickListener;
import unnamed.PlayMicroVideoCompletionListener;
import unnamed.PlayMicroVideoDialogListener;
import unnamed.PlayMicroVideoErrorListener;
import unnamed.PlayMicroVideoPreparedListener;
import unnamed.PlayMicroVideoSeekListener;

/**
 * 微课播放：本地已下载的直接播放，在线视频先确认再播放；播放状态 1准备中 2已准备 3播放 4暂停 5播放完毕 -1出错
 */
public class PlayMicroVideoFragment extends BaseFragment implements Handler.Callback, View.OnClickListener {

	/**
	 * Callbacks to the host activity. They are set only when the activity implements this
	 * interface.
	 */
	public interface OnPlayMicroVideoListener {
		void onPlayFinish();

		void onFullScreen();
	}

	private ProductResourceBean productResourceBean;
	private OnPlayMicroVideoListener playListener;
	private VideoView videoView;
	private LoadingCommonView loadingView;
	private View controlView;
	private ImageView playButton;
	private SeekBar seekBar;
	private TextView currentTimeView;
	private TextView totalTimeView;
	/**
	 * 0 means no source has been loaded yet. It is reset to 0 on every source switch.
	 */
	private int playState = 0;
	/**
	 * True while the user drags the seek bar (set through setDragging). It makes updateProgress
	 * skip, so the timer does not move the thumb under the user's finger.
	 */
	private boolean dragging = false;
	/**
	 * Bound to the main looper with this fragment as callback, so handleMessage runs on the UI
	 * thread, where the views may be touched.
	 */
	private Handler handler = new Handler(Looper.getMainLooper(), this);

	public static PlayMicroVideoFragment newInstance(ProductResourceBean productResourceBean) {
		PlayMicroVideoFragment fragment = new PlayMicroVideoFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("ProductResourceBean", productResourceBean);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If the activity does not implement the interface, playListener stays null and the
		// fullscreen click does nothing.
		if (activity instanceof OnPlayMicroVideoListener) {
			playListener = (OnPlayMicroVideoListener) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on the arguments written by newInstance; a fragment built with the bare
		// constructor has none.
		productResourceBean = (ProductResourceBean) getArguments().getSerializable("ProductResourceBean");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_play_micro_video, container, false);
		videoView = (VideoView) view.findViewById(R.id.micro_video_view);
		loadingView = (LoadingCommonView) view.findViewById(R.id.micro_video_loading);
		controlView = view.findViewById(R.id.micro_video_controls);
		playButton = (ImageView) view.findViewById(R.id.micro_video_play);
		seekBar = (SeekBar) view.findViewById(R.id.micro_video_seekbar);
		currentTimeView = (TextView) view.findViewById(R.id.micro_video_current_time);
		totalTimeView = (TextView) view.findViewById(R.id.micro_video_total_time);
		// Progress is kept in thousandths of the duration rather than in milliseconds; see
		// updateProgress.
		seekBar.setMax(1000);
		seekBar.setEnabled(false);
		seekBar.setOnSeekBarChangeListener(new PlayMicroVideoSeekListener(this));
		playButton.setOnClickListener(this);
		view.findViewById(R.id.micro_video_fullscreen).setOnClickListener(this);
		videoView.setOnClickListener(new MicroVideoToggleClickListener(this));
		videoView.setOnPreparedListener(new PlayMicroVideoPreparedListener(this));
		videoView.setOnCompletionListener(new PlayMicroVideoCompletionListener(this));
		videoView.setOnErrorListener(new PlayMicroVideoErrorListener(this));
		// Loads the initial source only after every view field is assigned, because
		// setProductResourceBean touches videoView, seekBar, playButton and loadingView.
		setProductResourceBean(productResourceBean, false);
		return view;
	}

	/**
	 * 切换播放的微课
	 */
	public void setProductResourceBean(ProductResourceBean productResourceBean, boolean isAutoPlay) {
		this.productResourceBean = productResourceBean;
		// The old video and its progress loop are stopped before the new source is chosen, so
		// stale ticks cannot write the old position into the reset seek bar.
		videoView.stopPlayback();
		handler.removeMessages(0);
		playState = 0;
		seekBar.setProgress(0);
		seekBar.setEnabled(false);
		updatePlayButton(this);
		String localPath = ProductOperationUtils.getProductLocalFilePath(productResourceBean);
		String videoPath = ProductOperationUtils.getProductDownLoadUrl(productResourceBean);
		loadingView.setVisibility(View.VISIBLE);
		if (CommonUtils.isFileExist(localPath)) {
			// A local copy is started directly by calling the dialog listener as though the user
			// had confirmed, so no data-usage prompt appears.
			new PlayMicroVideoDialogListener(this, localPath).OnClick(true, null);
		} else if (videoPath.equals("")) {
			// With no local file and an empty URL there is nothing to play; the loading view shows
			// the no-video message instead.
			loadingView.setNodataState(-1, "该微课没有视频");
		} else {
			loadingView.setLoadingState("");
			// Streaming waits for the user: the dialog listener receives the remote URL and runs
			// only if the user confirms.
			showCommitDialog(getActivity(), "提示", "在线播放视频将消耗流量，是否继续播放？", "播放", "取消",
					new PlayMicroVideoDialogListener(this, videoPath));
		}
	}

	public View getControlView() {
		return controlView;
	}

	public Handler getHandler() {
		return handler;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Message 0 reposts itself every 500 ms, so a single message keeps the loop going until
		// removeMessages(0) is called.
		if (msg.what == 0) {
			updateProgress(this);
			handler.sendEmptyMessageDelayed(0, 500);
		} else if (msg.what == 1) {
			controlView.setVisibility(View.GONE);
		}
		// Every message is reported as handled, including unknown what values.
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.micro_video_fullscreen) {
			if (playListener != null) {
				playListener.onFullScreen();
			}
		} else if (videoView.isPlaying()) {
			videoView.pause();
			playState = 4;
			updatePlayButton(this);
		} else if (playState == 4 || playState == 5 || playState == 2) {
			startPlay(this);
		}
	}

	public static void setPlayState(PlayMicroVideoFragment fragment, int playState) {
		fragment.playState = playState;
	}

	public static void updatePlayButton(PlayMicroVideoFragment fragment) {
		// The pause icon appears only in state 3; every other state shows the play icon.
		fragment.playButton.setImageResource(fragment.playState == 3 ? R.drawable.but_rt_pause : R.drawable.but_rt_play);
	}

	public static OnPlayMicroVideoListener getPlayListener(PlayMicroVideoFragment fragment) {
		return fragment.playListener;
	}

	public static LoadingCommonView getLoadingView(PlayMicroVideoFragment fragment) {
		return fragment.loadingView;
	}

	public static VideoView getVideoView(PlayMicroVideoFragment fragment) {
		return fragment.videoView;
	}

	public static SeekBar getSeekBar(PlayMicroVideoFragment fragment) {
		return fragment.seekBar;
	}

	public static TextView getCurrentTimeView(PlayMicroVideoFragment fragment) {
		return fragment.currentTimeView;
	}

	public static void setDragging(PlayMicroVideoFragment fragment, boolean dragging) {
		fragment.dragging = dragging;
	}

	public static void startPlay(PlayMicroVideoFragment fragment) {
		fragment.videoView.start();
		fragment.playState = 3;
		updatePlayButton(fragment);
		// The total-time label is refreshed from the VideoView's duration on every start.
		fragment.totalTimeView.setText(formatTime(fragment, fragment.videoView.getDuration()));
		// The pending tick is cleared before a new one is sent, so repeated starts never run two
		// progress loops at once.
		fragment.handler.removeMessages(0);
		fragment.handler.sendEmptyMessage(0);
	}

	public static String formatTime(PlayMicroVideoFragment fragment, int millis) {
		return CommonUtils.stringFormatterTime(millis);
	}

	public static void updateProgress(PlayMicroVideoFragment fragment) {
		int duration = fragment.videoView.getDuration();
		// Skips the update while the user is dragging, or while the duration is unknown (0 or
		// less). The second case also avoids dividing by zero.
		if (fragment.dragging || duration <= 0) {
			return;
		}
		int position = fragment.videoView.getCurrentPosition();
		// The product is computed in long. For example, position 90,000 ms and duration 180,000 ms
		// give 1000 × 90,000 / 180,000 = 500, half the bar. In int, 1000 × position would overflow
		// past 2,147,483 ms.
		fragment.seekBar.setProgress((int) (1000L * position / duration));
		fragment.currentTimeView.setText(formatTime(fragment, position));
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
	public void onPause() {
		super.onPause();
		// Only a playing video is paused. Marking state 4 lets the play button resume it after the
		// fragment returns.
		if (videoView.isPlaying()) {
			videoView.pause();
			playState = 4;
			updatePlayButton(this);
		}
	}

	@Override
	public void releaseResources() {
		// Both message kinds are removed, so neither the progress loop nor the control-hiding
		// message fires after the video is stopped.
		handler.removeMessages(0);
		handler.removeMessages(1);
		videoView.stopPlayback();
	}
}
