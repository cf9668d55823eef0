/*
 * Checks the screen that lists replies to the signed-in user's posts. A post by user 101 and a
 * reply to it from 102 are written straight through GetWebData, so an unread reply exists before
 * the screen opens. The unread helper reads the home-page counter to show that listing the reply
 * marks it read. Tapping the reply opens a reply box addressed to its author. The server's rows
 * then confirm that the answer is linked to that reply.
 */
package com.cloud.classroom.pad.friendscircle;

import static com.cloud.classroom.testsupport.Views.rowShowing;
import static com.cloud.classroom.testsupport.Views.tapItem;
import static com.cloud.classroom.testsupport.Views.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.activity.friendscircle.FriendsCircleUnReadMessageActivity;
import com.cloud.classroom.testsupport.Seed;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The replies to my posts, opened from "消息" in the circle's title.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsCircleUnReadMessageActivityTest {

	/**
	 * Calls the home-page counts request directly and reads homePageInfo.replyMeInfoNums from the
	 * JSON it returns.
	 */
	private int unread(String userId) throws Exception {
		return new JSONObject(GetWebData.getHomeModleNumberMessage(RuntimeEnvironment.getApplication(), userId, ""))
				.getJSONObject("homePageInfo").getInt("replyMeInfoNums");
	}

	/** A reply to my post is listed with my post; once listed it is read; tapping it opens a reply box to its author. */
	@Test
	public void readAndAnswerARepliesToMe() throws Exception {
		String content = Seed.post("101", "明天带尺子");
		String sendId = Seed.postBean(content).getId();
		// Stores user 102's reply to the post by id, so the teacher's screen has something unread.
		GetWebData.savaFriendReplyInfo(RuntimeEnvironment.getApplication(), "", sendId, "102", "老师，要带三角尺吗？", "");
		assertTrue(unread("101") > 0);

		SignIn.as(RuntimeEnvironment.getApplication(), "teacher");
		Activity activity = Robolectric.buildActivity(FriendsCircleUnReadMessageActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.friendcircle_lv_details)).getRefreshableView();
		TestServer.await(() -> textOf(list).contains("老师，要带三角尺吗？"));
		View row = rowShowing(list, "老师，要带三角尺吗？");
		assertTrue(textOf(row).contains("李小明"));
		assertTrue(textOf(row).contains(content));
		// The counter drops to 0 once the list has loaded, before any row is tapped.
		assertEquals(0, unread("101"));

		// tapItem reports whether a row with this text was found and clicked.
		assertTrue(tapItem(list, "老师，要带三角尺吗？"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.friendscircle_replay_layout).getVisibility());
		EditText reply = (EditText) activity.findViewById(R.id.replyEditText);
		assertEquals("回复:李小明", reply.getHint().toString());
		reply.setText("要带");
		activity.findViewById(R.id.send_reply_but).performClick();
		TestServer.await(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
		// Finds the stored question's id and the stored answer's replyId; they must be equal, so
		// the answer points at the reply it was given from and not only at the post.
		String asked = "", answered = "";
		for (JsonObject stored : TestServer.start().rows("circleReplies")) {
			asked = stored.get("content").getAsString().equals("老师，要带三角尺吗？") ? stored.get("id").getAsString() : asked;
			answered = stored.get("content").getAsString().equals("要带") ? stored.get("replyId").getAsString() : answered;
		}
		assertEquals(asked, answered);
	}
}
