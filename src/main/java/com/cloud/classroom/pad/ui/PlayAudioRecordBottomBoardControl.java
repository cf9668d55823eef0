/*
 * Drives a bottom board that plays one audio recording, with a play/pause button, a per-mille seek
 * bar and elapsed and total time texts. onCreateView must run first to bind the views.
 * startAudioFileUrl then shows the board, stops any old player, stores the path and simulates a
 * play tap. A play tap stops PadAudioService and then creates a PlaySoundRecord or toggles it by
 * state. A Handler polls progress every 300 ms while the player is in state 2. RecordPlayListener
 * callbacks switch icons and enable seeking once the player is prepared.
 */
package com.cloud.classroom.pad.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cloud.classroom.audiorecord.PadAudioService;
import com.cloud.classroom.audiorecord.PlaySoundRecord;
import com.cloud.classroom.audiorecord.PlaySoundRecord.RecordPlayListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.utils.CommonUtils;

/**
 * 录音播放控件类
 */
public class PlayAudioRecordBottomBoardControl implements Handler.Callback,View.OnClickListener,
		Animation.AnimationListener,SeekBar.OnSeekBarChangeListener,PlaySoundRecord.RecordPlayListener 
{

	private View boardView;
	private ImageView closeButton;
	private ImageView playButton;
	private SeekBar progressBar;
	private TextView currentTimeText;
	private TextView durationText;
	
	private Animation showAnimation;
	private Animation hideAnimation;
	
	/**
	 * Uses this as its callback. Message 0 refreshes progress and reposts itself while playing;
	 * message 1 builds a player for audioPath and taps play.
	 */
	private Handler handler = new Handler(this);
	private String audioPath = "";
	private PlaySoundRecord player;
	/**
	 * True while the user drags the seek bar, so polling does not overwrite the thumb.
	 */
	private boolean seeking = false;
	private Activity activity;
	
	private PlayAudioRecordBottomBoardControl$BottomBoardControlListener listener;
	
	public PlayAudioRecordBottomBoardControl(Activity activity) {
		super();
		this.activity = activity;
		showAnimation = AnimationUtils.loadAnimation(activity, R.anim.board_emotion);
		hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.board_fade_out);
	}
	
	/**
	 * 更新播放的进度
	 * @return
	 */
	private int updateProgress() {
		int position = 0;
		if (player != null && !seeking) {
			position = player.getCurrentduration();
			int duration = player.getDuration();
			if (progressBar != null && duration > 0) {
				// Scaled to the bar maximum of 1000: position 45000 of duration 180000 gives 250.
				float pos = 1000.0F * (position * 1.0F / duration);
				progressBar.setProgress((int) pos);
			}
			playButton.setImageResource(R.drawable.but_rt_pause);
			currentTimeText.setText(CommonUtils.stringFormatterTime(position));
			durationText.setText(CommonUtils.stringFormatterTime(duration));
		}
		return position;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The tap that follows finds a player already set, so it takes the state branches of
		// onClick instead of creating another.
		if (msg.what == 1) {
			player = new PlaySoundRecord(activity);
			player.setListener(this);
			player.setRecordPath(audioPath);
			playButton.performClick();
		}
		if (msg.what == 0) {
			// state 2: playing
			if (player != null && player.getState() == 2) {
				// 更新进度条
				updateProgress();
				// The chain ends once the state leaves 2 or once message 0 is removed.
				handler.sendEmptyMessageDelayed(0, 300);
			}
		}
		return false;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		boardView.setVisibility(View.GONE);
		if(listener != null)
		{
			listener.onHide(-1);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Close stops and drops the player, so a later tap builds a new one.
		case R.id.iv_it_close:
			if(player != null)
			{
				player.stop();
				player = null;
			}
			boardView.startAnimation(hideAnimation);
			hideAnimation.setAnimationListener(this);
			break;
		case R.id.iv_is_play:
			//只能进行单路音频播放，避免音频重复播放
			activity.startService(new Intent("com.cloud.pad.classroom.audiorecord.action.STOP").setClass(activity, PadAudioService.class));
			// With no player, one is built and prepared; onPrepared later sets the pause icon and
			// enables seeking.
			if(player == null)
			{
				player = new PlaySoundRecord(activity);
				player.setListener(this);
				player.setRecordPath(audioPath);
				player.initPlay();
				handler.sendEmptyMessage(0);
			}
			else
			{
				// states: 2 playing, 3 paused, 0 idle
				if(player != null && player.getState() == 2)
				{
					// Playing: pause and stop polling so the bar freezes.
					playButton.setImageResource(R.drawable.but_rt_play);
					player.pause();
					handler.removeMessages(0);
				}
				else if(player != null && player.getState() == 3)
				{
					// Paused: resume and restart polling.
					playButton.setImageResource(R.drawable.but_rt_pause);
					player.play();
					handler.sendEmptyMessage(0);
				}
				else if(player != null && player.getState() == 0)
				{
					// Idle: prepare again and restart polling; the icon stays at play until
					// onPrepared switches it.
					playButton.setImageResource(R.drawable.but_rt_play);
					player.initPlay();
					handler.sendEmptyMessage(0);
				}
			}
		break;

		default:
			break;
		}
	}

	@Override
	public void onCompletion(String sender) {
		// Resets the icon, the bar and the elapsed text; the total time text keeps its value.
		playButton.setImageResource(R.drawable.but_rt_play);
		progressBar.setProgress(0);
		currentTimeText.setText("00:00");
	}
	
	/**
	 * 初始化时候控件
	 * @param contentView
	 */
	public void onCreateView (View contentView) {
		boardView = contentView.findViewById(R.id.board_play_sound);
		closeButton = (ImageView) contentView.findViewById(R.id.iv_it_close);
		progressBar = (SeekBar) contentView.findViewById(R.id.sb_pro_play);
		// A maximum of 1000 matches the per-mille scaling in updateProgress and onProgressChanged.
		progressBar.setMax(1000);
		currentTimeText = (TextView) contentView.findViewById(R.id.tv_play_st);
		durationText = (TextView) contentView.findViewById(R.id.tv_play_et);
		currentTimeText.setVisibility(View.GONE);
		durationText.setVisibility(View.GONE);
		playButton = (ImageView) contentView.findViewById(R.id.iv_is_play);
		closeButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		progressBar.setOnSeekBarChangeListener(this);
		// Seeking stays off until onPrepared, when the player has a duration.
		progressBar.setEnabled(false);
	}
	
	public void onDestroy() {
		// Removes pending polls so the handler stops updating views after teardown.
		handler.removeMessages(0);
		if(player != null)
		{
			player.stop();
			player = null;
		}
	}
	
	@Override
	public void onError(String sender, String errorMsg) {
		playButton.setImageResource(R.drawable.but_rt_play);
		CommonUtils.showShortToast(activity, errorMsg);
	}
	
	@Override
	public void onMediaPause(String type) {
		
	}
	
	@Override
	public void onMediaPlay(String type) {
		
	}
	
	@Override
	public void onPrepared(String sender, int recLen, int maxRecLen) {
		playButton.setImageResource(R.drawable.but_rt_pause);
		handler.sendEmptyMessage(0);
		progressBar.setEnabled(true);
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags seek; setProgress calls from updateProgress also reach this method, with
		// fromUser false.
		if (fromUser) 
		{
			// 计算播放的进度
			if (player != null) 
			{
				long duration = player.getDuration();
				// This is the inverse of the display scaling: progress 250 of duration 180000
				// gives 45000. The math is done in long so the product cannot overflow an int.
				long position = duration * progress / 1000;
				player.seekTo((int) position);
			}
			updateProgress();
		}
	}

	@Override
	public void onSeekComplete(String sender) {
		// Polling was stopped when the drag began and resumes here.
		handler.sendEmptyMessageDelayed(0, 300);
	}

	@Override
	public void onStartPrepared(String sender) 
	{
		currentTimeText.setVisibility(View.VISIBLE);
		durationText.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// onStopTrackingTouch only clears the flag; onSeekComplete restarts polling.
		handler.removeMessages(0);
		seeking = true;
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		seeking = false;
	}
	
	public void setListener(PlayAudioRecordBottomBoardControl$BottomBoardControlListener listener) {
		this.listener = listener;
	}
	
	public void startAudioFileUrl(String audioPath) {
		if(!TextUtils.isEmpty(audioPath))
		{
			// Animate in only when the board is hidden; a board that is already visible just
			// switches recordings.
			if(boardView.getVisibility() == View.GONE)
			{
				boardView.startAnimation(showAnimation);
				boardView.setVisibility(View.VISIBLE);
			}
			// Clearing the player makes the following tap create a new player for the new path.
			if(player != null)
			{
				player.stop();
				player = null;
			}
			this.audioPath = audioPath;
			playButton.performClick();
		}
	}
	
	public void stopPlayAudio(){
		if(player != null)
		{
			player.stop();
			player = null;
		}
	}
}
