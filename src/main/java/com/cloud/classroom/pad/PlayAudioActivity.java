/*
 * Plays one audio file. It reads the path and description from the extras, titles the screen with
 * the file name taken from the path, hosts PlayAudioRecordFragment, and finishes when the fragment
 * reports that it closed.
 */
package com.cloud.classroom.pad;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.fragments.PlayAudioRecordFragment;
import com.cloud.classroom.pad.fragments.PlayAudioRecordFragment.OnPlayAudioRecordListener;
import com.cloud.classroom.utils.CommonUtils;

public class PlayAudioActivity extends BaseActivity implements
		OnPlayAudioRecordListener {
	public static final String AudioPath = "AudioPath";
	public static final String AudioFileDes = "AudioFileDes";

	private PlayAudioRecordFragment recordFragment;

	private String audioPath;

	private String audioFileDes;

	private void addRecordFragment() {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		recordFragment = PlayAudioRecordFragment.newInstance(audioPath,
				audioFileDes);
		ft.add(R.id.audio_record_fragment_content, recordFragment);
		ft.commitAllowingStateLoss();
	}

	private void readAudioExtras() {
		Bundle bundle = this.getIntent().getExtras();
		// The description is read only when a path is supplied. With no path, the fragment gets
		// null values and the title is left as it was.
		if (bundle != null && bundle.containsKey(AudioPath)) {
			audioPath = bundle.getString(AudioPath);
			audioFileDes = bundle.getString(AudioFileDes);
			// A null or empty description falls back to the default label.
			if (audioFileDes == null || audioFileDes.equals("")) {
				audioFileDes = "音频";
			}
			setTitle(CommonUtils.getUrlContrainFileName(audioPath));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio_main);
		initTitleBar();
		// The extras must be read before the fragment is built, because it is created from
		// audioPath and audioFileDes.
		readAudioExtras();
		addRecordFragment();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onPlayAudioRecordClose(boolean isClose) {
		// The activity finishes whatever the isClose value is.
		this.finish();

	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void releaseResources() {
	}
}
