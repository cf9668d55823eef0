/*
 * Publishes a homework through PublishHomeWork, then fetches the day's published tasks through
 * GetPublishHomeWorkTask, both against the test server. The second call depends on the first: the
 * task id from the publish callback must be the first task returned.
 */
package com.cloud.classroom.entry;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

/** The teacher publishes a homework to two students, then finds it in the list of the day. */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkEntryTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Slot 0 holds the resultCode and slot 1 the task id; await watches slot 0.
	 */
	private final String[] published = new String[2];
	private List<PublishTaskBean> tasks;

	@Before
	public void startServer() {
		TestServer.start();
	}

	@Test
	public void publishedHomeWorkIsListed() {
		new PublishHomeWork(context, new PublishHomeWork.PublishHomeWorkListener() {
			public void onFinish(String resultCode, String message, String taskId, String isDraft) {
				published[0] = resultCode;
				published[1] = taskId;
			}
		}).publishHomeWork("", "101", "3", "Unit 2 单词", "401", "502", "抄写单词", "yy", "102;104;", "201;", "", "0", "",
				"101", "1", "2030-1-1", 1);
		TestServer.await(() -> published[0] != null);
		assertEquals("0", published[0]);

		Calendar today = Calendar.getInstance();
		// Calendar months start at 0, hence the + 1; the date is year-month-day without zero
		// padding.
		String date = today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH);
		new GetPublishHomeWorkTask(context, new GetPublishHomeWorkTask.GetPublishTaskListener() {
			public void onGetPublishTaskFinish(String resultCode, String message, List<PublishTaskBean> result) {
				tasks = result;
			}
		}).getPublishTask("101", date, "", "1", "101");
		TestServer.await(() -> tasks != null);
		// Only the first task is checked, so the new task must come first in the reply.
		assertEquals(published[1], tasks.get(0).getTaskId());
		assertEquals("Unit 2 单词", tasks.get(0).getTitle());
		// Expected 2, the count for the two students the homework was published to, given as
		// "102;104;".
		assertEquals("2", tasks.get(0).getNohwkNums());
	}
}
