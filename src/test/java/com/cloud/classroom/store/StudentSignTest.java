/*
 * Checks the teacher's view of which students are in product "704" and that it refreshes. Play
 * data is recorded for "102" before the teacher signs in, StudentSginListFrament is hosted in a
 * bare activity's container, and each student's online flag is read from the grid adapter. After
 * play data is recorded for "104", the main looper is advanced three seconds so a delayed refresh
 * can run, and the test waits for the second student's flag to change.
 */
package com.cloud.classroom.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.bean.StudentSginProductInfoBean;
import com.cloud.classroom.product.fragment.StudentSginListFrament;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** P16: the teacher sees which students of the first class are in a product; the list is polled. */
@RunWith(RobolectricTestRunner.class)
public class StudentSignTest {

	@After
	public void settle() {
		StoreTestSupport.settle();
	}

	/**
	 * Returns getIsOnLine of the first item whose user name equals name, or "absent" when no item
	 * matches, so a missing student fails the assertions with a clear value.
	 */
	private static String online(ListAdapter students, String name) {
		for (int i = 0; i < students.getCount(); i++) {
			StudentSginProductInfoBean student = (StudentSginProductInfoBean) students.getItem(i);
			if (student.getUserName().equals(name)) {
				return student.getIsOnLine();
			}
		}
		return "absent";
	}

	@Test
	public void studentInTheProductIsMarkedAndTheListFollows() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		// Started here because the GetWebData call that follows is sent before any sign-in.
		TestServer.start();
		GetWebData.saveUserVideoPlayData(context, "102", "704", "30", "0");
		SignIn.as(RuntimeEnvironment.getApplication(), "teacher");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout container = new FrameLayout(host);
		container.setId(R.id.home_product);
		host.setContentView(container);
		// The list is made for product "704", the product both play-data calls name.
		StudentSginListFrament list = StudentSginListFrament.newInstance("704");
		host.getFragmentManager().beginTransaction().add(R.id.home_product, list).commit();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) host.findViewById(R.id.classgridview);
		TestServer.await(() -> grid.getAdapter().getCount() > 0);
		assertEquals("1", online(grid.getAdapter(), "李小明"));
		assertEquals("0", online(grid.getAdapter(), "张小红"));

		GetWebData.saveUserVideoPlayData(context, "104", "704", "10", "0");
		// Advancing three seconds of looper time lets any delayed refresh the fragment posted run;
		// the wait then polls for the new answer.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		TestServer.await(() -> "1".equals(online(grid.getAdapter(), "张小红")));
	}
}
