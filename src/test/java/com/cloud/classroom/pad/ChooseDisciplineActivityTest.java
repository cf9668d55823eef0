/*
 * Robolectric test that opens ChooseDisciplineActivity for user 102 with a period and waits for
 * the test server to fill the subject list. It then taps the 数学 button and reads the period handed
 * back in the activity's result intent.
 */
package com.cloud.classroom.pad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.cloud.classroom.bean.ClassSheduleBean;
import com.cloud.classroom.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Picking a subject for a period returns the period with the subject's name. */
@RunWith(RobolectricTestRunner.class)
public class ChooseDisciplineActivityTest {

	@Test
	public void thePickedSubjectComesBackInThePeriod() {
		TestServer.start();
		// The period extra is built with an empty name and the numbers 3 and 2. The final check
		// reads 3 back as getCourseNumber, so the activity must keep the period and only fill in
		// the name.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ChooseDisciplineActivity.class)
				.putExtra(ChooseDisciplineActivity.UserId, "102").putExtra(ChooseDisciplineActivity.ClassSheduleBean, new ClassSheduleBean("", 3, 2));
		ChooseDisciplineActivity screen = Robolectric.buildActivity(ChooseDisciplineActivity.class, open).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.discion_classsheduel_listview);
		// Waits for three subjects, and the loop below also assumes exactly three rows.
		TestServer.await(() -> list.getAdapter().getCount() == 3);

		for (int i = 0; i < 3; i++) {
			// getView builds a fresh row for each index. Clicking that row's v_name button is what
			// picks the subject, and rows showing other names are left alone.
			Button subject = (Button) list.getAdapter().getView(i, null, list).findViewById(R.id.v_name);
			if (subject.getText().toString().equals("数学")) {
				subject.performClick();
			}
		}
		ShadowActivity shadow = shadowOf(screen);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		ClassSheduleBean period = (ClassSheduleBean) shadow.getResultIntent().getSerializableExtra(ChooseDisciplineActivity.ClassSheduleBean);
		assertEquals("数学", period.getCourseName());
		assertEquals(3, period.getCourseNumber());
	}
}
