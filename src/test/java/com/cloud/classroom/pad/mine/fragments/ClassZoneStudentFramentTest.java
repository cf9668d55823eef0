/*
 * Hosts the class-zone fragment in a bare Robolectric activity signed in as the teacher and checks
 * the student grid that the first class fills on its own. It then picks, from the class list, the
 * class whose name contains the second-class marker and waits for the grid to switch to that
 * class's roster. Both checks read names through the grid helper.
 */
package com.cloud.classroom.pad.mine.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The teacher's class zone: the first class's students load by themselves; another class is a tap away. */
@RunWith(RobolectricTestRunner.class)
public class ClassZoneStudentFramentTest {

	/**
	 * Joins every row's student name with single spaces and trims the trailing one, so an empty
	 * grid gives an empty string. Passing null as the recycled view asks the adapter for a newly
	 * built row, so the text reflects the adapter's current data.
	 */
	private static String names(GridView grid) {
		String names = "";
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names += ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.classzone_student_name)).getText() + " ";
		}
		return names.trim();
	}

	@Test
	public void firstClassLoadsAndAnotherIsATapAway() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SignIn.as(host, "teacher");
		host.getFragmentManager().beginTransaction().add(android.R.id.content, ClassZoneStudentFrament.newInstance()).commitNow();
		GridView students = (GridView) host.findViewById(R.id.v_class_zone_student_grid);
		// The roster arrives from the test server asynchronously, so the assertion only runs after
		// the first row exists.
		TestServer.await(() -> students.getAdapter().getCount() > 0);
		assertEquals("李小明 张小红", names(students));

		ListView classes = (ListView) host.findViewById(R.id.v_class_zone_class_list);
		// Keeps the last row whose class name contains the marker, and stays -1 if none does. The
		// position is then passed as both position and id to the click.
		int other = -1;
		for (int i = 0; i < classes.getAdapter().getCount(); i++) {
			String name = ((TextView) classes.getAdapter().getView(i, null, classes).findViewById(R.id.item_popup_text)).getText().toString();
			other = name.contains("二班") ? i : other;
		}
		classes.performItemClick(null, other, other);
		TestServer.await(() -> names(students).equals("赵小刚"));
	}
}
