/*
 * Runs the forgotten-password flow in LoginActivty against the test server. The code sent to the
 * bound mobile is read from the server's sms rows. The flow moves through the content fragments:
 * login, phone check, reset, back to login. shown() gives the fragment in the shared container at
 * each step, and the last step logs in with the new password. After each test the teacher row's
 * password is set back.
 */
package com.cloud.classroom.pad.fragments;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.cloud.classroom.pad.LoginActivty;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.testsupport.TestServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import classroom.ClassroomServer;

/** A forgotten password is reset with the SMS code sent to the bound mobile; the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class GetPasswordByPhoneFragmentTest {
	/**
	 * Initialised per test instance, so the server is started before each test and the handle is
	 * used for the row lookups.
	 */
	private final ClassroomServer server = TestServer.start();
	private LoginActivty host;
	/**
	 * Current fragment in the container that every step of the flow replaces.
	 */
	private android.app.Fragment shown() {
		return host.getFragmentManager().findFragmentById(R.id.fragment_setting_content);
	}


	private void type(int id, String text) {
		((EditText) host.findViewById(id)).setText(text);
	}

	/**
	 * Returns the last row in the table whose key equals value, or null when none does.
	 */
	private JsonObject row(String table, String key, String value) {
		JsonObject found = null;
		for (JsonObject row : server.rows(table)) {
			found = row.get(key).getAsString().equals(value) ? row : found;
		}
		return found;
	}

	@Test
	public void resetByPhoneThenLogInWithTheNewPassword() {
		host = Robolectric.buildActivity(LoginActivty.class).setup().get();
		host.findViewById(R.id.forgot_password_textview).performClick();
		TestServer.await(() -> shown() instanceof GetPasswordByPhoneFragment);
		type(R.id.get_password_phone_edit, "13800000101");
		host.findViewById(R.id.get_password_code_button).performClick();
		TestServer.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// The code typed is the one the server recorded for this number.
		type(R.id.get_password_code_edit, row("sms", "phone", "13800000101").get("code").getAsString());
		host.findViewById(R.id.get_password_next_button).performClick();
		TestServer.await(() -> shown() instanceof UserResetPasswordFragment);

		type(R.id.new_password, "teach9");
		// Differing confirmation so the screen's own mismatch check can be tested.
		type(R.id.confirm_new_password, "teach8");
		host.findViewById(R.id.rest_ok_button).performClick();
		// Checked at once: a mismatch is refused on the screen, without a request.
		assertEquals("您输入两次输入的新密码不相符", ShadowToast.getTextOfLatestToast());
		type(R.id.confirm_new_password, "teach9");
		host.findViewById(R.id.rest_ok_button).performClick();
		// A successful reset returns to the login fragment.
		TestServer.await(() -> shown() instanceof LoginFragment);

		type(R.id.username_edittext, "teacher");
		type(R.id.password_edittext, "teach9");
		host.findViewById(R.id.login_button).performClick();
		// Logging in finishes the host; only then is the stored user read.
		TestServer.await(() -> host.isFinishing());
		assertEquals("101", UserAccountManage.getUserModule(host).getUserId());
	}

	@After
	public void restoreSeedPassword() {
		// Sets the teacher row's password property back to the seed value after each test.
		row("users", "account", "teacher").addProperty("password", "123456");
	}
}
