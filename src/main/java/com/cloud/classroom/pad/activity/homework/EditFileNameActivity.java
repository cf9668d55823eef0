/*
 * Lets the user edit the description of an attachment passed in the launching intent under
 * "AttachBean". onCreate reads the bean and hosts an EditTextFragment seeded with the bean's
 * current description. The fragment's OnEditText callback writes the new text back into the bean
 * and returns it as the activity result.
 */
package com.cloud.classroom.pad.activity.homework;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.bean.AttachBean;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.fragments.EditTextFragment;
import com.cloud.classroom.pad.fragments.EditTextFragment.OnEditTextFragementListener;

public class EditFileNameActivity extends BaseActivity implements OnEditTextFragementListener {

	public static final int ActivityResultCode = 45;
	private AttachBean attachBean;
	private EditTextFragment editTextFragment;

	/**
	 * Leaves attachBean unchanged when the intent has no extras or no "AttachBean" key.
	 */
	private void loadAttachBean() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("AttachBean")) {
			attachBean = (AttachBean) bundle.getSerializable("AttachBean");
		}
	}

	/**
	 * Sends the edited bean back under the same "AttachBean" key it arrived with, sets RESULT_OK,
	 * then closes the activity.
	 */
	private void returnAttachResult() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("AttachBean", attachBean);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

	@Override
	public void OnEditText(String text) {
		attachBean.setFileDes(text);
		returnAttachResult();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the fragment is built below, because the fragment is seeded with the
		// loaded bean's description.
		loadAttachBean();
		setContentView(R.layout.activity_edit_file_name);
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		editTextFragment = EditTextFragment.newInstance(14,
				this.attachBean.getFileDes());
		fragmentTransaction.add(R.id.edit_file_name_container, editTextFragment);
		// commitAllowingStateLoss lets the add go through even after the activity state has been
		// saved, at the cost of the transaction possibly being lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
