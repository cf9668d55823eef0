/*
 * Hosts the phone-binding screens in one fragment container: it opens on
 * UserBindPhoneStateFragment, and when that fragment calls openUserBindPhoneFragment it slides in
 * UserBindPhoneFragment on the back stack, so Back returns to the state screen.
 */
package com.cloud.classroom.pad;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.mine.fragments.UserBindPhoneFragment;
import com.cloud.classroom.pad.mine.fragments.UserBindPhoneStateFragment;
import com.cloud.classroom.pad.mine.fragments.UserBindPhoneStateFragment.UserBindPhoneListener;

public class UserBindContactInformationActivity extends BaseActivity implements
		UserBindPhoneListener {

	/**
	 * 进入绑定手机信息管理界面
	* @return void 
	 */
	public void initUserBindPhoneStateFragment(){
		UserBindPhoneStateFragment mBindPhoneFragment = UserBindPhoneStateFragment.newInstance();
		FragmentTransaction mTransaction = getFragmentManager().beginTransaction();
		mTransaction.add(R.id.activity_singlecontentlayout, mBindPhoneFragment);
		// A plain commit is used, so this must run before the activity state is saved, as it does
		// when called from onCreate.
		mTransaction.commit();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_singlecontentlayout_singlefragment_activity);
		initUserBindPhoneStateFragment();
	}

	@Override
	public void releaseResources() {
		
	}

	@Override
	public void onReceiver(Intent intent) {
		
	}

	@Override
	public void openUserBindPhoneFragment() {
		UserBindPhoneFragment fragment = UserBindPhoneFragment.newInstance(false);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		transaction.replace(R.id.activity_singlecontentlayout, fragment);
		// Replacing rather than adding takes the state fragment out of the container while the
		// bind screen shows; popping the back stack entry puts it back.
		transaction.addToBackStack(null);
		transaction.commit();
	}

}
