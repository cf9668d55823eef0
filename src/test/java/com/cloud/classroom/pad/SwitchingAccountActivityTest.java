package com.cloud.classroom.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The parent switches to the linked child and back; "退出" signs out and opens login. */
@RunWith(RobolectricTestRunner.class)
public class SwitchingAccountActivityTest {

	private SwitchingAccountActivity open() {
		return Robolectric.buildActivity(SwitchingAccountActivity.class).setup().get();
	}

	private void tap(SwitchingAccountActivity screen, String name) {
		GridView grid = (GridView) ((LinearLayout) screen.findViewById(R.id.switchingaccount_containerlayout)).getChildAt(0);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (((UserModule.LinkedAccount) grid.getAdapter().getItem(i)).getLinkedUserName().equals(name)) {
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
			}
		}
	}

	@Test
	public void parentSwitchesToTheChildAndBack() {
		SignIn.as(RuntimeEnvironment.getApplication(), "parent");
		SwitchingAccountActivity screen = open();
		assertEquals("李爸爸", ((TextView) screen.findViewById(R.id.switchingaccount_accountname)).getText().toString());

		tap(screen, "李小明");
		TestServer.await(screen::isFinishing);
		UserModule child = UserAccountManage.getUserModule(screen);
		assertEquals("102", child.getUserId());
		assertEquals("2", child.getUserLevel());

		SwitchingAccountActivity childScreen = open();
		tap(childScreen, "李爸爸");
		TestServer.await(childScreen::isFinishing);
		assertEquals("103", UserAccountManage.getUserModule(childScreen).getUserId());
	}

	@Test
	public void exitSignsOutAndOpensLogin() {
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		SwitchingAccountActivity screen = open();
		screen.findViewById(R.id.switchingaccount_exitbutton).performClick();

		assertEquals("", UserAccountManage.getUserModule(screen).getUserId());
		Intent login = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.cloud.classroom.pad.LoginActivty", login.getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}
}
