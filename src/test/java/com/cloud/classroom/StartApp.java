package com.cloud.classroom;

import android.app.Activity;
import android.widget.EditText;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (not one of the tests; see the README): starts the stand-in server, launches
 * the manifest's launcher under Robolectric through ClassRoomApplication, lets the 3-second splash
 * run and prints each screen it reaches with the texts it shows. Home sends the unknown user to
 * login, where the seed account given by -Daccount (default student; password 123456) signs in;
 * Home then shows each of its five tabs.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Daccount=teacher]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Activity welcome = Launcher.launch();
		print(welcome);
		Activity home = Launcher.splash(welcome);
		Launcher.settle();
		print(home);
		Activity login = Launcher.next(home);
		if (login != null) {
			print(login);
			((EditText) login.findViewById(R.id.username_edittext)).setText(System.getProperty("account", "student"));
			((EditText) login.findViewById(R.id.password_edittext)).setText("123456");
			login.findViewById(R.id.login_button).performClick();
			TestServer.await(login::isFinishing);
		}
		for (int tab = 1; tab <= 5; tab++) {
			home.findViewById(R.id.slidingmenu).findViewWithTag("" + tab).performClick();
			Launcher.settle();
			print(home);
		}
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getName() + "\n" + Launcher.texts(screen).replaceAll("(?m)^", "   "));
	}
}
