package com.cloud.classroom.pad.friendscircle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleManager;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test support for the learning-circle and notification screens: hosts a tab layout in an
 * activity as HomeActivity hosts its tabs, and reads what a list shows.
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

	/** Every text the view shows, in order, rows of lists included. */
	public static String textOf(View view) {
		StringBuilder text = new StringBuilder();
		if (view != null) {
			collect(view, text);
		}
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			text.append(((TextView) view).getText()).append('\n');
		}
		for (View child : children(view)) {
			collect(child, text);
		}
	}

	/** A group's children, or an adapter view's items bound as the adapter binds them. */
	private static java.util.List<View> children(View view) {
		java.util.List<View> list = new java.util.ArrayList<View>();
		if (view instanceof AdapterView) {
			AdapterView<?> adapterView = (AdapterView<?>) view;
			Adapter adapter = adapterView.getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				list.add(adapter.getView(i, null, adapterView));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				list.add(((ViewGroup) view).getChildAt(i));
			}
		}
		return list;
	}

	/** Taps the innermost clickable view that shows the text; false when there is none. */
	public static boolean tap(View root, String text) {
		View target = root == null ? null : clickable(root, text);
		return target != null && target.performClick();
	}

	private static View clickable(View view, String text) {
		if (view.getVisibility() != View.VISIBLE || !textOf(view).contains(text)) {
			return null;
		}
		for (View child : children(view)) {
			View inner = clickable(child, text);
			if (inner != null) {
				return inner;
			}
		}
		return view.hasOnClickListeners() ? view : null;
	}

	/** Taps the item of the list or grid that shows the text; false when there is none. */
	public static boolean tapItem(AdapterView<?> list, String text) {
		for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
			View item = list.getAdapter().getView(i, null, list);
			if (textOf(item).contains(text)) {
				return list.performItemClick(item, i, list.getAdapter().getItemId(i));
			}
		}
		return false;
	}

	/** The item of the adapter view that shows this text (null if none). */
	public static View rowShowing(AdapterView<?> list, String text) {
		for (View row : children(list)) {
			if (textOf(row).contains(text)) {
				return row;
			}
		}
		return null;
	}
}
