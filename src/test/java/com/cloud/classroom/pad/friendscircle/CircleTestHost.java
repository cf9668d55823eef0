package com.cloud.classroom.pad.friendscircle;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleManager;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test support for the learning-circle and notification screens: hosts a tab layout in an
 * activity as HomeActivity hosts its tabs.
 */
public final class CircleTestHost {

	private CircleTestHost() {
	}

	/** The circle tab in a new activity, hosted as HomeActivity hosts it, once its posts show. */
	public static FriendsCircleManager openCircleTab(String account) {
		SignIn.as(RuntimeEnvironment.getApplication(), account);
		Activity activity = hostLayout(com.cloud.classroom.pad.R.layout.friends_circle_tab);
		FriendsCircleManager manager = new FriendsCircleManager(activity, activity.getFragmentManager(),
				activity.findViewById(android.R.id.content));
		manager.addFriendsCircleFragment(activity.getFragmentManager());
		TestServer.await(() -> posts(activity) != null
				&& ((HeaderViewListAdapter) posts(activity).getAdapter()).getWrappedAdapter().getCount() > 0);
		return manager;
	}

	/** The posts of the circle tab (or of any screen listing posts). */
	public static ListView posts(Activity activity) {
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(com.cloud.classroom.pad.R.id.friendcircle_lv_details);
		return list == null ? null : list.getRefreshableView();
	}

	/** An activity showing the given layout; its content view is the tab's root. */
	public static Activity hostLayout(int layoutId) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(layoutId);
		return activity;
	}
}
