/*
 * Robolectric tests of the notification entry classes. Each test starts the test server, makes a
 * request through a CommitNotification or GetNotificationListEntry listener, and waits with
 * TestServer.await until the callback has stored its answer in a field. Only readInbox clears its
 * field before each call. sent and sentList start null because JUnit builds a fresh instance for
 * every test. The no-network case removes the active network before reading, so the list call
 * answers with "-1", the no-network string and an empty list.
 */
package com.cloud.classroom.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.cloud.classroom.bean.NotificationChatBean;
import com.cloud.classroom.bean.SendNotificationBean;
import com.cloud.classroom.testsupport.TestServer;
import com.melvoza.pad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationEntryTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Result code of the last send. It stays null until CommitNotification's callback runs, and
	 * sendSpringTrip waits on exactly that.
	 */
	private String sent;
	/**
	 * Holds the result code at index 0 and the message at index 1 of the last inbox read.
	 */
	private String[] inbox;
	private List<NotificationChatBean> received;
	/**
	 * Filled by the sent-list callback. A non-null value is the signal that the search has
	 * answered.
	 */
	private List<SendNotificationBean> sentList;

	@Before
	public void startServer() {
		TestServer.start();
	}

	private void readInbox(String userId) {
		// Cleared first so that the await below waits for this call's answer, not for an array
		// left by an earlier read in the same test.
		inbox = null;
		new GetNotificationListEntry(context, new GetNotificationListEntry.GetNotificationChatListListener() {
			public void onFinish(String resultCode, String message, int notificationType, List<NotificationChatBean> list) {
				inbox = new String[] { resultCode, message };
				received = list;
			}
		}).getAcceptNotificationList(userId, "1", "20");
		TestServer.await(() -> inbox != null);
	}

	/** The teacher sends "春游通知" to a parent (103) and a student (102). */
	private void sendSpringTrip() {
		// The receivers go in the fourth argument as a list of ids, each ended by a semicolon.
		new CommitNotification(context, new CommitNotification.CommitNotificationListener() {
			public void onFinish(String resultCode, String message) {
				sent = resultCode;
			}
		}).sendNotification("101", "春游通知", "周三春游，请带水壶。", "103;102;", "");
		TestServer.await(() -> sent != null);
	}

	/** The teacher sends a notification to a parent and a student; it is first in the parent's inbox. */
	@Test
	public void sentNotificationReachesTheReceiver() {
		sendSpringTrip();
		assertEquals("0", sent);

		readInbox("103");
		assertEquals("0", inbox[0]);
		assertEquals("春游通知", received.get(0).getContent());
		assertEquals("王老师", received.get(0).getUserName());
	}

	/** The teacher's sent list searched by a title word holds only the notifications with that word. */
	@Test
	public void sentListIsSearchedByTitle() {
		sendSpringTrip();

		new GetNotificationListEntry(context, new GetNotificationListEntry.GetNotificationListEntryListener() {
			public void onFinish(String resultCode, String message, int notificationType, List<SendNotificationBean> list) {
				sentList = list;
			}
		}).getSendNotificationList("101", "春游", "1");
		TestServer.await(() -> sentList != null);
		// A size of exactly 1 shows that the title filter kept out every other notification sent
		// by 101.
		assertEquals(1, sentList.size());
		assertEquals("春游通知", sentList.get(0).getTitle());
	}

	/** Without a network the list answers "-1" with the no-network text. */
	@Test
	public void withoutNetworkTheListAnswersNoNetwork() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// From here on, Robolectric's shadow reports no active network to anything that asks the
		// ConnectivityManager.
		shadowOf(manager).setActiveNetworkInfo(null);

		readInbox("103");
		assertEquals("-1", inbox[0]);
		assertEquals(context.getString(R.string.network_is_not_available), inbox[1]);
		assertTrue(received.isEmpty());
	}
}
