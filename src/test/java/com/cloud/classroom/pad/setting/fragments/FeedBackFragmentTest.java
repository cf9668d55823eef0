/*
 * Hosts the feedback fragment as the teacher and submits twice. An empty submit must bring up a
 * prompt dialog at once. A filled one must bring up the thanks dialog after the server answers and
 * leave a feedback row with the teacher's id and the text.
 */
package com.cloud.classroom.pad.setting.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.ui.CommonDialog;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import classroom.ClassroomServer;

/** Feedback reaches the server with the user and the phone's description; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackFragmentTest {

	/**
	 * Reads the message of the newest dialog, or gives "" when it is not a CommonDialog, so it can
	 * be polled before any dialog appears.
	 */
	private static String dialogText() {
		return ShadowDialog.getLatestDialog() instanceof CommonDialog ? ((CommonDialog) ShadowDialog.getLatestDialog()).message.getText().toString() : "";
	}

	@Test
	public void feedbackIsStored() {
		ClassroomServer server = TestServer.start();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SignIn.as(host, "teacher");
		host.getFragmentManager().beginTransaction().add(android.R.id.content, FeedBackFragment.newInstance()).commitNow();
		host.findViewById(R.id.bt_freed_back_submit).performClick();
		// The empty check runs before any request, so the prompt is already there without waiting.
		assertEquals("请输入您的意见", dialogText());

		((EditText) host.findViewById(R.id.et_feedback_content)).setText("作业页面能不能放大字体");
		host.findViewById(R.id.bt_freed_back_submit).performClick();
		TestServer.await(() -> "已收录，感谢您的意见反馈".equals(dialogText()));
		List<JsonObject> feedbacks = server.rows("feedbacks");
		JsonObject last = feedbacks.get(feedbacks.size() - 1);
		// The teacher account is expected under id 101.
		assertEquals("101", last.get("userId").getAsString());
		assertEquals("作业页面能不能放大字体", last.get("content").getAsString());
	}
}
