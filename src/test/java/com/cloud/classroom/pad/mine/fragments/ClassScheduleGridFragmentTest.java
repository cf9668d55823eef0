/*
 * Checks drag-to-schedule on the timetable. A bare activity hosts ClassScheduleGridFragment for
 * the student, and the test waits for the seeded timetable to show. It then sends one down-move-up
 * gesture through the window, from the 数学 subject tile to an empty cell, and checks both the saved
 * course table on the server and the cell after the reload. Cells are tagged by period then
 * weekday, so "42" is period 4, Tuesday (courseNumber 4, week 2), and "11" is period 1, Monday.
 */
package com.cloud.classroom.pad.mine.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import classroom.ClassroomServer;

/** The student drags a subject onto an empty period of the timetable in one gesture: it is saved and shown after the reload. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ClassScheduleGridFragmentTest {

	/**
	 * Dispatches a single-pointer event whose down time and event time are both now, with no
	 * modifier keys.
	 */
	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void aSubjectDraggedOntoAPeriodIsSaved() {
		// The server is kept so its stored rows can be read after the drop.
		ClassroomServer server = TestServer.start();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SignIn.as(host, "student");
		// commitNow attaches the fragment at once, so its views can be searched on the next line.
		host.getFragmentManager().beginTransaction().add(android.R.id.content, ClassScheduleGridFragment.newInstance()).commitNow();
		View root = host.findViewById(android.R.id.content);
		// Period 1 Monday showing 英语 means the timetable has loaded.
		TestServer.await(() -> ((TextView) root.findViewWithTag("11")).getText().toString().equals("英语"));

		// The subject grid is the first child of v_grid_container, and its second tile is 数学.
		GridView subjects = (GridView) ((LinearLayout) host.findViewById(R.id.v_grid_container)).getChildAt(0);
		View math = subjects.getChildAt(1);
		assertEquals("数学", ((TextView) math.findViewById(R.id.v_name)).getText().toString());
		// One gesture through the window, as a finger gives it: down on 数学, move and lift on period 4, Tuesday.
		View window = host.getWindow().getDecorView();
		int[] from = new int[2];
		math.getLocationOnScreen(from);
		int[] at = new int[2];
		root.findViewWithTag("42").getLocationOnScreen(at);
		// Each point is 5 pixels inside its view so it does not land on an edge.
		touch(window, MotionEvent.ACTION_DOWN, from[0] + 5, from[1] + 5);
		touch(window, MotionEvent.ACTION_MOVE, at[0] + 5, at[1] + 5);
		touch(window, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5);
		TestServer.await(() -> "课表修改成功".equals(ShadowToast.getTextOfLatestToast()));

		boolean saved = false;
		for (JsonObject table : server.rows("courseTables")) {
			// Any courseTables row for student 102 holding the new entry counts; |= keeps a match
			// once found.
			saved |= table.get("userId").getAsString().equals("102") && table.get("courseInfo").toString()
					.contains("{\"courseName\":\"数学\",\"courseNumber\":4,\"week\":2}");
		}
		assertTrue(saved);
		// The cell shows 数学 only after the timetable reloads from the server.
		TestServer.await(() -> ((TextView) root.findViewWithTag("42")).getText().toString().equals("数学"));
	}
}
