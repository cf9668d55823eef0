/*
 * Robolectric tests of the password change screen. change fills the old, new and confirm fields
 * and taps submit. One test then signs out and logs back in with the new password. The other
 * stores an altered user id, so the change meets an expired login, and confirming the screen's
 * dialog signs out to login. Both tests change student2's password on the test server, so
 * restorePassword writes 123456 back after each test; later tests sign in with it.
 */
package com.cloud.classroom.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.cloud.classroom.testsupport.Views;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The password changed on its screen logs in; an expired login signs out to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class EditPasswordActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The confirm field gets the same text as the new password, so the two fields always agree and
	 * the request goes ahead.
	 */
	private Activity change(String old, String now) {
		Activity screen = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.v_old_password)).setText(old);
		((EditText) screen.findViewById(R.id.v_new_password)).setText(now);
		((EditText) screen.findViewById(R.id.v_confirm_password)).setText(now);
		screen.findViewById(R.id.v_login).performClick();
		return screen;
	}

	@After
	public void restorePassword() {
		// Edits the users rows returned by TestServer.start() directly, finding student2 by its
		// account name.
		for (JsonObject user : TestServer.start().rows("users")) {
			if (user.get("account").getAsString().equals("student2")) {
				user.addProperty("password", "123456");
			}
		}
	}

	@Test
	public void theNewPasswordLogsIn() {
		SignIn.as(app, "student2");
		Activity screen = change("123456", "654321");
		// Waits until the screen finishes itself after the change is accepted. Only then is the
		// success toast checked.
		TestServer.await(screen::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

		// Signs out first, so that the login below really checks 654321 against the server rather
		// than reusing the stored session.
		UserAccountManage.exitUserAccount(screen);
		Activity login = Robolectric.buildActivity(LoginActivty.class).setup().get();
		((EditText) login.findViewById(R.id.username_edittext)).setText("student2");
		((EditText) login.findViewById(R.id.password_edittext)).setText("654321");
		login.findViewById(R.id.login_button).performClick();
		TestServer.await(login::isFinishing);
		assertEquals("张小红", UserAccountManage.getUserModule(app).getUserName());
	}

	@Test
	public void anExpiredLoginSignsOutToTheLoginScreen() {
		UserModule user = SignIn.as(app, "student2");
		// The id is altered and stored again with catchUserJsonStr, so the change request goes out
		// with an id the server answers as an expired login.
		user.setUserId("999");
		UserAccountManage.catchUserJsonStr(app, user);
		Activity screen = change("123456", "654321");
		TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
		// Confirming the dialog is what signs out. Afterwards the stored user id is empty, the
		// screen is finishing, and LoginActivty is the next started activity.
		Views.confirm();

		assertEquals("", UserAccountManage.getUserModule(app).getUserId());
		assertTrue(screen.isFinishing());
		assertEquals(LoginActivty.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
