/*
 * Tests the teacher's correcting screen. openHandedIn publishes a homework that student 102 hands
 * in, opens the check screen from the teacher's list row, waits for the student-state list and
 * taps the one student in the correcting group. It then waits for that student's work and types a
 * comment. The two tests press pass with and without a score and read the work row back from the
 * server.
 */
package com.cloud.classroom.pad.homework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.activity.homework.TeacherCheckStudentPadHomeWorkActivity;
import com.cloud.classroom.testsupport.Seed;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The teacher opens a handed-in homework from the class's states and corrects it. */
@RunWith(RobolectricTestRunner.class)
public class TeacherCheckTest {
	private TeacherCheckStudentPadHomeWorkActivity activity;

	/** Opens the check screen and taps the student who handed in. */
	private String openHandedIn() throws Exception {
		String taskId = Seed.publish("背诵课文", 0);
		Seed.handIn("102", taskId, "背完了", "");
		SignIn.as(RuntimeEnvironment.getApplication(), "teacher");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCheckStudentPadHomeWorkActivity.class)
				.putExtra("PublishTaskBean", Seed.teacherRow(taskId));
		activity = Robolectric.buildActivity(TeacherCheckStudentPadHomeWorkActivity.class, intent).setup().get();
		// The state list is filled only after the class's states load, so the wait checks both
		// that the view exists and that it has a group.
		TestServer.await(() -> {
			ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.homework_student_state_list);
			return list != null && list.getExpandableListAdapter().getGroupCount() > 0;
		});
		ExpandableListView states = (ExpandableListView) activity.findViewById(R.id.homework_student_state_list);
		ExpandableListAdapter adapter = states.getExpandableListAdapter();
		// One hand-in, so group 0 reads 批改(1人).
		assertEquals("批改(1人)", titleOf(adapter));
		// The group's child view holds a grid of the students in it; getChildView builds it fresh.
		GridView handedIn = (GridView) adapter.getChildView(0, 0, true, null, states).findViewById(R.id.correctgirdview);
		handedIn.getAdapter().getView(0, null, handedIn).performClick();
		// Tapping the student loads that student's work into the same screen.
		TestServer.await(() -> TeacherCheckStudentPadHomeWorkActivity.getHomeWorkDetail(activity) != null);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) activity.findViewById(R.id.teacher_correct_home_work_content_edit)).setText("很好");
		return taskId;
	}

	private String titleOf(ExpandableListAdapter adapter) {
		return ((TextView) adapter.getGroupView(0, true, null, null).findViewById(R.id.correcttitle)).getText().toString();
	}

	@Test
	public void passingTheWorkGradesIt() throws Exception {
		String taskId = openHandedIn();
		((EditText) activity.findViewById(R.id.teacher_score_edit)).setText("95");
		activity.findViewById(R.id.teacher_pass_button).performClick();

		// Passing is posted asynchronously, so this waits for status "3"; a Seed failure is
		// rethrown as AssertionError because the lambda cannot throw checked exceptions.
		TestServer.await(() -> {
			try {
				return Seed.work("102", taskId).getString("status").equals("3");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		JSONObject work = Seed.work("102", taskId);
		assertEquals("95", work.getString("score"));
		assertEquals("很好", work.getString("replyContent"));
	}

	@Test
	public void aScoreIsRequired() throws Exception {
		String taskId = openHandedIn();
		activity.findViewById(R.id.teacher_pass_button).performClick();

		assertEquals("请输入评分", ShadowToast.getTextOfLatestToast());
		// Without a score, nothing is sent and the status stays "1", handed in.
		assertEquals("1", Seed.work("102", taskId).getString("status"));
	}
}
