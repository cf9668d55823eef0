/*
 * Hosts a single recording fragment and hands the finished recording back to the caller. onCreate
 * reads the launch extras first, then adds either the home-work recording fragment (when the
 * source type equals HomeWrokRocord) or the plain recording fragment. Both fragments get a new
 * file path in the cache audio folder and the maximum duration. The fragment reports back through
 * the listener methods: closing finishes with no result, and stopping returns the audio path under
 * AudioPath with RESULT_OK.
 */
package com.cloud.classroom.pad;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.fragments.RecordingAudioFragment;
import com.cloud.classroom.pad.fragments.RecordingAudioFragment$OnRecordAudioListener;
import com.cloud.classroom.pad.homework.fragments.RecordHomeWorkFragment;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.SDFileManager;

import java.util.ArrayList;

/**
 * 录音Acticity
 * 
 *
 */
public class RecordAudioActivity extends BaseActivity implements
		RecordingAudioFragment$OnRecordAudioListener {
	/**
	 * Set from the AudioRecordFormType extra; any other value, including a missing extra, selects
	 * the plain recording fragment.
	 */
	public int recordFromType = 0;
	//从作业打开的录音
	public static final int HomeWrokRocord = 1;
	public static final String AudioRecordFormType = "AudioRecordFormType";
	public static final String AudioPath = "AudioPath";
	public static final String RecordAudioMaxTime = "RecordAudioMaxTime";

	//录音的时长
	private int maxTime = -1;
	//留言内容
	private String text = "";
	//用户已经添加的附件
	private ArrayList<AttachBean> attachBeans = new ArrayList<AttachBean>();

	/**
	 * The target path is the cache audio folder plus "/" plus a generated file name, so each
	 * launch records into its own file.
	 */
	private void addRecordAudioFragment() {
		SDFileManager sdcard = getSDFileManager();
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		transaction.add(
				R.id.record_audio_content,
				RecordingAudioFragment.newInstance(sdcard.getCacheAudioPath()
						+ "/" + CommonUtils.getAudioFileName(), maxTime));
		transaction.commitAllowingStateLoss();
	}

	private void addHomeWorkFragment() {
		SDFileManager sdcard = getSDFileManager();
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		String audioPath = sdcard.getCacheAudioPath() + "/"
				+ CommonUtils.getAudioFileName();
		transaction.add(
				R.id.record_audio_content,
				RecordHomeWorkFragment.newInstance(attachBeans, text,
						audioPath, maxTime));
		transaction.commitAllowingStateLoss();
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Each extra is read only when present, so absent keys leave the field defaults: type 0,
		// maxTime -1, empty text and an empty attachment list.
		if (bundle != null && bundle.containsKey(AudioRecordFormType)) {
			recordFromType = bundle.getInt(AudioRecordFormType);
		} else {
			recordFromType = 0;
		}
		if (bundle != null && bundle.containsKey(RecordAudioMaxTime)) {
			maxTime = bundle.getInt(RecordAudioMaxTime);
		}

		if (bundle != null && bundle.containsKey("text")) {
			text = bundle.getString("text");
		}

		if (bundle != null && bundle.containsKey("AttachBeanList")) {
			attachBeans = (ArrayList<AttachBean>) bundle
					.getSerializable("AttachBeanList");
		}
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		readIntentExtras();
		// Fragments are added only on a fresh start, because after a recreation the
		// FragmentManager restores the fragment already added and adding again would stack a
		// second one.
		if (savedInstanceState == null && recordFromType == HomeWrokRocord) {
			addHomeWorkFragment();
		} else if (savedInstanceState == null) {
			addRecordAudioFragment();
		}
		
	}

	@Override
	public void onRecordAudioClose() {
		finish();
	}

	/**
	 * Packs the recorded file path into the result intent so the launching activity can read it
	 * from the AudioPath extra.
	 */
	@Override
	public void onStopRecord(String audioPath) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(AudioPath, audioPath);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	
}
