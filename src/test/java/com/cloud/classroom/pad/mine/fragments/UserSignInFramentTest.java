/*
 * Hosts the sign-in fragment in a bare activity as the student and waits until the sign-in button
 * is shown and enabled. It then taps the button and checks three results: the button turns off
 * with the signed label, the month's point line reads one, and today's calendar cell ends with the
 * signed marker.
 */
package com.cloud.classroom.pad.mine.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** Signing in once a day: today is marked on the month and counted as a point; the button then stays off. */
@RunWith(RobolectricTestRunner.class)
public class UserSignInFramentTest {

	@Test
	public void signInMarksTodayAndCountsAPoint() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SignIn.as(host, "student");
		host.getFragmentManager().beginTransaction().add(android.R.id.content, UserSignInFrament.newInstance()).commitNow();
		Button button = (Button) host.findViewById(R.id.user_signin_btn);
		TestServer.await(() -> button.isShown() && button.isEnabled());
		assertEquals("签到", button.getText().toString());

		button.performClick();
		// The button turning off is the sign that the server answered, so the label, points and
		// cell are read only after that.
		TestServer.await(() -> !button.isEnabled());
		assertEquals("已签到", button.getText().toString());
		assertEquals("本月您通过签到获得1个积分", ((TextView) host.findViewById(R.id.user_signin_points)).getText().toString());
		GridView month = (GridView) host.findViewById(R.id.user_signin_gridView);
		Calendar first = Calendar.getInstance();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// Grid index of today. It assumes one leading cell per weekday before the 1st, counted
		// from Sunday. Example: if the 1st is a Wednesday, DAY_OF_WEEK is 4, so on the 10th the
		// index is 4 - 1 + 10 - 1 = 12.
		int today = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
		TextView day = (TextView) month.getAdapter().getView(today, null, month);
		assertTrue(day.getText().toString().endsWith("已签"));
	}
}
