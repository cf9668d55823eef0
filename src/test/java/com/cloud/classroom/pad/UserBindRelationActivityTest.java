/*
 * Drives UserBindRelationActivity as the seeded parent against the test server. The list begins
 * with one bound child, gains a second after a bind with the child's account, password and
 * relation, and drops back to one after a long-press unbind. The list only changes after
 * UpdateUserInfomationService is run, which refreshUserInfo does after each server success.
 */
package com.cloud.classroom.pad;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.pad.service.UpdateUserInfomationService;
import com.cloud.classroom.testsupport.Launcher;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.cloud.classroom.testsupport.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The parent binds a second child with the child's account, sees it listed after the refresh, and unbinds it by a long press. */
@RunWith(RobolectricTestRunner.class)
public class UserBindRelationActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Fills the EditText with the given id on the bind screen.
	 */
	private void type(UserBindRelationActivity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Runs the refresh service started by a bind or unbind; without this step the list keeps its
	 * old count.
	 */
	private void refreshUserInfo() {
		Launcher.runStartedService(UpdateUserInfomationService.class);
	}

	@Test
	public void parentBindsAndUnbindsAChild() {
		SignIn.as(app, "parent");
		UserBindRelationActivity screen = Robolectric.buildActivity(UserBindRelationActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.bind_listview);
		// The seeded parent starts with exactly one bound child.
		assertEquals(1, list.getAdapter().getCount());

		screen.findViewById(R.id.bind_add_button).performClick();
		type(screen, R.id.bind_account_edit, "student2");
		type(screen, R.id.bind_password_edit, "123456");
		screen.findViewById(R.id.bind_submit_button).performClick();
		// Checked without waiting: a submit with no relation is refused by the screen before any
		// reply.
		assertEquals("请输入与学生的关系", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.bind_relation_edit, "母亲");
		screen.findViewById(R.id.bind_submit_button).performClick();
		TestServer.await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		refreshUserInfo();
		// Waits for the refreshed list, where the new child is the second row.
		TestServer.await(() -> list.getAdapter().getCount() == 2);
		// getView builds the row at position 1 on its own, so its name field can be read.
		TextView name = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.student_pad_bind_name);
		assertEquals("张小红", name.getText().toString());

		// The long press goes to a freshly built row; Views.confirm then accepts the dialog it
		// opens.
		list.getAdapter().getView(1, null, list).performLongClick();
		Views.confirm();
		TestServer.await(() -> "解除绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		refreshUserInfo();
		// After the unbind and a refresh, only the first child is left.
		TestServer.await(() -> list.getAdapter().getCount() == 1);
	}
}
