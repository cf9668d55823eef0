/*
 * Drives LoginActivty's login fragment against the test server. Each test starts the server and
 * builds the host in open(), and login() fills both fields and clicks the login button. The tests
 * check the server's wrong-password message, the local refusal of empty fields, and the QQ route:
 * that route stores a user of type "0" and asks for a role, and leaving it without choosing one
 * clears the user and finishes the host.
 */
package com.cloud.classroom.pad.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.cloud.classroom.pad.LoginActivty;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.testsupport.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logging in with account and password, and with QQ through its stand-in; leaving login signs a user without a role out. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
	private LoginActivty host;
	/**
	 * Fragment currently in the host's content container.
	 */
	private android.app.Fragment shown() {
		return host.getFragmentManager().findFragmentById(R.id.fragment_setting_content);
	}


	/**
	 * Runs before each test, so every test gets a running server and a freshly set-up login
	 * screen.
	 */
	@Before
	public void open() {
		TestServer.start();
		host = Robolectric.buildActivity(LoginActivty.class).setup().get();
	}

	/**
	 * Fills account and password and clicks login; any server reply arrives later.
	 */
	private void login(String account, String password) {
		((EditText) host.findViewById(R.id.username_edittext)).setText(account);
		((EditText) host.findViewById(R.id.password_edittext)).setText(password);
		host.findViewById(R.id.login_button).performClick();
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndTheRightOneLogsIn() {
		login("student", "654321");
		// A wrong password brings the server's message as a toast; the screen stays open.
		TestServer.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		login("student", "123456");
		// A right password finishes the host, and then the student's user is stored.
		TestServer.await(() -> host.isFinishing());
		assertEquals("李小明", UserAccountManage.getUserModule(host).getUserName());
	}

	@Test
	public void emptyFieldsAreRefusedBeforeAnyRequest() {
		// An account of only a space is refused like an empty one, with a toast raised at once.
		login(" ", "123456");
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
		login("student", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// Running the remaining main-thread work still leaves no stored user, so neither click
		// signed anyone in.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", UserAccountManage.getUserModule(host).getUserId());
	}

	@Test
	public void qqLoginAsksForARoleAndLeavingSignsTheNewUserOut() {
		host.findViewById(R.id.qq_login_button).performClick();
		// The QQ route stores a user of type "0" and then shows the role choice.
		TestServer.await(() -> shown() instanceof ChooseRoleFragment);
		assertEquals("0", UserAccountManage.getUserModule(host).getUserType());

		// Back from the role screen, then close: the user who never got a role is signed out and
		// the host finishes.
		shown().getView().findViewById(R.id.title_bar_left_layout).performClick();
		host.findViewById(R.id.close_textview).performClick();

		assertEquals("", UserAccountManage.getUserModule(host).getUserId());
		assertTrue(host.isFinishing());
	}
}
