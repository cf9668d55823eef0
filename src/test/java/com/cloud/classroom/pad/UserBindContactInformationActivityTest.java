/*
 * Runs the phone-binding flow of UserBindContactInformationActivity from start to end against a
 * test server it starts itself. The SMS code is not read from the app: the test looks it up in the
 * server's sms rows. A first submit with no code must be refused by the screen, and a second
 * submit with the code must bring the success toast. The stored user only gets the new mobile
 * after UpdateUserInfomationService runs, so a screen built after that refresh is the one that
 * shows the verified state.
 */
package com.cloud.classroom.pad;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.service.UpdateUserInfomationService;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import classroom.ClassroomServer;

/** A user without a mobile binds one with the SMS code the server sent; after the account refresh the state screen shows it verified. */
@RunWith(RobolectricTestRunner.class)
public class UserBindContactInformationActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void bindAPhoneWithTheServersCode() {
		// The server handle is kept so the sent code can be read from its sms table.
		ClassroomServer server = TestServer.start();
		SignIn.as(app, "student2");
		UserBindContactInformationActivity screen = Robolectric.buildActivity(UserBindContactInformationActivity.class).setup().get();
		TextView state = (TextView) screen.findViewById(R.id.bind_phone_state_text);
		// The seeded account starts with no mobile, and the screen reads that state when it is
		// created.
		assertEquals("您还没有绑定手机", state.getText().toString());

		screen.findViewById(R.id.bind_phone_open_button).performClick();
		// The phone field is present only after the open button is pressed, so the test waits for
		// it.
		TestServer.await(() -> screen.findViewById(R.id.bind_phone_edit) != null);
		((EditText) screen.findViewById(R.id.bind_phone_edit)).setText("13912340104");
		screen.findViewById(R.id.bind_phone_code_button).performClick();
		TestServer.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		// Starts empty and keeps the code of the last sms row sent to this number, so if several
		// rows match, the latest one in the list wins.
		String code = "";
		for (JsonObject sms : server.rows("sms")) {
			code = sms.get("phone").getAsString().equals("13912340104") ? sms.get("code").getAsString() : code;
		}
		screen.findViewById(R.id.bind_phone_submit_button).performClick();
		// This is checked without waiting, so the click with an empty code field must raise the
		// toast at once.
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.bind_phone_code_edit)).setText(code);
		screen.findViewById(R.id.bind_phone_submit_button).performClick();
		TestServer.await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));

		// Runs the service started by the bind so the stored account picks up the new mobile from
		// the server.
		Launcher.runStartedService(UpdateUserInfomationService.class);
		TestServer.await(() -> "13912340104".equals(UserAccountManage.getUserModule(app).getMobile()));
		// A second screen is built because the first one set its state text when it was created
		// and is not re-read here.
		UserBindContactInformationActivity again = Robolectric.buildActivity(UserBindContactInformationActivity.class).setup().get();
		assertEquals("13912340104(验证)", ((TextView) again.findViewById(R.id.bind_phone_state_text)).getText().toString());
	}
}
