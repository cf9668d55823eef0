package com.cloud.classroom.pad.homework;

import android.content.Context;

import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.testsupport.TestServer;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Homework on the stand-in server for a test: the teacher (101) sets it to students 102 and 104 of class 201. */
public final class Seed {
	private Seed() {
	}

	private static Context context() {
		TestServer.start();
		return RuntimeEnvironment.getApplication();
	}

	/** Publishes a homework of this type (receipt wanted); its task id. */
	public static String publish(String title, int taskType) throws Exception {
		return new JSONObject(GetWebData.publishHomeWork(context(), "101", "3", title, "401", "501", "按要求完成", "yy",
				"102;104;", "201;", "", "0", "", "101", "1", "2030-1-1", taskType)).getString("taskId");
	}

	/** The id of the homework this teacher saved last, published or draft. */
	public static String lastTaskOf(String teacherId) throws Exception {
		JSONObject reply = new JSONObject(GetWebData.getPublishTaskList(context(), teacherId, "", "1", "20", "", teacherId));
		return reply.getJSONArray("taskInfo").getJSONObject(0).getString("taskId");
	}

	/** Adds a one-answer question to an objective homework: options "A" (right) and "B". */
	public static void question(String taskId, String content) throws Exception {
		com.cloud.classroom.bean.TopicBean topic = new com.cloud.classroom.bean.TopicBean();
		topic.setContent(content);
		topic.setSelectionNumber(1);
		java.util.ArrayList<com.cloud.classroom.bean.TopicBean.TopicOptionBean> options = new java.util.ArrayList<com.cloud.classroom.bean.TopicBean.TopicOptionBean>();
		options.add(new com.cloud.classroom.bean.TopicBean.TopicOptionBean("", "A", 1));
		options.add(new com.cloud.classroom.bean.TopicBean.TopicOptionBean("", "B", 0));
		topic.setTopicOptionList(options);
		GetWebData.saveTaskItemOption(context(), taskId, com.cloud.classroom.utils.CommonUtils.getHomeWrokTopicCommitUrls(topic, taskId));
	}

	/** The task's questions as the server keeps them. */
	public static JSONArray questions(String taskId) throws Exception {
		JSONObject task = new JSONObject(GetWebData.getPublishTaskDetail(context(), taskId, "101", "")).getJSONArray("taskInfo")
				.getJSONObject(0);
		return task.has("itemList") ? task.getJSONArray("itemList") : new JSONArray();
	}

	/** The homework as a row of the teacher's list carries it. */
	public static PublishTaskBean teacherRow(String taskId) throws Exception {
		JSONArray rows = new JSONObject(GetWebData.getPublishTaskDetail(context(), taskId, "101", "")).getJSONArray("taskInfo");
		return new Gson().fromJson(rows.getJSONObject(0).toString(), PublishTaskBean.class);
	}

	/** The student hands the homework in with this text (topic answers as JSON, or ""). */
	public static void handIn(String studentId, String taskId, String text, String items) throws Exception {
		GetWebData.commitStudentHomeWork(context(), "201", studentId, "401", "yy", "3", "", taskId, text, "", "", "0", "", items, "");
	}

	/** The homework as a row of the student's or parent's list carries it. */
	public static PublishTaskBean listRow(String userId, String taskId) throws Exception {
		String reply = userId.equals("103")
				? GetWebData.parentTaskList(context(), userId, taskId, "", "", "", "1", userId, "")
				: GetWebData.studentLookTaskList(context(), userId, taskId, "", "", "", "1", userId, "");
		JSONArray rows = new JSONObject(reply).getJSONArray("taskInfo");
		return new Gson().fromJson(rows.getJSONObject(0).toString(), PublishTaskBean.class);
	}

	/** Presses the OK button of the dialog last shown (a CommonDialog, with or without cancel). */
	public static void confirm() {
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		android.view.View ok = dialog.findViewById(com.cloud.classroom.pad.R.id.common_dialog_ok_button);
		(ok.isShown() ? ok : dialog.findViewById(com.cloud.classroom.pad.R.id.common_dialog_double_ok_button)).performClick();
	}

	/** The message of the dialog last shown. */
	public static String dialogMessage() {
		return ((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
				.findViewById(com.cloud.classroom.pad.R.id.common_dialog_message)).getText().toString();
	}

	/** The student's work on the server, as the teacher loads it. */
	public static JSONObject work(String studentId, String taskId) throws Exception {
		return new JSONObject(GetWebData.getHomeWorkDetail(context(), studentId, "", "", taskId, "1")).getJSONArray("recordInfo")
				.getJSONObject(0);
	}
}
