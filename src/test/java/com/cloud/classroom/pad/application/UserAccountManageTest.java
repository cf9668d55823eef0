/*
 * Checks the account lifecycle held by UserAccountManage using two small test hosts. UserScreen
 * registers itself for user-info callbacks and counts account switches; UserFragment gives a
 * BaseFragment with no-op hooks. The first test logs in through UserLogin and the server, checks
 * the user stored in three places, then signs out and counts the switch callback. The second test
 * checks the login intent a fragment opens when no one is signed in.
 */
package com.cloud.classroom.pad.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.cloud.classroom.entry.UserLogin;
import com.cloud.classroom.pad.sharedpreferences.AccountLoginPreferences;
import com.cloud.classroom.pad.sharedpreferences.UserSharedPreferences;
import com.cloud.classroom.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Login stores the user and account, sign-out clears them and tells the screens; a signed-out screen opens login. */
@RunWith(RobolectricTestRunner.class)
public class UserAccountManageTest {

	/**
	 * Minimal BaseActivity that listens for user-info changes and counts switch callbacks; every
	 * other hook does nothing.
	 */
	public static class UserScreen extends BaseActivity implements UserAccountManage.OnUserInfoListener {
		/**
		 * Number of onSwitchAccount calls received; sign-out must raise it by exactly one.
		 */
		int switches;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Registers after super.onCreate, so the sign-out notifications reach this screen.
			setOnGetUserInfoListener(this);
		}

		public void onChangeUserInfo() {
		}

		public void onSwitchAccount() {
			switches++;
		}

		public void releaseResources() {
		}

		public void onReceiver(Intent intent) {
		}
	}

	/**
	 * BaseFragment with empty hooks, enough for it to be attached and to call startLoginActivity.
	 */
	public static class UserFragment extends BaseFragment {
		public void fragmentVisiable() {
		}

		public void fragmentInVisiable() {
		}

		public void onReceiver(Intent intent) {
		}

		public void releaseResources() {
		}
	}

	/**
	 * Null until the login answers; success stores its state and failure stores its message, so
	 * the await below ends either way.
	 */
	private String loginState;

	@Before
	public void startServer() {
		// Starts the server before each test so the login request gets an answer.
		TestServer.start();
	}

	@Test
	public void loginStoresUserAndSignOutClearsItAndSwitchesScreens() {
		UserScreen screen = Robolectric.buildActivity(UserScreen.class).setup().get();
		new UserLogin(screen, new UserLogin.UserLoginListener() {
			public void onScuess(String state, String msg, String userType) {
				loginState = state;
			}

			public void onfault(String state, String msg) {
				loginState = msg;
			}
		}).checkUserAuth("teacher", "123456", true);
		// The login answers asynchronously, so the test waits for either callback.
		TestServer.await(() -> loginState != null);

		// "0" is the state a successful login reports; a failure would leave the message here and
		// fail the assert.
		assertEquals("0", loginState);
		// The same stored user must be seen through the screen, the application and the saved
		// account name.
		assertEquals("101", screen.getUserModule().getUserId());
		assertEquals("王老师", ClassRoomApplication.getInstance().getUserModule().getUserName());
		assertEquals("teacher", AccountLoginPreferences.getAccount(screen));

		UserAccountManage.exitUserAccount(screen);
		// Runs main-thread work posted by the sign-out, so the switch callback has arrived before
		// switches is read.
		shadowOf(Looper.getMainLooper()).idle();

		// Sign-out empties the stored user JSON and the saved password.
		assertEquals("", UserSharedPreferences.getUserModuleJsonStr(screen));
		assertEquals("", AccountLoginPreferences.getPassword(screen));
		assertEquals(1, screen.switches);
	}

	@Test
	public void signedOutScreenOpensLogin() {
		Activity host = Robolectric.buildActivity(UserScreen.class).setup().get();
		UserFragment fragment = new UserFragment();
		// commitNow attaches the fragment without a view, at once, so it can be used on the next
		// line.
		host.getFragmentManager().beginTransaction().add(fragment, "user").commitNow();
		// No one is signed in, so the fragment sees an empty user id.
		assertEquals("", fragment.getUserModule().getUserId());

		fragment.startLoginActivity();

		Intent login = shadowOf(host).getNextStartedActivity();
		assertEquals("com.cloud.classroom.pad.LoginActivty", login.getComponent().getClassName());
		// fromClass carries the simple class name of the fragment that asked for login.
		assertEquals("UserFragment", login.getStringExtra("fromClass"));
		assertTrue(login.getBooleanExtra("hasBackButton", false));
	}
}
