/*
 * Fills its single content area with the list fragment of replies to the user's posts, added once
 * in onCreate; it keeps no loaders, so releaseResources and onReceiver do nothing.
 */
package com.cloud.classroom.pad.activity.friendscircle;

import android.content.Intent;
import android.os.Bundle;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.BaseActivity;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleUnReadMessageListFragment;

/**
 * 学习圈中回复我的消息
 */
public class FriendsCircleUnReadMessageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_singlecontentlayout_singlefragment_activity);
		getFragmentManager().beginTransaction()
				.add(R.id.activity_singlecontentlayout, FriendsCircleUnReadMessageListFragment.newInstance()).commitAllowingStateLoss();
	}

	@Override
	public void releaseResources() {
	}

	@Override
	public void onReceiver(Intent intent) {
	}
}
