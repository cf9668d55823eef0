/*
 * Runs the objective (choice) homework screens end to end against the test server. Seed publishes
 * a homework of type 2 and its questions, SignIn picks the role, and each screen is built from an
 * intent carrying what the app would pass: the task id, the teacher's list row or the work detail
 * bean. The tests act by tapping views, then check either the server rows read back through Seed
 * or the result or started intent a screen leaves. The statistics test chains three screens, and
 * each one is built from the intent the previous screen started.
 */
package com.cloud.classroom.pad.homework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.classroom.bean.HomeWorkDetailBean;
import com.cloud.classroom.bean.TopicBean.TopicResult;
import com.cloud.classroom.pad.R;
import com.cloud.classroom.pad.activity.homework.HomeWorkDoObjectiveActivity;
import com.cloud.classroom.pad.activity.homework.HomeWorkStatisticalActivity;
import com.cloud.classroom.pad.activity.homework.HomeWorkTopicStatisticsActivity;
import com.cloud.classroom.pad.activity.homework.NewTopicActivity;
import com.cloud.classroom.pad.activity.homework.TeacherCheckStudentPadHomeWorkActivity;
import com.cloud.classroom.pad.activity.homework.TeacherPostHomeWorkActivity;
import com.cloud.classroom.testsupport.Seed;
import com.cloud.classroom.testsupport.SignIn;
import com.cloud.classroom.testsupport.TestServer;
import com.cloud.classroom.testsupport.Views;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Objective homework: the teacher writes and deletes questions, a student answers them, the teacher counts the answers. */
@RunWith(RobolectricTestRunner.class)
public class ObjectiveHomeWorkTest {

	/**
	 * Explicit intent for one screen class in the test application, ready for extras.
	 */
	private static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	@Test
	public void theTeacherWritesAQuestion() throws Exception {
		String taskId = Seed.publish("选择题练习", 2);
		SignIn.as(RuntimeEnvironment.getApplication(), "teacher");
		Activity topic = Robolectric.buildActivity(NewTopicActivity.class,
				intent(NewTopicActivity.class).putExtra("id", taskId).putExtra("topicType", 2)).setup().get();
		((EditText) topic.findViewById(R.id.new_topic_edittext)).setText("apple 是什么？");
		ListView options = (ListView) topic.findViewById(R.id.questionnaire_optionlist);
		String[] texts = { "苹果", "香蕉", "桔子" };
		// Rows made with a null convertView are not the ones on screen, so the typed text reaches
		// the question only through whatever the adapter binds to each row it makes.
		for (int i = 0; i < texts.length; i++) {
			View row = options.getAdapter().getView(i, null, options);
			((EditText) row.findViewById(R.id.topic_option_input)).setText(texts[i]);
		}
		// Marks the first option correct; the saved question then stores optionState 1 for it and
		// 0 for the others.
		options.getAdapter().getView(0, null, options).findViewById(R.id.topic_option_correct).performClick();
		// Searching inside new_topic_container picks this screen's save button, not another title
		// bar on the same screen that uses the same id.
		topic.findViewById(R.id.new_topic_container).findViewById(R.id.title_bar_right_layout).performClick();
		// The screen finishes only after the server accepts the question, so isFinishing marks the
		// end of the save.
		TestServer.await(() -> topic.isFinishing());

		JSONObject question = Seed.questions(taskId).getJSONObject(0);
		assertEquals("apple 是什么？", question.getString("content"));
		assertEquals(1, question.getJSONArray("optionList").getJSONObject(0).getInt("optionState"));
		assertEquals(0, question.getJSONArray("optionList").getJSONObject(1).getInt("optionState"));
	}

	@Test
	public void theTeacherDeletesAQuestion() throws Exception {
		String taskId = Seed.publish("选择题练习", 2);
		Seed.question(taskId, "1 + 1 = ?");
		SignIn.as(RuntimeEnvironment.getApplication(), "teacher");
		Activity post = Robolectric.buildActivity(TeacherPostHomeWorkActivity.class,
				intent(TeacherPostHomeWorkActivity.class).putExtra("PublishTaskBean", Seed.teacherRow(taskId))).setup().get();
		ListView questions = (ListView) post.findViewById(R.id.list_topics);
		// With one seeded question, a count above one means the adapter also holds a row that is
		// not a question; the delete tap waits for that.
		TestServer.await(() -> questions.getAdapter().getCount() > 1);
		questions.getAdapter().getView(0, null, questions).findViewById(R.id.topic_delete).performClick();
		// Deleting asks for confirmation before anything is sent.
		Views.confirm();
		TestServer.await(() -> "删除题目成功".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals(0, Seed.questions(taskId).length());
	}

	@Test
	public void theStudentAnswersEveryQuestionBeforeFinishing() throws Exception {
		String taskId = Seed.publish("选择题练习", 2);
		Seed.question(taskId, "1 + 1 = ?");
		Seed.question(taskId, "2 + 2 = ?");
		SignIn.as(RuntimeEnvironment.getApplication(), "student");
		// The server's work row is turned into the detail bean through Gson, which is the form the
		// screen reads from its intent.
		HomeWorkDetailBean detail = new Gson().fromJson(Seed.work("102", taskId).toString(), HomeWorkDetailBean.class);
		HomeWorkDoObjectiveActivity questions = Robolectric.buildActivity(HomeWorkDoObjectiveActivity.class,
				intent(HomeWorkDoObjectiveActivity.class).putExtra("HomeWorkDetailBean", detail).putExtra("canDoTopic", true)).setup().get();
		ViewPager pager = (ViewPager) questions.findViewById(R.id.objective_topic_viewpager);
		choose(pager, 0, 0);
		// With only the first of two questions answered, submitting shows the toast checked below.
		questions.findViewById(R.id.title_bar_right_layout).performClick();
		assertEquals("您的题目还没做完", ShadowToast.getTextOfLatestToast());

		choose(pager, 1, 1);
		questions.findViewById(R.id.title_bar_right_layout).performClick();

		// Finishing returns the answers in the result intent under "TopicResultList", one per
		// question in page order.
		ArrayList<?> results = (ArrayList<?>) shadowOf(questions).getResultIntent().getSerializableExtra("TopicResultList");
		// The state is 1 for a right answer and 0 for a wrong one; the seeded questions take
		// option 0 as right, so the first answer counts as right and the second as wrong.
		assertEquals(1, ((TopicResult) results.get(0)).getOptionState());
		assertEquals(0, ((TopicResult) results.get(1)).getOptionState());
	}

	/** Taps an option of a question page. */
	private static void choose(ViewPager pager, int page, int option) {
		// ViewPager builds pages lazily, so idling lets the selected page be created and laid out
		// before its options are read.
		pager.setCurrentItem(page);
		shadowOf(Looper.getMainLooper()).idle();
		ListView options = (ListView) pager.getChildAt(page).findViewById(R.id.topic_page_options);
		// The click goes to the row view itself, not through the ListView's item click, so it
		// reaches the listener the adapter set on the row.
		options.getAdapter().getView(option, null, options).performClick();
	}

	@Test
	public void theStatisticsCountRightAndWrongAnswers() throws Exception {
		String taskId = Seed.publish("选择题练习", 2);
		Seed.question(taskId, "1 + 1 = ?");
		JSONObject question = Seed.questions(taskId).getJSONObject(0);
		JSONArray options = question.getJSONArray("optionList");
		// Student 102 picks option 0 (right) and student 104 picks option 1 (wrong), which gives
		// one of each in the counts.
		Seed.handIn("102", taskId, "", answer(question.getString("id"), options.getJSONObject(0).getString("id")));
		Seed.handIn("104", taskId, "", answer(question.getString("id"), options.getJSONObject(1).getString("id")));
		SignIn.as(RuntimeEnvironment.getApplication(), "teacher");
		Activity check = Robolectric.buildActivity(TeacherCheckStudentPadHomeWorkActivity.class,
				intent(TeacherCheckStudentPadHomeWorkActivity.class).putExtra("PublishTaskBean", Seed.teacherRow(taskId))).setup().get();
		// class_tab is present only once the class data has loaded.
		TestServer.await(() -> check.findViewById(R.id.class_tab) != null);
		check.findViewById(R.id.homework_statistics_button).performClick();

		// The statistics screen is built from the intent the button started, so it gets the same
		// extras the app would pass.
		Activity counts = Robolectric.buildActivity(HomeWorkStatisticalActivity.class, shadowOf(check).getNextStartedActivity()).setup().get();
		ListView list = ((PullToRefreshListView) counts.findViewById(R.id.statistical_list)).getRefreshableView();
		// This adapter includes the header row, so the first question is at position 1; the count
		// must pass 2 before that row is read.
		TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("正确(1)", ((TextView) row.findViewById(R.id.statistical_right)).getText().toString());
		assertEquals("错误(1)", ((TextView) row.findViewById(R.id.statistical_wrong)).getText().toString());

		// Clicking the question row starts the screen listing students by answer for that
		// question.
		list.performItemClick(row, 1, 1);
		Activity students = Robolectric.buildActivity(HomeWorkTopicStatisticsActivity.class, shadowOf(counts).getNextStartedActivity())
				.setup().get();
		TextView wrongTab = (TextView) students.findViewById(R.id.wrong_button);
		// The wrong tab's label changes to 错误(1) once the students have loaded.
		TestServer.await(() -> wrongTab.getText().toString().equals("错误(1)"));
		ListAdapter wrong = ((android.widget.GridView) ((com.handmark.pulltorefresh.library.PullToRefreshGridView) students
				.findViewById(R.id.topic_statistics_gridview)).getRefreshableView()).getAdapter();
		// The only wrong answer came from student 104, whose name comes from the server data.
		assertEquals("张小红", ((TextView) wrong.getView(0, null, null).findViewById(R.id.user_name)).getText().toString());
	}

	/**
	 * Builds one answer in JSON: selectionIds is a list of chosen option ids, each ending in ';'.
	 * For question q1 and option o2 this gives [{"id":"q1","selectionIds":"o2;"}].
	 */
	private static String answer(String questionId, String optionId) {
		return "[{\"id\":\"" + questionId + "\",\"selectionIds\":\"" + optionId + ";\"}]";
	}
}
