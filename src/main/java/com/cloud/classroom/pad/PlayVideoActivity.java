/*
 * Plays one video. It reads the path, title and optional product id, sends PadAudioService an
 * intent with its PAUSE action, and then adds PlayVideoRecordFragment built from those values.
 */
package com.cloud.classroom.pad;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cloud.classroom.audiorecord.PadAudioService;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.fragments.PlayVideoRecordFragment;
import com.cloud.classroom.utils.CommonUtils;

public class PlayVideoActivity extends BaseActivity {
	public static final String VideoPath = "VideoPath";
	public static final String Title = "Title";
	public static final String ProductId = "ProductId";

	/**
	 * Empty defaults mean the fragment receives "" for anything the caller did not supply.
	 */
	private String videoPath = "";

	private String productId = "";

	private String title = "";

	private PlayVideoRecordFragment videoFragment;

	private void readVideoExtras() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey(VideoPath)) {
			videoPath = bundle.getString(VideoPath);
			title = bundle.getString(Title);
			// A missing or empty title falls back to the file name taken from videoPath.
			if (TextUtils.isEmpty(title)) {
				title = CommonUtils.getUrlContrainFileName(videoPath);
			}
			// The product id is optional and stays "" when absent.
			if (bundle.containsKey(ProductId)) {
				productId = bundle.getString(ProductId);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		readVideoExtras();
		// The service intent is sent before the video fragment is added.
		this.startService(new Intent("com.cloud.pad.classroom.audiorecord.action.PAUSE").setClass(this, PadAudioService.class));
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		videoFragment = PlayVideoRecordFragment.newInstance(videoPath, title,productId);
		ft.add(R.id.video_record_fragment_content, videoFragment);
		// commitAllowingStateLoss allows the add even after state is saved, at the cost of losing
		// it on restore.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
	}
}
