/*
 * Hosts the change-password fragment in the layout's container; no title bar is set up here.
 */
package com.cloud.classroom.pad;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.mine.fragments.ChangePasswordFragment;

public class EditPasswordActivity extends BaseActivity {
	private ChangePasswordFragment changePasswordFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_password);
		initChangePasswordFragment();
	}
	
	/**
	 * Reuses the fragment held by this instance if there is one, otherwise creates it, then adds
	 * it with a commit that is allowed after state saving.
	 */
	public void initChangePasswordFragment() {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		if (changePasswordFragment == null) {
			changePasswordFragment = ChangePasswordFragment.newInstance();
		}
		ft.add(R.id.edit_password_container, changePasswordFragment);
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
	}
}
