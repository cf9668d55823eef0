/*
 * Drives ChangePassword against the test server with a fixed sequence on one account, so each call
 * sees the password left by the previous one.
 */
package com.cloud.classroom.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.cloud.classroom.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server checks the old password: right gives a new token, wrong is refused, an unknown account is an expired login. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private String[] answer;

	@Before
	public void startServer() {
		TestServer.start();
	}

	private String[] change(String account, String password, String newPassword) {
		// Cleared before each call so that await waits for this call's onFinish, not the previous
		// one's.
		answer = null;
		new ChangePassword(context, new ChangePassword.ChangePasswordListener() {
			public void onFinish(String resultCode, String message, String password, String token) {
				// Keeps resultCode, message and token, in that order; the returned password is
				// dropped.
				answer = new String[] { resultCode, message, token };
			}
		}).changeUserPassword(account, password, newPassword);
		TestServer.await(() -> answer != null);
		return answer;
	}

	@Test
	public void oldPasswordIsChecked() {
		assertEquals("原密码错误", change("105", "wrong", "abcdef")[1]);
		String[] changed = change("105", "123456", "abcdef");
		assertEquals("0", changed[0]);
		assertFalse(changed[2].isEmpty());
		// The previous change set the password to abcdef, so 123456 is now the wrong old password.
		assertEquals("原密码错误", change("105", "123456", "x")[1]);
		assertEquals("-103", change("999", "123456", "x")[0]);
	}
}
