/*
 * Hosts the oral evaluation fragment under a title bar with a back arrow labeled for returning.
 */
package com.cloud.classroom.pad;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.discovery.fragments.DiscoveryOralEvaluationFragment;

public class DiscoveryOralEvaluationActivity extends BaseActivity {
	private DiscoveryOralEvaluationFragment evaluationFragment ;
	
	/**
	 * The fragment is created only if this instance has none, then added to the container.
	 * commitAllowingStateLoss lets the commit go ahead even after the state has been saved.
	 */
	private void addEvaluationFragment() {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		if (evaluationFragment == null) {
			evaluationFragment = DiscoveryOralEvaluationFragment.newInstance();
		}
		ft.add(R.id.discovery_oral_evaluation_container, evaluationFragment);
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discovery_oral_evaluation);
		initTitleBar();
		setTitle("语音评测");
		setTitleLeftWithArrowBack("返回");
		addEvaluationFragment();
	}

	@Override
	public void onReceiver(Intent intent) {
	}

	@Override
	public void releaseResources() {
	}
}
