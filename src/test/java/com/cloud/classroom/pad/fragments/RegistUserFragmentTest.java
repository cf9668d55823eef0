/*
 * Drives the registration form inside LoginActivty against a test server that is started before
 * each test. The setup opens the register fragment; each test then types into fields by id, clicks
 * buttons, and waits on TestServer.await for the asynchronous server round trip. The happy path
 * reads back the code the server recorded in its "sms" rows, registers, and checks the stored
 * account type: "0" before a role is chosen, "2" after picking student. The other test checks that
 * the form's own checks refuse bad input and that a wrong code keeps the form showing.
 */
package com.cloud.classroom.pad.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cloud.classroom.pad.LoginActivty;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.testsupport.TestServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import classroom.ClassroomServer;

/** Registering by phone with the code the server sent, then choosing a role; the form's rules. */
@RunWith(RobolectricTestRunner.class)
public class RegistUserFragmentTest {
	/**
	 * Kept so smsCodeTo can read the rows this server recorded.
	 */
	private ClassroomServer server;
	private LoginActivty host;
	/**
	 * Returns whichever fragment currently fills the login screen's content container; tests poll
	 * it to tell which step of the flow is showing.
	 */
	private android.app.Fragment shown() {
		return host.getFragmentManager().findFragmentById(R.id.fragment_setting_content);
	}


	@Before
	public void openRegister() {
		server = TestServer.start();
		// Builds the activity through its whole lifecycle, then clicks the register link; the
		// await blocks until the fragment swap has happened, so every test starts on the form.
		host = Robolectric.buildActivity(LoginActivty.class).setup().get();
		host.findViewById(R.id.register_textview).performClick();
		TestServer.await(() -> shown() instanceof RegistUserFragment);
	}

	private void type(int id, String text) {
		((EditText) host.findViewById(id)).setText(text);
	}

	/**
	 * Scans the server's sms rows and returns the code of the first one sent to this phone, or
	 * null when none is recorded yet, which is why the wait below tests for non-null.
	 */
	private String smsCodeTo(String phone) {
		for (JsonObject sms : server.rows("sms")) {
			if (sms.get("phone").getAsString().equals(phone)) {
				return sms.get("code").getAsString();
			}
		}
		return null;
	}

	@Test
	public void registerWithTheSentCodeThenChooseStudent() {
		type(R.id.regis_nameedit, "陈小芳");
		type(R.id.regist_phone_edit, "13912340001");
		host.findViewById(R.id.regist_forregistcode_resendbutton).performClick();
		// Both conditions are needed: the recorded code is what gets typed next, and the toast
		// shows the screen has finished handling the send.
		TestServer.await(() -> smsCodeTo("13912340001") != null && "短信发送成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
		type(R.id.regist_registcode_edit, smsCodeTo("13912340001"));
		type(R.id.regist_password_edit, "abc123");
		// This button submits the registration; the resend button above is the one that asks for
		// the code.
		host.findViewById(R.id.regist_getcode_button).performClick();
		TestServer.await(() -> shown() instanceof ChooseRoleFragment);
		// Registration alone leaves the stored account at type "0"; the role chosen next changes
		// it.
		assertEquals("0", UserAccountManage.getUserModule(host).getUserType());

		host.findViewById(R.id.choose_role_student_layout).performClick();
		host.findViewById(R.id.choose_role_confirm_button).performClick();
		TestServer.await(() -> host.isFinishing());

		assertEquals("陈小芳", UserAccountManage.getUserModule(host).getUserName());
		assertEquals("2", UserAccountManage.getUserModule(host).getUserType());
	}

	@Test
	public void emptyFieldsShortPasswordAndAWrongCodeAreRefused() {
		// With every field empty, the refusal names the user name first. It is asserted without
		// waiting, so it comes from the form itself, not from the server.
		host.findViewById(R.id.regist_getcode_button).performClick();
		assertEquals("用户名不可为空", ShadowToast.getTextOfLatestToast());
		type(R.id.regis_nameedit, "陈小芳");
		type(R.id.regist_phone_edit, "13912340002");
		type(R.id.regist_registcode_edit, "000000");
		// Five characters are refused by the length rule before the wrong code "000000" is ever
		// sent.
		type(R.id.regist_password_edit, "12345");
		host.findViewById(R.id.regist_getcode_button).performClick();
		assertEquals("密码长度必须在6-20之间", ShadowToast.getTextOfLatestToast());

		// Six characters pass the length check, so the request goes out and the wrong code is
		// refused by the server; the form stays shown.
		type(R.id.regist_password_edit, "123456");
		host.findViewById(R.id.regist_getcode_button).performClick();
		TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shown() instanceof RegistUserFragment);
	}
}
