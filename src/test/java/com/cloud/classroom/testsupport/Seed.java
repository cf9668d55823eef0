package com.cloud.classroom.testsupport;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.http.GetWebData;
import com.cloud.classroom.pad.application.UserAccountManage;
import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import classroom.ClassroomServer;

/**
 * Data on the stand-in server for a test, written and read through the app's GetWebData: homework
 * the teacher (101) sets to students 102 and 104 of class 201, a seed product as its detail answers
 * it, a paid order (the one thing only tests may do), posts of the class circle (1001).
 */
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

	/** The student's work on the server, as the teacher loads it. */
	public static JSONObject work(String studentId, String taskId) throws Exception {
		return new JSONObject(GetWebData.getHomeWorkDetail(context(), studentId, "", "", taskId, "1")).getJSONArray("recordInfo")
				.getJSONObject(0);
	}

	/** The product as the server's detail answers it for the signed-in user. */
	public static ProductResourceBean product(String productId) throws Exception {
		Context context = context();
		String reply = GetWebData.productDetail(context, UserAccountManage.getUserModule(context).getUserId(), productId);
		return new Gson().fromJson(new JSONObject(reply).optString("productInfo"), ProductResourceBean.class);
	}

	/**
	 * The user's order for the product, made as the pay screen makes it and marked paid in the stand-in server's state
	 * (the Alipay stand-in never pays); {@link #refund()} takes every payment back.
	 */
	public static void pay(String userId, String productCode) {
		GetWebData.createOrderInfo(context(), userId, productCode);
		ClassroomServer server = TestServer.start();
		synchronized (server) {
			List<JsonObject> orders = server.rows("orders");
			orders.get(orders.size() - 1).addProperty("orderStatus", "yzf");
		}
	}

	public static void refund() {
		ClassroomServer server = TestServer.start();
		synchronized (server) {
			for (JsonObject order : server.rows("orders")) {
				order.addProperty("orderStatus", "0");
			}
		}
	}

	/** A field of the user as the stand-in server stores it, "" while it has none. */
	public static String stored(String userId, String field) {
		for (JsonObject user : TestServer.start().rows("users")) {
			if (user.get("userId").getAsString().equals(userId) && user.has(field)) {
				return user.get(field).getAsString();
			}
		}
		return "";
	}

	/** A post in the class circle, written straight to the server; its content. */
	public static String post(String userId, String content) {
		String reply = GetWebData.savaFriendSendInfo(context(), userId, content, "", "1001", "", "");
		assertTrue(reply, reply.contains("\"0\""));
		return content;
	}

	/** A post of the class circle as the circle's list hands it to a screen (null if it is not on the first page). */
	public static FriendsCirclrBlogBean postBean(String content) {
		JsonObject reply = JsonParser.parseString(GetWebData.getFriendSendInfoList(context(), "", "1001", "1")).getAsJsonObject();
		for (JsonElement post : reply.getAsJsonArray("sendList")) {
			if (post.getAsJsonObject().get("content").getAsString().equals(content)) {
				return new Gson().fromJson(post, FriendsCirclrBlogBean.class);
			}
		}
		return null;
	}
}
