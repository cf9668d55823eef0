/*
 * Tests writing homework as the teacher. write() builds TeacherPostHomeWorkActivity from an
 * intent, optionally switches to another subject, waits for that class's students, ticks the first
 * one and types a title. The tests then publish, publish again after an offline failure, or save a
 * draft by leaving the screen and reopen it. Outcomes are checked through toasts, the result code
 * and rows read back through Seed.
 */
package com.cloud.classroom.pad.homework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.cloud.classroom.bean.StudentHomeWorkInfo;
import com.cloud.classroom.bean.TeacherClassInfoBean;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.activity.homework.TeacherPostHomeWorkActivity;
import com.cloud.classroom.pad.adapter.HomeWorkClassStudentGridAdapter;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.testsupport.Seed;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.cloud.classroom.testsupport.Views;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The teacher writes a homework for her class: publishes it, or keeps it as a draft and finishes it later. */
@RunWith(RobolectricTestRunner.class)
public class TeacherPostHomeWorkTest {
	private TeacherPostHomeWorkActivity activity;

	/** A written homework for the first receiver the subject's first tab lists (a null subject keeps the first), titled. */
	private void write(Intent intent, TeacherClassInfoBean subject, String title) {
		SignIn.as(RuntimeEnvironment.getApplication(), "teacher");
		activity = Robolectric.buildActivity(TeacherPostHomeWorkActivity.class, intent).setup().get();
		if (subject != null) {
			// Switching subject reloads the student grid for that subject, and the wait below
			// covers the reload.
			TeacherPostHomeWorkActivity.getPostFragment(activity).OnTeacherDisciplineListItem(subject);
		}
		GridView students = (GridView) activity.findViewById(R.id.grid_class_student);
		TestServer.await(() -> students.getAdapter().getCount() > 0);
		// functionButton on the first student ticks that student as a receiver.
		students.getAdapter().getView(0, null, students).findViewById(R.id.functionButton).performClick();
		((EditText) activity.findViewById(R.id.edit_title)).setText(title);
	}

	/** The students the shown class tab lists. */
	private List<?> students() {
		// Reads the shown tab's student list from the grid adapter, including each student's
		// ticked state.
		return HomeWorkClassStudentGridAdapter.getStudents(
				(HomeWorkClassStudentGridAdapter) ((GridView) activity.findViewById(R.id.grid_class_student)).getAdapter());
	}

	private Intent newHomeWork() {
		// HomeWorkType 1 matches what the tab's first type item passes.
		return new Intent(RuntimeEnvironment.getApplication(), TeacherPostHomeWorkActivity.class).putExtra("HomeWorkType", 1);
	}

	@Test
	public void thePublishedHomeworkReachesTheClass() throws Exception {
		write(newHomeWork(), null, "Unit 3 单词");
		activity.findViewById(R.id.title_bar_right_layout).performClick();
		TestServer.await(() -> activity.isFinishing());

		assertEquals("作业发布成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Student 104 now sees the new homework in their list.
		PublishTaskBean seen = Seed.listRow("104", "");
		assertEquals("Unit 3 单词", seen.getTitle());
	}

	@Test
	public void aPostThatFailedOfflineIsSentOnceTheNetworkIsBack() throws Exception {
		write(newHomeWork(), null, "Unit 4 单词");
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = manager.getActiveNetworkInfo();
		// With no active network, the app treats the post as offline.
		shadowOf(manager).setActiveNetworkInfo(null);
		activity.findViewById(R.id.title_bar_right_layout).performClick();
		String offline = activity.getString(R.string.network_is_not_available);
		TestServer.await(() -> offline.equals(ShadowToast.getTextOfLatestToast()));

		// Restores the network info saved before going offline, so the same button press now
		// publishes.
		shadowOf(manager).setActiveNetworkInfo(online);
		activity.findViewById(R.id.title_bar_right_layout).performClick();
		TestServer.await(() -> activity.isFinishing());
		assertEquals("作业发布成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aDraftIsSavedAndLaterPublished() throws Exception {
		// In the teacher's second subject, 语文.
		write(newHomeWork(), new TeacherClassInfoBean("yw", "语文", "3", "三年级"), "静夜思 草稿");
		// Leaving through the left of the title bar asks whether to keep a draft; confirming saves
		// it.
		activity.findViewById(R.id.title_bar_left_layout).performClick();
		Views.confirm();
		TestServer.await(() -> activity.isFinishing());
		// lastTaskOf returns the latest task id of teacher 101, which is the draft just saved.
		PublishTaskBean draft = Seed.teacherRow(Seed.lastTaskOf("101"));
		assertEquals("1", draft.getIsDraft());

		// The draft reopens in its own subject with its receiver ticked: nothing is tapped before 发布.
		activity = Robolectric.buildActivity(TeacherPostHomeWorkActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				TeacherPostHomeWorkActivity.class).putExtra("PublishTaskBean", draft)).setup().get();
		// The receiver loads already ticked from the draft, so the wait is on the first student's
		// checked state.
		TestServer.await(() -> !students().isEmpty() && ((StudentHomeWorkInfo) students().get(0)).isChecked());
		String receiver = ((StudentHomeWorkInfo) students().get(0)).getUserId();
		((EditText) activity.findViewById(R.id.edit_title)).setText("背诵静夜思");
		activity.findViewById(R.id.title_bar_right_layout).performClick();
		TestServer.await(() -> activity.isFinishing());

		PublishTaskBean published = Seed.teacherRow(draft.getTaskId());
		assertEquals("0", published.getIsDraft());
		assertEquals("背诵静夜思", published.getTitle());
		// The receiver's own list shows the published title under the same task id.
		assertEquals("背诵静夜思", Seed.listRow(receiver, draft.getTaskId()).getTitle());
	}
}
