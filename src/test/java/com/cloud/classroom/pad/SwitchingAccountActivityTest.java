/*
 * Drives SwitchingAccountActivity under Robolectric against the seeded test server. Each test
 * signs a seeded account in with SignIn, builds the screen through open(), and acts through tap()
 * or the exit button. A switch counts as done once the screen is finishing; the test then reads
 * the stored user back through UserAccountManage. The push-token test clears the record of started
 * services before switching, so only services started by the switch remain to run. The Me-page
 * test keeps one Home activity alive across the switch and checks that this same activity redraws
 * for the child.
 */
package com.cloud.classroom.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.service.SavePushUserTokenService;
import com.cloud.classroom.pad.sharedpreferences.PushUserTokenPreferences;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.Seed;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.cloud.classroom.testsupport.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The parent switches to the linked child (the stored push token goes to the child, Home's Me page keeps one timetable, the
 * child's) and back; "退出" signs out and opens login.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchingAccountActivityTest {
	/**
	 * Shared application context for SignIn and the push-token preferences; the activities read
	 * the same stored user through it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private SwitchingAccountActivity open() {
		// setup() runs create, start and resume, so every view lookup in the tests finds an
		// inflated layout.
		return Robolectric.buildActivity(SwitchingAccountActivity.class).setup().get();
	}

	private void tap(SwitchingAccountActivity screen, String name) {
		// The account grid is taken as the first child of the container layout, so this cast
		// breaks if another view is placed ahead of it.
		GridView grid = (GridView) ((LinearLayout) screen.findViewById(R.id.switchingaccount_containerlayout)).getChildAt(0);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Every row whose linked user name equals name is clicked; when no row matches,
			// nothing is clicked.
			if (((UserModule.LinkedAccount) grid.getAdapter().getItem(i)).getLinkedUserName().equals(name)) {
				// getView builds a fresh row for the position so performItemClick has a view to
				// hand the listener; the position is passed as the id as well.
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			}
		}
	}

	@Test
	public void parentSwitchesToTheChildAndBack() {
		SignIn.as(app, "parent");
		// The token is stored before the screen opens so the switch has a value to send on to the
		// child account.
		PushUserTokenPreferences.catchUserToken(app, "channel-5c21");
		SwitchingAccountActivity screen = open();
		assertEquals("李爸爸", ((TextView) screen.findViewById(R.id.switchingaccount_accountname)).getText().toString());

		// Drops the services recorded so far, so the token service run below is one started by the
		// switch.
		shadowOf(app).clearStartedServices();
		tap(screen, "李小明");
		// A finishing screen marks the switch as complete; the stored user is read only after
		// this.
		TestServer.await(screen::isFinishing);
		UserModule child = UserAccountManage.getUserModule(screen);
		assertEquals("102", child.getUserId());
		assertEquals("2", child.getUserLevel());
		Launcher.runStartedService(SavePushUserTokenService.class);
		// Polls the server's stored row for user 102 until its token matches the one saved under
		// the parent.
		TestServer.await(() -> Seed.stored("102", "pushUserToken").equals("channel-5c21"));

		// A new screen is built because the first one has finished; signed in as the child, it now
		// lists the parent as the linked account.
		SwitchingAccountActivity childScreen = open();
		tap(childScreen, "李爸爸");
		TestServer.await(childScreen::isFinishing);
		// Switching back stores user 103, the account that was signed in first.
		assertEquals("103", UserAccountManage.getUserModule(childScreen).getUserId());
	}

	@Test
	public void afterASwitchHomesMePageHoldsOneTimetable() {
		SignIn.as(app, "parent");
		// Goes through the splash to reach Home, which keeps running while the switch screen is
		// used.
		Activity home = Launcher.splash(Launcher.launch());
		// The sliding-menu entry tagged "5" opens the Me page; its binding line first reports one
		// bound child.
		home.findViewById(R.id.slidingmenu).findViewWithTag("5").performClick();
		TestServer.await(() -> Launcher.texts(home).contains("亲子绑定(已绑定1位孩子)"));

		SwitchingAccountActivity screen = open();
		tap(screen, "李小明");
		// The Home that is already open must change to reporting one bound parent, which proves
		// the switch refreshed it without relaunching it.
		TestServer.await(() -> Launcher.texts(home).contains("亲子绑定(已绑定1位家长)"));
		home.findViewById(R.id.mine_class_schedule).performClick();
		// Runs the pending fragment transaction so the timetable view is attached before its
		// children are counted.
		home.getFragmentManager().executePendingTransactions();
		ViewGroup timetables = (ViewGroup) home.findViewById(R.id.mine_class_schedule_container);
		// Exactly one child in the container: after the switch the parent's timetable is not still
		// shown next to the child's.
		assertEquals(1, timetables.getChildCount());
		TestServer.await(() -> Views.textOf(timetables).contains("英语"));
	}

	@Test
	public void exitSignsOutAndOpensLogin() {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		SwitchingAccountActivity screen = open();
		// The exit click is handled at once; the asserts below run without any wait.
		screen.findViewById(R.id.switchingaccount_exitbutton).performClick();

		// After sign-out the stored user has an empty id.
		assertEquals("", UserAccountManage.getUserModule(screen).getUserId());
		Intent login = shadowOf(screen).getNextStartedActivity();
		// The login activity is compared by class-name string.
		assertEquals("com.cloud.classroom.pad.LoginActivty", login.getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
