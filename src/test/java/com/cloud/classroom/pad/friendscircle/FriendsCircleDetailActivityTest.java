/*
 * Opens a post's detail screen directly with an intent carrying a seeded post, as the circle list
 * does, and exercises its reply flow against the test server. The openDetail helper signs in,
 * starts the activity and waits for the post to load. The reply helper types into the reply box,
 * sends, and waits for both the success toast and the reply's text in the list. The tests check
 * where a reply appears and the reply-count broadcast it triggers, that replies are addressed to
 * their author, and that a user can delete only their own reply.
 */
package com.cloud.classroom.pad.friendscircle;

import static com.cloud.classroom.testsupport.Views.rowShowing;
import static com.cloud.classroom.testsupport.Views.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.activity.friendscircle.FriendsCircleDetailActivity;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleManager;
import com.cloud.classroom.testsupport.Seed;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A post's detail, opened as the circle's list opens it: the post, its replies and the reply box.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsCircleDetailActivityTest {
	private FriendsCircleDetailActivity activity;

	/**
	 * Signs in as the given account, then builds the activity with the post bean and the flag that
	 * shows the reply box. Calling it again replaces activity, so list() and reply() then act on
	 * the newest screen.
	 */
	private void openDetail(String account, String content, boolean showReplay) {
		SignIn.as(RuntimeEnvironment.getApplication(), account);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsCircleDetailActivity.class)
				.putExtra("FriendsCirclrBlogBean", Seed.postBean(content)).putExtra("ShowReplayContent", showReplay);
		activity = Robolectric.buildActivity(FriendsCircleDetailActivity.class, intent).setup().get();
		TestServer.await(() -> textOf(list()).contains(content));
	}

	private ListView list() {
		return ((PullToRefreshListView) activity.findViewById(R.id.friendcircle_lv_details)).getRefreshableView();
	}

	/**
	 * Waits for the toast and the text together, because the list refreshes from the server after
	 * the toast.
	 */
	private void reply(String text) {
		((EditText) activity.findViewById(R.id.replyEditText)).setText(text);
		activity.findViewById(R.id.send_reply_but).performClick();
		TestServer.await(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()) && textOf(list()).contains(text));
	}

	/** A reply shows under the post, and the circle's list is told the post's new reply count. */
	@Test
	public void replyShowsUnderThePost() {
		String content = Seed.post("101", "周五交作业");
		openDetail("parent", content, true);
		// With the flag set to true, the reply box is shown as soon as the screen opens.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.friendscircle_replay_layout).getVisibility());

		reply("收到，周五交");
		// Adapter position 2 holds the new reply row; its text includes the replying account's
		// display name.
		assertTrue(textOf(list().getAdapter().getView(2, null, list())).contains("李爸爸"));
		Intent count = null;
		// Keeps the last broadcast carrying ReplayAction, so if several were sent, the count
		// checked is the latest one.
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			count = FriendsCircleManager.ReplayAction.equals(intent.getAction()) ? intent : count;
		}
		// One reply on a post that had none gives a count of 1; the default of 0 would mean the
		// extra was missing.
		assertEquals(1, count.getIntExtra("replyNums", 0));
	}

	/** Answering a reply addresses its author; only one's own reply offers delete, and deleting removes it. */
	@Test
	public void answerAReplyAndDeleteOnlyOnesOwn() {
		String content = Seed.post("101", "下周一升旗");
		openDetail("parent", content, true);
		reply("好的");
		// The student reopens the same post without the reply box; the wait covers the replies
		// loading from the server.
		openDetail("student", content, false);
		TestServer.await(() -> textOf(list()).contains("好的"));

		// Tapping another user's reply sets the hint to the reply prefix plus that author's name,
		// and that row hides its delete view.
		rowShowing(list(), "好的").performClick();
		assertEquals("回复:李爸爸", ((EditText) activity.findViewById(R.id.replyEditText)).getHint().toString());
		assertEquals(View.GONE, rowShowing(list(), "好的").findViewById(R.id.all_friendcircle_replay_view).getVisibility());
		reply("我也去");

		// Only the student's own reply shows this view; its dialog's first item deletes the reply.
		rowShowing(list(), "我也去").findViewById(R.id.all_friendcircle_replay_view).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		TestServer.await(() -> textOf(list()).contains("好的") && !textOf(list()).contains("我也去"));
		// Deletion is also checked in the server's stored reply rows, not only in the list.
		assertFalse(TestServer.start().rows("circleReplies").toString().contains("我也去"));
	}
}
