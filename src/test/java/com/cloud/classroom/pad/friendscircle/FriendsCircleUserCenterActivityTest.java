/*
 * Opens one user's page by passing the user id 101 in the intent, while signed in as a different
 * account, the parent. It waits for that user's posts to load, then checks the whole content view.
 * The view must show the author's name and one post label for each circle the posts came from, and
 * no post by anyone else. Clicking the avatar must start the image browser for a result.
 */
package com.cloud.classroom.pad.friendscircle;

import static com.cloud.classroom.testsupport.Views.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cloud.classroom.pad.BrowseImageFileActivity;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.activity.friendscircle.FriendsCircleUserCenterActivity;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * One user's posts, opened from an avatar in the circle.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsCircleUserCenterActivityTest {

	/** The teacher's page: name, the posts from every circle with where they come from; the avatar opens full size. */
	@Test
	public void showsOneUsersPostsFromEveryCircle() {
		// The viewer is signed in as the parent, while the page belongs to user 101 named in the
		// UserID extra.
		SignIn.as(RuntimeEnvironment.getApplication(), "parent");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsCircleUserCenterActivity.class).putExtra("UserID", "101");
		Activity activity = Robolectric.buildActivity(FriendsCircleUserCenterActivity.class, intent).setup().get();
		TestServer.await(() -> textOf(activity.findViewById(R.id.friendcircle_lv_details)).contains("Let's talk about colours."));

		// The text of the whole content view covers both the header and the list, so one string
		// serves all the checks below.
		String shown = textOf(activity.findViewById(android.R.id.content));
		assertTrue(shown.contains("王老师"));
		assertTrue(shown.contains("来自:三年级一班"));
		assertTrue(shown.contains("来自:英语角"));
		// This post belongs to another user, so its absence shows the list is filtered to user
		// 101.
		assertFalse(shown.contains("我今天读完了一本书！"));

		activity.findViewById(R.id.friendscircle_author_head).performClick();
		ShadowActivity.IntentForResult browse = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(BrowseImageFileActivity.class.getName(), browse.intent.getComponent().getClassName());
		// The browser is started for a result with request code 18.
		assertEquals(18, browse.requestCode);
	}
}
