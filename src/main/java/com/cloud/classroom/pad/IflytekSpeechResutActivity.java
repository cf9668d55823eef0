/*
 * Shows the integer average score of the sentences it receives, then turns their recordings into
 * one uploaded file. Several recordings are merged, the result is transcoded and the output
 * uploaded, each step starting from the previous step's listener callback. In editState 0 the user
 * taps share, and the uploaded URL and score are committed to the ranking and a SpeecheRankAction
 * broadcast is sent. Any other editState presses share on resume and returns the URL and score to
 * the caller. onResume prepares per-book-and-catalog folders that the merger and transcoder write
 * into. The static getAudioDir and startUpload expose the folder and the upload start to code
 * outside the instance.
 */
package com.cloud.classroom.pad;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cloud.classroom.audiorecord.AudioMerger;
import com.cloud.classroom.audiorecord.AudioMerger.AudioMergerListener;
import com.cloud.classroom.audiorecord.AudioTransformation;
import com.cloud.classroom.audiorecord.AudioTransformation.AudioTransformationListener;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.bean.SpeechValuationBean;
import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.entry.CommitSpeecheValuationRankEntry;
import com.cloud.classroom.entry.CommitSpeecheValuationRankEntry.CommitSpeecheValuationRankListener;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.application.ClassRoomApplication;
import com.cloud.classroom.upload.UpLoadFileListener;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.SDFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.DeleteAudioResultTask;
import unnamed.SpeechResultClickListener;

public class IflytekSpeechResutActivity extends BaseActivity implements 
		AudioMergerListener, AudioTransformationListener, 
			CommitSpeecheValuationRankListener, UpLoadFileListener {
	public static final String DirectoryTemp = "audioResult";
	public static final String SpeecheRankAction = "SpeecheRankAction";

	/**
	 * Request code the evaluation screen uses to recognise this activity's result.
	 */
	public static final int ActivityResultCode = 11;
	
	private TextView scoreView;
	private Button shareButton;
	
	private AudioMerger audioMerger;
	private AudioTransformation audioTransformation;
	private CommitSpeecheValuationRankEntry commitEntry;
	private AttachBean attachBean;
	
	private View bottomBar;
	
	private String catalogId = "";
	private String bookId = "";
	
	/**
	 * Integer division truncates: scores 90 and 55 give 145 / 2 = 72.
	 */
	private int averageScore = 0;
	
	private List<SpeechValuationBean> valuations = new ArrayList<SpeechValuationBean>();
	/**
	 * Filled in list order by computeAverageScore and used as the merger's input list.
	 */
	private List<String> voicePaths = new ArrayList<String>();
	private String audioDir = "";
	private String uploadFilePath = "";
	/**
	 * Set only when there is exactly one recording; with several it stays empty, so each upload
	 * goes through audioMerger.
	 */
	private String mergedPath = "";
	private String audioResultDir = "";
	private int editState = -1;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_iffytek_speech_result_main);
		registBaseReceiver(null, false, true);
		// readIntentExtras must run before initViews, because computeAverageScore reads
		// valuations. A call to finish() there does not stop onCreate, so the screen still builds
		// with an empty list and a score of 0.
		readIntentExtras();
		initViews();
		initTitleBar();
		setTitle("评测分享");
		setTitleLeftBack("返回");
	}

	private void initViews(){
		scoreView = (TextView) findViewById(R.id.score_view);
		bottomBar = findViewById(R.id.bottom_bar1);
		computeAverageScore();
		scoreView.setText(averageScore + "分");
		shareButton = (Button) findViewById(R.id.share_button);
		shareButton.setOnClickListener(new SpeechResultClickListener(this));
	}
	
	@Override
	public void onReceiver(Intent intent) {
		
	}
	
	@Override
	public void releaseResources() {
		// Starts DeleteAudioResultTask on a new thread, then clears the listeners it set and drops
		// both helper references.
		startBackgroundTask();
		if (audioMerger != null) {
			audioMerger.setAudioMergerListener(null);
			audioMerger = null;
		}
		if (audioTransformation != null) {
			audioTransformation.setAudioTransformationListener(null);
			audioTransformation = null;
		}
	}
	
	/**
	 * 读取传递过来的参数
	 */
	private void readIntentExtras(){
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("muluId")) {
			valuations = (List<SpeechValuationBean>) extras.getSerializable("speecheValuationList");
			catalogId = extras.getString("muluId");
			bookId = extras.getString("bookId");
			editState = extras.getInt("editState");
		}else {
			this.finish();
		}
	}
	
	private void startBackgroundTask(){
		new Thread(new DeleteAudioResultTask(this)).start();
	}
	
	/**
	 * 上传文件
	 */
	private void uploadAudio() {
		// An empty list gets a toast before any progress dialog is shown.
		if (valuations.size() == 0) {
			CommonUtils.showShortToast(this, "没有可提交的文件");
			return;
		}
		showProgressDialog(this, "文件提交中...");
		if (valuations.size() == 1) {
			// A single recording skips merging, and its local file is transcoded directly.
			mergedPath = valuations.get(0).getLoaclVoicePath();
			audioTransformation(mergedPath);
		}else{
			if(TextUtils.isEmpty(mergedPath)) {
				audioMerger();
			}else{
				audioTransformation(mergedPath);
			}
		}
	}

	/**
	 * 提交成绩
	 * 
	 * @param voiceUrl
	 */
	private void commitScore(String voiceUrl) {
		// The entry is created lazily and reused; its result comes back through onFinish.
		if (commitEntry == null)
			commitEntry = new CommitSpeecheValuationRankEntry(this, this);
		if (!TextUtils.isEmpty(voiceUrl)) {
			UserModule userModule = getUserModule();
			commitEntry.commitSpeecheValuation(userModule.getUserId(), bookId, catalogId, voiceUrl, averageScore+"");
		}
	}

	/**
	 * 准备将要使用的路径
	 * 
	 * @return
	 */
	private boolean prepareDirs() {
		SDFileManager sdFileManager = ClassRoomApplication.getInstance().getSdFileManager();
		// For bookId "b1" and catalogId "c2", the folders become <aiEngineAudioPath>/b1_c2 and
		// <aiEngineAudioPath>/b1_c2/audioResult.
		String buca = bookId + "_" + catalogId;
		audioDir = sdFileManager.getAiEngineAudioPath() + File.separator + buca;
		File audioDirPath = new File(audioDir);
		if (!audioDirPath.exists()) {
			audioDirPath.mkdirs();
		}
		audioResultDir = audioDir + File.separator + DirectoryTemp;
		File audioResultDirPath = new File(audioResultDir);
		if (!audioResultDirPath.exists()) {
			audioResultDirPath.mkdirs();
		}
		// Runs on every resume, so a recording that is no longer playable closes the screen.
		return allPlayable();
	}
	
	/**
	 * 判断文件是否可以播放
	 * 
	 * @return
	 */
	private boolean allPlayable(){
		for (SpeechValuationBean bean : valuations) {
			if(!bean.canPlayLocalVoice()) 
				return false;
		}
		return true;
	}
	
	/**
	 * 计算平均分
	 */
	private void computeAverageScore() {
		if (valuations.size() == 0) {
			averageScore =  0;
		}else {
			int score = 0;
			for (SpeechValuationBean bean : valuations) {
				score += bean.getSpeechEvaluationScore();
				// Appending paths here means this method must run only once; initViews is its
				// single caller.
				voicePaths.add(bean.getLoaclVoicePath());
			}
			averageScore = score / valuations.size();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// finish() does not end onResume, so it returns right after the call.
		if(!prepareDirs()){
			this.finish();
			return;
		}
		if(editState == 0){
			bottomBar.setVisibility(View.VISIBLE);
		}else {
			bottomBar.setVisibility(View.INVISIBLE);
			// Simulates a tap on the share button, so its listener runs without user input each
			// time the screen resumes outside share mode.
			shareButton.performClick();
		}
	}

	/**
	 * 获取音频目录
	 */
	public static String getAudioDir(IflytekSpeechResutActivity context) {
		return context.audioDir;
	}
	
	/**
	 * 提交录音
	 */
	public static void startUpload(IflytekSpeechResutActivity context){
		context.uploadAudio();
	}
	
	/**
	 * 音频合并完成
	 */
	@Override
	public void OnAudioMergerFinish(String audioResultPath) {
		// An empty path means the merge failed; the dialog is closed because the chain stops here.
		if (!TextUtils.isEmpty(audioResultPath)) {
			audioTransformation(audioResultPath);
		}else {
			dismissProgressDialog();
			CommonUtils.showShortToast(this, "音频文件丢失导致文件合并失败");
		}
	}
	
	/**
	 * 合并音频
	 */
	protected void audioMerger() {
		// The merger is built once, from audioResultDir and voicePaths; a call while isMerger() is
		// true starts no second merge.
		if (audioMerger == null) {
			audioMerger = new AudioMerger(audioResultDir, voicePaths);
			audioMerger.setAudioMergerListener(this);
		}
		if (!audioMerger.isMerger()) {
			audioMerger.startMerger();
		}
	}
	
	/**
	 * 转码完成
	 */
	@Override
	public void OnAudioTransformationFinish(String mp3FilePath) {
		if (!TextUtils.isEmpty(mp3FilePath)) {
			uploadFile(mp3FilePath);
		}else {
			dismissProgressDialog();
			CommonUtils.showShortToast(this, "文件压缩失败");
		}
	}
	
	/**
	 * 音频转码
	 */
	protected void audioTransformation(String audioPath) {
		// The transformer keeps the first audioPath it was built with; later calls reuse it and do
		// not pass in a new path.
		if (audioTransformation == null) {
			audioTransformation = new AudioTransformation(audioResultDir, audioPath);
			audioTransformation.setAudioTransformationListener(this);
		}
		if (!audioTransformation.isTransformation()) {
			audioTransformation.startTransformation();
		}
	}
	
	/**
	 * 文件上传
	 * 
	 * @param mp3FilePath
	 */
	private void uploadFile(String mp3FilePath){
		// Recorded so that upload callbacks for other files are ignored.
		uploadFilePath = mp3FilePath;
		if (attachBean == null) {
			attachBean = new AttachBean(mp3FilePath, "image");
		}else if (attachBean.isWebUrl() || attachBean.getFileState() == 12 || attachBean.getFileState() == 11){
			onUpLoadSuccess(uploadFilePath, attachBean.getFileWebUrl());
			return;
		}
		upLoadFile(attachBean, "speech");
	}


	/**
	 * 提交成绩完成
	 */
	@Override
	public void onFinish(String status, String msg) {
		// Any status ending in "0" counts as success, so both "0" and "10" match. The progress
		// dialog is dismissed on success and on failure.
		if (status.endsWith("0")) {
			CommonUtils.showShortToast(this, "您的成绩已添加到排行榜");
			dismissProgressDialog();
			broadcastRankUpdate();
			setResult(RESULT_OK);
			finish();
		}else{
			dismissProgressDialog();
			CommonUtils.showShortToast(this, msg);
		}
	}

	/**
	 * 更新排行榜UI
	 */
	private void broadcastRankUpdate() {

		// Carries the catalog id under "muluId" for receivers of the rank action.
		Intent intent = new Intent(SpeecheRankAction);
		Bundle bundle = new Bundle();
		bundle.putString("muluId", catalogId);
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	/**
	 * 文件上传云盘失败
	 */
	@Override
	public void onUpLoadFailure(String filePath) {
		// A failure for another path is ignored and leaves the dialog showing.
		if (!TextUtils.isEmpty(uploadFilePath) && uploadFilePath.equals(filePath)){
			dismissProgressDialog();
			CommonUtils.showShortToast(this, "文件提交失败");
		}
	}

	/**
	 * 文件上传云盘进度中
	 */
	@Override
	public void onUpLoadLoading(String filePath, long sendNumber, long fileSize) {
	}

	/**
	 * 文件开始上传云盘
	 */
	@Override
	public void onUpLoadStart(String filePath) {
	}

	/**
	 * 文件上传云盘成功
	 */
	@Override
	public void onUpLoadSuccess(String filePath, String voiceUrl) {
		if (attachBean != null && !TextUtils.isEmpty(uploadFilePath)
				&& uploadFilePath.equals(filePath) && !TextUtils.isEmpty(voiceUrl)) {
			// Share mode commits the score and finishes later, in onFinish. Otherwise the URL and
			// score go back to the evaluation screen, which forwards them because resultFileUrl is
			// non-empty.
			if(editState == 0)
				commitScore(voiceUrl);
			else {
				Bundle bundle = new Bundle();	
				bundle.putString("resultFileUrl", voiceUrl);
				bundle.putInt("score", averageScore);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

}
