/*
 * Hosts a HomeWorkStatisticalFragment built from the PublishTaskBean and GroupAndClassBean in the
 * launching intent. onCreate sets the layout, reads the arguments, then adds the fragment to its
 * container unless one is already there.
 */
package com.cloud.classroom.pad.activity.homework;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.homework.fragments.HomeWorkStatisticalFragment;
import com.cloud.classroom.utils.CommonUtils;

public class HomeWorkStatisticalActivity extends BaseActivity {

	private PublishTaskBean publishTask;
	private GroupAndClassBean groupClass;
	private HomeWorkStatisticalFragment statisticalFragment;
	
	private void loadArguments() {
		Bundle bundle = this.getIntent().getExtras();
		// GroupAndClassBean is read only when the PublishTaskBean key is present; without that key
		// a toast is shown and both fields stay null.
		if (bundle != null && bundle.containsKey("PublishTaskBean")) {
			publishTask = (PublishTaskBean) bundle
					.getSerializable("PublishTaskBean");
			groupClass = (GroupAndClassBean) bundle
					.getSerializable("GroupAndClassBean");
		} else {
			CommonUtils.showShortToast(this, "缺少必要参数");
		}
	}

	private void showFragment() {
		FragmentManager fragmentManager = getFragmentManager();
		// After the activity is recreated, the fragment manager may already hold the fragment in
		// this container; reusing it avoids stacking a second copy.
		statisticalFragment = (HomeWorkStatisticalFragment) fragmentManager
				.findFragmentById(R.id.homework_statistical_container);
		if (statisticalFragment != null) {
			return;
		}
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		statisticalFragment = HomeWorkStatisticalFragment
				.newInstance(publishTask, groupClass);
		fragmentTransaction.add(R.id.homework_statistical_container, statisticalFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_statistical);
		// The arguments must be loaded before showFragment, which passes them to newInstance.
		loadArguments();
		showFragment();
	}

	@Override
	public void onReceiver(Intent intent) {

	}

	@Override
	public void releaseResources() {

	}

}
