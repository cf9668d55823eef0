/*
 * Drives the homework tab in Robolectric for each role. showTab signs in the account, inflates
 * home_homework into a bare Activity, has HomeWorkManager show its fragment and drains the main
 * looper so the tab's views exist. Each test then taps views, a date dialog or a popup, and waits
 * through TestServer.await for lists that the server fills asynchronously. firstTitle reads the
 * first data row through the list's header-wrapping adapter. Seed data is written before showTab,
 * so the tab's first load already includes it.
 */
package com.cloud.classroom.pad.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.activity.homework.TeacherPostHomeWorkActivity;
import com.cloud.classroom.pad.homework.fragments.HomeWorkManager;
import com.cloud.classroom.testsupport.Seed;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.cloud.classroom.testsupport.Views;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The homework tab, hosted as HomeActivity hosts it: each role's list, the date filter, new homework. */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkManagerTest {
	/**
	 * Replaced on every showTab call; the student/parent test calls it twice, and the second call
	 * leaves these pointing at the parent's tab.
	 */
	private Activity activity;
	private View tab;

	/**
	 * Sign-in comes first so the tab built afterwards reads the chosen account; the content root
	 * is passed to HomeWorkManager, which finds its title bar and lists inside it.
	 */
	private void showTab(String account) {
		SignIn.as(RuntimeEnvironment.getApplication(), account);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.home_homework);
		tab = activity.findViewById(android.R.id.content);
		new HomeWorkManager(activity, activity.getFragmentManager(), tab).showHomeWorkFragment(activity.getFragmentManager());
		// Runs the pending fragment transaction and posted work so the fragment's views are
		// attached before a test looks them up.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The title of the list's first homework, once it has loaded. */
	static String firstTitle(View root, int listId, int titleId) {
		ListView list = ((PullToRefreshListView) root.findViewById(listId)).getRefreshableView();
		// The ListView wraps its data in a HeaderViewListAdapter, so the wait checks the wrapped
		// adapter's count, which leaves out header rows, until there is at least one homework.
		TestServer.await(() -> list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
		// A null convertView makes the adapter inflate a fresh row for data position 0, whatever
		// is on screen.
		View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
		return ((TextView) row.findViewById(titleId)).getText().toString();
	}

	@Test
	public void theDateFilterListsThatDaysHomework() {
		showTab("teacher");
		tab.findViewById(R.id.title_bar_left_layout).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 9 is October and the title shows 2016-10-10.
		dialog.updateDate(2016, 9, 10);
		dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("2016-10-10", ((TextView) tab.findViewById(R.id.title_bar_left_text)).getText().toString());
		assertEquals("朗读 Unit 1", firstTitle(tab, R.id.task_list, R.id.taskTitle));
	}

	@Test
	public void studentAndParentSeeTheStudentsHomework() throws Exception {
		Seed.publish("看图说话", 0);
		showTab("student");
		assertEquals("看图说话", firstTitle(tab, R.id.student_looks_homework_list, R.id.taskTitle));
		showTab("parent");
		assertEquals("看图说话", firstTitle(tab, R.id.homeWorkListView, R.id.task_title_text));
	}

	@Test
	public void deletingAHomeworkSomeoneDidAsksFirst() throws Exception {
		String taskId = Seed.publish("要删除的作业", 1);
		Seed.handIn("102", taskId, "做了", "");
		showTab("teacher");
		ListView list = ((PullToRefreshListView) tab.findViewById(R.id.task_list)).getRefreshableView();
		assertEquals("要删除的作业", firstTitle(tab, R.id.task_list, R.id.taskTitle));
		// The ListView's positions count its header row, so the first homework is passed as
		// position 1 to the long-click listener.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		// The confirm dialog only appears after the server reports how many students did the work,
		// so the wait is on its message view.
		TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_message) != null);

		// One hand-in from student 102 gives the count of 1 in the message.
		assertEquals("已经有1个学生做过作业，是否要删除？", Views.dialogMessage());
		Views.confirm();
		TestServer.await(() -> "作业删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// Once the task is deleted, the server answers a detail lookup for it with resultCode
		// "-2".
		assertEquals("-2", new org.json.JSONObject(com.cloud.classroom.http.GetWebData.getPublishTaskDetail(activity, taskId, "101", ""))
				.getString("resultCode"));
	}

	@Test
	public void newHomeworkOfTheChosenType() {
		showTab("teacher");
		tab.findViewById(R.id.title_bar_right_layout).performClick();
		// The type chooser is a PopupWindow, which Robolectric records on the application's
		// shadow.
		PopupWindow types = shadowOf(activity.getApplication()).getLatestPopupWindow();
		types.getContentView().findViewById(R.id.rl_homework_type_1).performClick();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(TeacherPostHomeWorkActivity.class.getName(), started.getComponent().getClassName());
		// The -1 default makes a missing HomeWorkType extra fail the check instead of passing as
		// 0.
		assertEquals(1, started.getIntExtra("HomeWorkType", -1));
		assertFalse(types.isShowing());
	}
}
