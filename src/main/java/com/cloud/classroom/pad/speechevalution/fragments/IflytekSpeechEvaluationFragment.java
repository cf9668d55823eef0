/*
 * Runs one chapter's spoken-evaluation screen: it loads the chapter's sentences and lists them,
 * plays each sentence's reference audio or the user's own recording, and records the user through
 * the engine for scoring. Row buttons in the adapter call playOriginalVoice, playUserVoice and
 * recordUserVoice, which store that row's views and bean as the current item. The player and
 * engine callbacks then update only that current bean and those stored views. So one of those
 * three methods must run before any callback arrives. A self-rescheduling Handler message drives
 * the playback dial, and recordings are kept in a directory built from the chapter's ids.
 */
package com.cloud.classroom.pad.speechevalution.fragments;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanvatia.VolumCircleButton;
import com.lanvatia.YZSAIEngine;
import com.lanvatia.YZSAIEngine.OnYZSAIEngineListener;
import com.cloud.classroom.audiorecord.PlaySoundRecord;
import com.cloud.classroom.audiorecord.PlaySoundRecord.RecordPlayListener;
import com.cloud.classroom.bean.BookChapterBean;
import com.cloud.classroom.bean.SpeechValuationBean;
import com.cloud.classroom.entry.GetSpeecheValuationChapterDetailEntry;
import com.cloud.classroom.entry.GetSpeecheValuationChapterDetailEntry.GetSpeecheValuationChapterDetailListener;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.adapter.SpeecheValuationAdapter;
import com.cloud.classroom.pad.adapter.SpeecheValuationAdapter$SpeecheValuationAdapterListener;
import com.cloud.classroom.pad.application.BaseFragment;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.pad.ui.LoadingCommonView;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;
import com.cloud.classroom.utils.SDFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 使用YZSAIEngine进行语音评测
 */
public class IflytekSpeechEvaluationFragment extends BaseFragment implements Handler.Callback,
		OnYZSAIEngineListener, RecordPlayListener,
		GetSpeecheValuationChapterDetailListener,
		SpeecheValuationAdapter$SpeecheValuationAdapterListener {

	/**
	 * Used only for LogUtil output from the engine callbacks; the playback callbacks log under a
	 * separate literal tag.
	 */
	private final String engineTag = "IflytekAIEngine";// log标签

	/**
	 * Handler message codes: progressMsg drives the dial redraw loop, pauseMsg and resetMsg end
	 * it, and completeMsg fills the dial and then schedules resetMsg 200 ms later.
	 */
	private final int progressMsg = 10;// 刷新播放进度
	private final int pauseMsg = 11;// 暂停成功
	private final int completeMsg = 12;// 播放完成
	private final int resetMsg = 13;// 重置

	/**
	 * Handler(Callback) binds to the Looper of the thread that builds the fragment and sends every
	 * message to handleMessage below.
	 */
	private Handler handler = new Handler(this);// 用于刷新UI
	private YZSAIEngine engine;// 评测引擎

	private ListView listView;// 评测句子列表
	private SpeecheValuationAdapter adapter;// 适配器

	private LoadingCommonView loadingView;
	private GetSpeecheValuationChapterDetailEntry chapterDetailEntry;

	private PlaySoundRecord playSoundRecord;// 播放录音
	/**
	 * The adapter receives this same instance on a successful load, and getSpeecheValuationList
	 * returns it, so it is cleared and refilled in place rather than replaced.
	 */
	private ArrayList<SpeechValuationBean> speechBeanList = new ArrayList<SpeechValuationBean>();// 评测句子列表
	private BookChapterBean chapterBean;// 当前章节信息
	/**
	 * Stays empty until prepareAudioDir runs with a chapter set; recordUserVoice builds new
	 * recording paths on top of it.
	 */
	private String audioDir = "";// 音频录音目录

	// 当前处理
	private SpeechValuationBean speechBean;// 当前评测播放语音相关信息
	private ImageView originalImage, recordImage, userPlayImage;// 原声播放，录音，我录音的播放按钮 图标
	private VolumCircleButton originalVolumeButton, userVolumeButton;// 录音播放进度圆盘，录音音量圆盘
	private AnimationDrawable animationDrawable;// 播放动画

	/**
	 * 
	 * 创建对象
	 * 
	 * @param chapterBean
	 *            当前章节
	 */
	public static IflytekSpeechEvaluationFragment newInstance(
			BookChapterBean chapterBean) {
		// onCreate reads the chapter back under the same "BookChapterBean" key, so the two strings
		// must match.
		IflytekSpeechEvaluationFragment fragment = new IflytekSpeechEvaluationFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("BookChapterBean", chapterBean);
		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * 创建音频录音目录 ，tag判断是否清除之前文件内容
	 */
	private void prepareAudioDir(boolean tag) {
		if (chapterBean != null) {
			// 创建目录
			SDFileManager fileManager = ClassRoomApplication.getInstance()
					.getSdFileManager();
			String catalogId = chapterBean.getCatalogId();
			String sourceId = chapterBean.getSourceId();
			// For example, sourceId "s1" and catalogId "c9" give a folder named "s1_c9" under the
			// engine audio path, so each chapter gets its own recordings folder.
			String path = sourceId + "_" + catalogId;
			audioDir = fileManager.getAiEngineAudioPath() + File.separator
					+ path;

			File file = new File(audioDir);
			if (file != null && !file.exists()) {
				file.mkdirs();
			}

			// The folder is created first and only then, when tag is true, passed to
			// CommonUtils.deleteFolder; with tag false, existing recordings are left in place.
			if (tag) {
				CommonUtils.deleteFolder(audioDir);
			}
		}
	}

	/**
	 * 初始化相关对象
	 * 
	 * @param contentView
	 */
	private void initViews(View contentView) {
		// The fragment is passed as the listener, so the engine's start, stop, volume, result and
		// error callbacks all arrive in this class.
		engine = new YZSAIEngine(getActivity(), this);

		// 加载控件
		loadingView = (LoadingCommonView) contentView
				.findViewById(R.id.loading_commonview);

		// 评测列表
		listView = (ListView) contentView.findViewById(R.id.list);
		adapter = new SpeecheValuationAdapter(getActivity());
		listView.setAdapter(adapter);
		// The adapter routes row button presses back to this fragment, which starts every playback
		// and recording.
		adapter.setSpeecheValuationAdapterListener(this);

	}

	protected void stopPlayRecord() {
		// Sets every bean's play states to 0, not just the current one's, so no other row keeps a
		// playing icon after playback stops.
		for (SpeechValuationBean bean : speechBeanList) {
			bean.setPlayUserVoiceState(0);
			bean.setPlayOriginalVoiceState(0);
		}
		playOriginalImageChangeState(0);

		if (null != playSoundRecord) {
			playSoundRecord.stop();
			playSoundRecord = null;
		}
		// Ends the dial redraw loop, and the -1 progress resets the dial; the same -1 is used as
		// the reset value throughout.
		handler.removeMessages(progressMsg);
		if (null != originalVolumeButton) {
			originalVolumeButton.setProgress(-1);
		}
	}

	/**
	 * 隐藏时调用
	 */
	@Override
	public void fragmentInVisiable() {
		dismissProgressDialog();
		stopPlayRecord();
	}

	/**
	 * 切换章节类型
	 * 
	 * @param chapterBean
	 */
	public void changeTextBookChapterBean(BookChapterBean chapterBean) {
		dismissProgressDialog();
		stopPlayRecord();

		// Playback and any recording are stopped before chapterBean changes, because
		// prepareAudioDir below works on the new chapter's folder.
		if (engine != null) {
			engine.stopYZSAIEngine();
		}

		this.chapterBean = chapterBean;

		// 创建目录,并清除之前录音文件
		prepareAudioDir(true);

		speechBeanList.clear();
		adapter.clear();

		// Dropping the stored row views keeps later callbacks from changing icons in rows that
		// belonged to the old list.
		originalImage = null;
		recordImage = null;

		// 获取数据
		getSpeecheValuationChapterDetail();
	}

	/**
	 * 显示时调用
	 */
	@Override
	public void fragmentVisiable() {
		// 获取数据
		if (speechBeanList.size() == 0) {
			// With no sentences loaded, the folder is cleared and the chapter is fetched again;
			// getSpeecheValuationChapterDetail also calls prepareAudioDir(true) itself.
			prepareAudioDir(true);
			getSpeecheValuationChapterDetail();
		} else {
			// 不会清除文件
			prepareAudioDir(false);

			// 重置 数据的图标
			resetLocalVoices();
		}
	}

	/**
	 * 释放资源
	 */
	@Override
	public void releaseResources() {
		adapter.clear();
		dismissProgressDialog();
		stopPlayRecord();

		if (engine != null) {
			engine.stopYZSAIEngine();
		}
		// Passing null removes every pending message, including a delayed resetMsg or progressMsg,
		// so no tick runs after release.
		handler.removeCallbacksAndMessages(null);

		if (chapterDetailEntry != null) {
			// Setting the entry to null makes the next getSpeecheValuationChapterDetail build a
			// new entry rather than reuse the cancelled one.
			chapterDetailEntry.cancelEntry();
			chapterDetailEntry = null;
		}
	}

	/**
	 * 重置 本地语音数据
	 */
	private void resetLocalVoices() {
		for (SpeechValuationBean bean : speechBeanList) {
			// For a bean whose recording cannot be played, the local path and result are cleared
			// and the score is set to -1.0, which this class also uses as "no score" when
			// recording starts.
			if (!bean.canPlayLocalVoice()) {// 不能播放录音
				bean.setLoaclVoicePath("");
				bean.setSpeechEvaluationResult("");
				bean.setSpeechEvaluationScore(-1.0);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 获取评测内容
	 */
	public void getSpeecheValuationChapterDetail() {
		if (chapterBean != null) {
			prepareAudioDir(true);
			// One entry is reused for every later query until releaseResources cancels it.
			if (chapterDetailEntry == null) {
				chapterDetailEntry = new GetSpeecheValuationChapterDetailEntry(
						getActivity(), this);
			}

			// 显示加载框，查询
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setLoadingState("正在查询章节信息...");
			// The query is keyed by the user and the chapter's catalog id; the answer arrives in
			// onSpeecheValuationChapterDetailFinish.
			String userId = getUserModule().getUserId();
			String contentId = chapterBean.getCatalogId();
			chapterDetailEntry
					.getSpeecheValuationChapterDetail(userId, contentId);
		}
	}

	/**
	 * 得到当前播放进度对应的角度
	 * 
	 * @return
	 */
	private int getCurrentAngle() {
		int angle = 0;
		if (playSoundRecord != null) {
			int current = playSoundRecord.getCurrentduration();
			int duration = playSoundRecord.getDuration();
			Log.v("tag", "current：" + current);
			Log.v("tag", "duration：" + duration);
			// A zero duration returns angle 0 rather than dividing by zero; for example, 2500 of
			// 10000 ms gives 0.25, so the angle is 90.
			if (duration != 0) {
				float percent = (current * 1.0f) / duration;
				angle = (int) (percent * 360);
				Log.v("tag", "currentAngle：" + angle);
			}
		}
		return angle;
	}

	/**
	 * 获取评测句子列表
	 * 
	 * @return
	 */
	public ArrayList<SpeechValuationBean> getSpeecheValuationList() {
		return speechBeanList;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every message, whatever its code, dismisses the progress dialog first.
		dismissProgressDialog();

		switch (msg.what) {
		case progressMsg:// 更新Progress
			int angle = getCurrentAngle();
			if (null != originalVolumeButton) {
				originalVolumeButton.setProgress(angle);
			}
			// Reschedules itself every 100 ms until pauseMsg, completeMsg, resetMsg or
			// stopPlayRecord removes the pending message. Without those removals the dial would
			// keep redrawing.
			handler.sendEmptyMessageDelayed(progressMsg, 100);
			break;

		case pauseMsg:
			handler.removeMessages(progressMsg);
			break;

		case completeMsg:// 播放完成
			handler.removeMessages(progressMsg);
			if (null != originalVolumeButton) {
				originalVolumeButton.setProgress(360);
			}

			handler.sendEmptyMessageDelayed(resetMsg, 200);
			break;

		case resetMsg:// 重置VolumCircleButton
			handler.removeMessages(progressMsg);
			if (null != originalVolumeButton) {
				originalVolumeButton.setProgress(-1);
			}
			break;
		}
		// Returning false reports the message as not handled by this callback.
		return false;
	}

	@Override
	public void onCompletion(String path) {
		Log.v("tag", "onCompletion");

		// The dial is filled to 360 and is reset 200 ms later by resetMsg, and the bean whose path
		// matches goes back to state 0.
		handler.sendEmptyMessage(completeMsg);
		setSpeecheValuationBean(path, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取传参
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			if (bundle.containsKey("BookChapterBean")) {
				chapterBean = (BookChapterBean) bundle
						.getSerializable("BookChapterBean");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(
				R.layout.fragment_iflytek_speechevalution, container, false);

		// 初始化相关对象
		initViews(contentView);
		return contentView;
	}

	@Override
	public void onError(String path, String message) {
		Log.v("tag", "onError");
		// After an error the dial resets at once, without the full-dial step that completeMsg
		// shows.
		handler.sendEmptyMessage(resetMsg);
		setSpeecheValuationBean(path, 0);
		CommonUtils.showShortToast(getActivity(), message);
	}

	@Override
	public void onMediaPause(String path) {
		handler.sendEmptyMessage(pauseMsg);
		// State 3 marks pause; pauseMsg stops the dial where it is, without resetting it.
		setSpeecheValuationBean(path, 3);
	}

	@Override
	public void onMediaPlay(String path) {
		Log.v("tag", "onMediaPlay");
	}

	@Override
	public void onPrepared(String path, int curPosition, int duration) {
		dismissProgressDialog();

		Log.v("tag", "onPrepared");

		setSpeecheValuationBean(path, 2);
		// State 2 marks playing; the first progress tick is scheduled 300 ms later and then
		// repeats every 100 ms.
		handler.sendEmptyMessageDelayed(progressMsg, 300);
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void onSeekComplete(String path) {

	}

	@Override
	public void onSpeecheValuationChapterDetailFinish(String state,
			String msg, List<SpeechValuationBean> speecheValuationList) {
		dismissProgressDialog();
		loadingView.setVisibility(View.GONE);

		// The state codes are "-2" for no data, "-1" for error and "0" for success; for any other
		// value the loading view stays hidden and the list is left as it was.
		if (state.equals("-2")) {// 无数据
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setNodataState(-1, "暂无章节信息");
		} else if (state.equals("-1")) {// 出错
			CommonUtils.showShortToast(getActivity(), msg);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setErrorState(-1, msg);
		} else if (state.equals("0")) {// 成功
			Log.v("log", "speecheValuationList.addAll()");
			this.speechBeanList.clear();
			// The list is refilled in place, so the adapter and getSpeecheValuationList keep
			// sharing the same list instance.
			this.speechBeanList.addAll(speecheValuationList);
			adapter.setSpeechevaluationBeanDataList(speechBeanList);
		}
	}

	@Override
	public void onStartPrepared(String path) {
		Log.v("tag", "onStartPrepared");

		showProgressDialog("正在加载音频...");
		setSpeecheValuationBean(path, 1);
	}

	/**
	 * 评测引擎回调接口函数 Error
	 */
	@Override
	public void onYZSAIEngineError(String errorMsg) {
		dismissProgressDialog();
		LogUtil.v(engineTag, "fragment Error");
		recordUserImageChangeState(false);
		adapter.notifyDataSetChanged();
		CommonUtils.showShortToast(getActivity(), errorMsg);
	}

	/**
	 * 评测引擎回调接口函数 Result
	 */
	@Override
	public void onYZSAIEngineSpeechResult(String recordPath, String result,
			String logId) {
		dismissProgressDialog();

		LogUtil.v(engineTag, "fragment Result");

		recordUserImageChangeState(false);
		setSpeecheValuationResult(recordPath, result, logId);
	}

	/**
	 * 评测引擎回调接口函数 Start
	 */
	@Override
	public void onYZSAIEngineStart() {
		LogUtil.v(engineTag, "fragment AIEngineStart");
		// The current bean's result is cleared and its score set to -1.0 before recording, so the
		// old score is not shown next to the new attempt.
		speechBean.setSpeechEvaluationResult("");
		speechBean.setSpeechEvaluationScore(-1.0);
		recordUserImageChangeState(true);

		// 停止所有播放
		stopPlayRecord();
		dismissProgressDialog();
	}

	/**
	 * 评测引擎回调接口函数 Stop
	 */
	@Override
	public void onYZSAIEngineStop() {
		LogUtil.v(engineTag, "fragment AIEngineStop");
		dismissProgressDialog();
		// This dialog stays up until onYZSAIEngineSpeechResult or onYZSAIEngineError dismisses it.
		showProgressDialog("正在评测,请稍后...");
		recordUserImageChangeState(false);

		if (null != userVolumeButton) {
			userVolumeButton.setProgress(-1);
		}
	}

	/**
	 * 评测引擎回调接口函数 Valume
	 */
	@Override
	public void onYZSAIEngineValume(int valume) {
		LogUtil.v(engineTag, "fragment valume");

		// 音量换算成圆盘角度
		int result = (int) (valume / 30.0f * 360.0f);
		if (null != userVolumeButton) {
			userVolumeButton.setProgress(result);
		}
	}

	/**
	 * 播放我的录音图标改变状态
	 * 
	 * @param state
	 */
	public void playUserImageChangeState(int state) {
		if (null != userPlayImage) {
			// The states are 2 for playing and 3 or 0 for paused or stopped; any other value, such
			// as 1 while loading, leaves the icon unchanged.
			if (state == 2) {// 播放
				userPlayImage.setImageResource(R.drawable.pause_answer_btn);
			} else if (state == 3 || state == 0) {// 暂停或停止
				userPlayImage.setImageResource(R.drawable.play_answer_btn);
			}
		}
	}

	/**
	 * 播放原音图标改变状态
	 * 
	 * @param state
	 */
	public void playOriginalImageChangeState(int state) {
		if (null != originalImage) {
			if (state == 2) {// 播放
				showOriginalAnimation();
			} else if (state == 3 || state == 0) {// 暂停或停止
				stopOriginalAnimation();
			}
		}
	}

	/**
	 * 播放原音频Button
	 */
	@Override
	public void playOriginalVoice(ImageView imageView,
			SpeechValuationBean speechBean) {
		// 播放其他音频时，先停止旧的播放并重置旧的状态
		if (playSoundRecord != null
				&& !playSoundRecord.getRecordPath().equals(
						speechBean.getWebVoicePath())) {
			stopPlayRecord();
		}
		this.originalImage = imageView;
		this.speechBean = speechBean;
		// -1 matches neither branch of playOriginalImageChangeState, so the animation only starts
		// once onPrepared reports state 2.
		playOriginalImageChangeState(-1);

		// 播放
		playVoiceRecord(speechBean.getWebVoicePath());
	}

	/**
	 * 播放我的录像录音按钮
	 */
	@Override
	public void playUserVoice(ImageView imageView,
			VolumCircleButton volumCircleButton, SpeechValuationBean speechBean) {
		// 重置音量
		if (null != userVolumeButton) {
			userVolumeButton.setProgress(-1);
		}

		// 设置录音图标状态
		playOriginalImageChangeState(0);

		// 增加机制,新播放的录音不一定是当前的录音，进行处理
		if (playSoundRecord != null && speechBean.canPlayLocalVoice()) {
			// Stopping everything happens only when a different recording is already loaded; the
			// same path falls through so playVoiceRecord can toggle between pause and play.
			if (!playSoundRecord.getRecordPath().equals(
					speechBean.getLoaclVoicePath())) {
				stopPlayRecord();
			}
		}

		this.userPlayImage = imageView;
		this.speechBean = speechBean;
		// The row's dial is stored as originalVolumeButton, so the progress ticks in handleMessage
		// draw on this row's playback dial.
		this.originalVolumeButton = volumCircleButton;

		if (speechBean.canPlayLocalVoice()) {
			// 播放本地录音
			playVoiceRecord(speechBean.getLoaclVoicePath());
		} else {
			CommonUtils.showShortToast(getActivity(), "您还没有录音");
		}
	}

	/**
	 * 播放音频录音
	 * 
	 * @param voicePath
	 */
	public void playVoiceRecord(final String voicePath) {

		// A player loaded with another path is thrown away, and so is one in state 0, so both
		// cases build a fresh player below.
		if (playSoundRecord != null
				&& !playSoundRecord.getRecordPath().equals(voicePath)) {
			playSoundRecord.stop();
			playSoundRecord = null;
		}

		if (playSoundRecord != null && playSoundRecord.getState() == 0) {
			playSoundRecord.stop();
			playSoundRecord = null;
		}

		if (null == playSoundRecord) {
			playSoundRecord = new PlaySoundRecord(getActivity());
			playSoundRecord.setListener(this);
			playSoundRecord.setRecordPath(voicePath);
			playSoundRecord.initPlay();
		} else if (playSoundRecord.getState() != 1) {// 播放状态可能会是暂停，播放，刚开始
			if (playSoundRecord.getState() == 2) {
				playSoundRecord.pause();
			} else {
				playSoundRecord.play();
			}
		}
	}

	/**
	 * 开启录音
	 * 
	 * @param recordImageView
	 * @param volumnCircleButton
	 * @param speechBean
	 */
	@Override
	public void recordUserVoice(ImageView recordImageView,
			VolumCircleButton volumnCircleButton,
			SpeechValuationBean speechBean) {
		// 先停止播放，在录音
		stopPlayRecord();

		if (null != userVolumeButton) {
			userVolumeButton.setProgress(-1);
		}

		this.recordImage = recordImageView;
		this.userVolumeButton = volumnCircleButton;
		this.speechBean = speechBean;

		// A bean gets a recording path only once, built from its pid and id under audioDir; later
		// recordings reuse that path and overwrite it.
		if (TextUtils.isEmpty(speechBean.getLoaclVoicePath())) {
			String fileName = CommonUtils.getSpeechEvaluationAudioFileName(
					speechBean.getPid(), speechBean.getId());
			speechBean.setLoaclVoicePath(audioDir + File.separator + fileName);
		}

		// The bean id passed here is what setSpeecheValuationResult later compares with logId to
		// find the bean for the result.
		engine.startYZSAIEngine(speechBean.getEnglish(),
				speechBean.getLoaclVoicePath(), speechBean.getId());
	}

	/**
	 * 显示并开始原音播放动画
	 */
	private void showOriginalAnimation() {
		originalImage.setVisibility(View.VISIBLE);
		originalImage.setImageResource(R.drawable.animation_originalvoice);

		// 获取动画播放
		animationDrawable = (AnimationDrawable) originalImage.getDrawable();
		// The drawable is taken after the animation resource is set; start is skipped when the
		// animation is already running.
		if (animationDrawable != null && !animationDrawable.isRunning()) {
			animationDrawable.start();
		}
	}

	/**
	 * 停止播放原音动画
	 */
	private void stopOriginalAnimation() {
		originalImage.setVisibility(View.INVISIBLE);
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
	}

	/**
	 * 录音Button图标随录音状态变化
	 */
	public void recordUserImageChangeState(boolean recording) {
		if (null != recordImage) {
			if (recording) {
				recordImage.setImageResource(R.drawable.speechevaluate_stop);
			} else {
				recordImage.setImageResource(R.drawable.speechevaluate_start);
			}
		}
	}

	/**
	 * 设置评测数据
	 * 
	 * @param recordPath
	 * @param result
	 * @param logId
	 * @return
	 */
	public boolean setSpeecheValuationResult(String recordPath, String result,
			String logId) {
		dismissProgressDialog();
		SpeechValuationBean beanTemp = null;
		for (SpeechValuationBean bean : speechBeanList) {
			// Only the first bean whose id equals logId gets the result; when no id matches, the
			// list is still redrawn.
			if (bean.getId().equals(logId)) {
				beanTemp = bean;
				break;
			}
		}

		if (null != beanTemp) {
			beanTemp.setSpeechEvaluationResult(result);
		}

		adapter.notifyDataSetChanged();
		return true;
	}

	/**
	 * 设置播放类型，更新图标
	 * 
	 * @param recordPath
	 * @param playState
	 */
	public void setSpeecheValuationBean(String recordPath, int playState) {
		// Both paths are compared with the current bean, so a callback for another path changes
		// nothing; the local path is checked for emptiness first because it can be empty when
		// nothing has been recorded.
		if (speechBean.getWebVoicePath().equals(recordPath)) {// 播放原音
			Log.v("tag", speechBean.getWebVoicePath());
			Log.v("tag", playState + "");
			speechBean.setPlayOriginalVoiceState(playState);
			playOriginalImageChangeState(playState);
		}

		if (!TextUtils.isEmpty(speechBean.getLoaclVoicePath())
				&& speechBean.getLoaclVoicePath().equals(recordPath)) {// 播放录音
			speechBean.setPlayUserVoiceState(playState);
			playUserImageChangeState(playState);
		}
	}

}
