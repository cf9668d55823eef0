/*
 * Hosts a NewTopicFragment built from the id, topicType and optional TopicBean in the launching
 * intent. It reuses the objective-question layout and makes that layout's new_topic_container
 * visible to hold the fragment.
 */
package com.cloud.classroom.pad.activity.homework;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.bean.TopicBean;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.homework.fragments.NewTopicFragment;

public class NewTopicActivity extends BaseActivity {

	/**
	 * Values for the "topicType" extra; topicType stays -1 when no "id" is passed.
	 */
	public static final int SurveyTopicType = 1;
	public static final int HomeWorkTopicType = 2;
	public static final int ActivityResultCode = 31;
	public NewTopicFragment mNewTopicFragment;
	private FrameLayout container;
	private String topicId = "";
	private int topicType = -1;
	private TopicBean topicBean;

	private void loadArguments() {
		Bundle bundle = this.getIntent().getExtras();
		// All arguments are read only when the "id" key is present; otherwise topicId stays empty,
		// topicType stays -1 and topicBean stays null.
		if (bundle != null && bundle.containsKey("id")) {
			topicId = bundle.getString("id");
			topicType = bundle.getInt("topicType");
			// The TopicBean is optional even when an id is given.
			if (bundle.containsKey("TopicBean"))
				topicBean = (TopicBean) bundle.getSerializable("TopicBean");
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_homework_do_objective);
		loadArguments();
		container = (FrameLayout) findViewById(R.id.new_topic_container);
		// The container is made visible before the fragment is added to it.
		container.setVisibility(View.VISIBLE);
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		mNewTopicFragment = NewTopicFragment.newInstance(topicId, topicBean,
				topicType);
		fragmentTransaction.add(R.id.new_topic_container, mNewTopicFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public void onReceiver(Intent arg0) {

	}

	@Override
	public void releaseResources() {

	}

}
