/*
 * Turns each server operation into one static call that names its path and fields and hands the
 * values, in order, to post. post pairs them into an insertion-ordered map, and send builds the
 * URL from ApplicationHttpHostHeader, the path and ".do", writes the whole body from memory and
 * reads the reply fully as UTF-8 text. Null values go as empty fields, and any exception,
 * including an HTTP error status, prints a stack trace and returns null. The entry tasks parse the
 * reply with JSONObject, so a null reply surfaces there as an exception.
 */
package com.cloud.classroom.http;

import android.app.ActivityThread;
import android.content.Context;

import com.cloud.classroom.pad.activity.homework.HomeWorkConfig;
import com.cloud.classroom.pad.sharedpreferences.UserSharedPreferences;
import com.melvoza.pad.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 服务端接口：每个方法向服务端发送一次请求，返回服务端的应答文本；请求失败时返回null。
 * Every request is one POST of form fields to ApplicationHttpHostHeader + module/method.do; a
 * file goes as the multipart field "mediaFile".
 */
public class GetWebData {

	/** The server's address: the system property classroom.server, else R.string.server_host. */
	public static String ApplicationHttpHostHeader = System.getProperty("classroom.server",
			ActivityThread.currentApplication() == null ? "" : ActivityThread.currentApplication().getString(R.string.server_host));

	/**
	 * Sends the pairs as a URL-encoded form, never with a file.
	 */
	private static String post(String method, String... keysAndValues) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		// i + 1 < length stops before an unpaired last key, so post(m, "a", "1", "b") sends only
		// a=1; a repeated key keeps its first place but takes the later value.
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return send(method, params, null);
	}

	/**
	 * Returns the reply decoded as UTF-8, or null after any exception; the finally block
	 * disconnects whenever a connection was opened.
	 */
	private static String send(String method, Map<String, String> params, File file) {
		HttpURLConnection connection = null;
		try {
			// Plain concatenation adds no separator, so paths join only when the host value ends
			// in a slash; an empty host gives a URL with no protocol, which throws and returns
			// null.
			connection = (HttpURLConnection) new URL(ApplicationHttpHostHeader + method + ".do").openConnection();
			// Connecting and each read wait at most 20 seconds before timing out, which also ends
			// in null.
			connection.setConnectTimeout(20 * 1000);
			connection.setReadTimeout(20 * 1000);
			// With doOutput set and no method chosen, HttpURLConnection sends a POST once the
			// output stream is taken.
			connection.setDoOutput(true);
			// The body is built fully in memory first, so an uploaded file is held whole before
			// any byte is sent.
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (file == null) {
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				StringBuilder form = new StringBuilder();
				for (Map.Entry<String, String> entry : params.entrySet()) {
					// Keys and values are percent-encoded in UTF-8 and joined with &: a map of a=1
					// and b=null gives a=1&b=.
					form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
				}
				body.write(form.toString().getBytes("UTF-8"));
			} else {
				// The boundary is built from the current time in milliseconds.
				String boundary = "----classroom" + System.currentTimeMillis();
				connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				for (Map.Entry<String, String> entry : params.entrySet()) {
					// Each field is its own part with the raw key and value, not percent-encoded;
					// a null value gives an empty part.
					body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
							+ (entry.getValue() == null ? "" : entry.getValue()) + "\r\n").getBytes("UTF-8"));
				}
				// The file part comes after every text field, with the local file name and a
				// generic binary content type.
				body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"mediaFile\"; filename=\"" + file.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				copy(new FileInputStream(file), body);
				// The leading CRLF ends the file bytes before the closing delimiter.
				body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			}
			// Writing the body sends the request; the stream is closed before the reply is read.
			OutputStream out = connection.getOutputStream();
			out.write(body.toByteArray());
			out.close();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			// getInputStream throws for a status of 400 or more, so those replies also return
			// null.
			copy(connection.getInputStream(), reply);
			return reply.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Copies until read reports no more data, then closes only the input stream; out stays with
	 * the caller.
	 */
	private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
	}

	/************************ 用户、账号 ************************/

	public static String UserLogin(Context context, String account, String password) {
		// Posts account and password to user/UserLogin.do as plain form fields; the reply text
		// comes back unparsed.
		return post("user/UserLogin", "account", account, "password", password);
	}

	public static String TianYiUserLogin(Context context, String token, String userId, String loginNum) {
		// The three sign-in values go as given; a null one is sent as an empty field, not left
		// out.
		return post("user/TianYiUserLogin", "token", token, "userId", userId, "loginNum", loginNum);
	}

	public static String UserQuickLogin(Context context, String account, String password, String linkedUserId) {
		// UserLogin's two fields plus linkedUserId, sent to a separate path.
		return post("user/UserQuickLogin", "account", account, "password", password, "linkedUserId", linkedUserId);
	}

	public static String getUserInfo(Context context, String userId) {
		return post("user/getUserInfo", "userId", userId);
	}

	public static String chooseRole(Context context, String userId, String userType, String schoolId) {
		// userType and schoolId go with the userId as given.
		return post("user/chooseRole", "userId", userId, "userType", userType, "schoolId", schoolId);
	}

	public static String changePassword(Context context, String account, String password, String newPassword) {
		// Identifies the user by account and sends both the current and the new password.
		return post("user/changePassword", "account", account, "password", password, "newPassword", newPassword);
	}

	public static String resetPassword(Context context, String userId, String mobile, String newPassword) {
		// Identifies the user by userId and mobile; no current password is sent, unlike
		// changePassword.
		return post("user/resetPassword", "userId", userId, "mobile", mobile, "newPassword", newPassword);
	}

	public static String registUserByPhone(Context context, String userName, String mobile, String password, String userType,
			String randCode, String identifier) {
		// Six fields in the declared order; randCode and identifier pass through as given.
		return post("user/registUserByPhone", "userName", userName, "mobile", mobile, "password", password, "userType", userType,
				"randCode", randCode, "identifier", identifier);
	}

	public static String thirdRegister(Context context, String userSource, String accessToken, String openId) {
		// This overload has no userType field at all, rather than an empty one.
		return post("user/thirdRegister", "userSource", userSource, "accessToken", accessToken, "openId", openId);
	}

	public static String thirdRegister(Context context, String userSource, String userType, String accessToken, String openId) {
		// Adds userType between userSource and accessToken in the form.
		return post("user/thirdRegister", "userSource", userSource, "userType", userType, "accessToken", accessToken, "openId", openId);
	}

	public static String getSMSCode(Context context, String phone, String userId, String optType) {
		// The same optType field also goes with mobileGetPwd, mobilePhoneActive and mobileCancel.
		return post("user/getSMSCode", "phone", phone, "userId", userId, "optType", optType);
	}

	public static String mobileGetPwd(Context context, String phone, String smsCode, String identifier, String optType) {
		// Carries the phone, SMS code and identifier, with no user id.
		return post("user/mobileGetPwd", "phone", phone, "smsCode", smsCode, "identifier", identifier, "optType", optType);
	}

	public static String mobilePhoneActive(Context context, String userId, String phone, String smsCode, String identifier,
			String optType) {
		// The same five fields as mobileCancel, on a different path.
		return post("user/mobilePhoneActive", "userId", userId, "phone", phone, "smsCode", smsCode, "identifier", identifier,
				"optType", optType);
	}

	public static String mobileCancel(Context context, String userId, String phone, String smsCode, String identifier,
			String optType) {
		// Differs from mobilePhoneActive only in the path.
		return post("user/mobileCancel", "userId", userId, "phone", phone, "smsCode", smsCode, "identifier", identifier,
				"optType", optType);
	}

	public static String bindEmail(Context context, String userId, String email) {
		// The email is percent-encoded, so characters such as @ reach the server decoded.
		return post("user/bindEmail", "userId", userId, "email", email);
	}

	public static String unbindEmail(Context context, String userId) {
		return post("user/unbindEmail", "userId", userId);
	}

	public static String findPasswordByEmail(Context context, String email) {
		// Identified by email alone, with no user id.
		return post("user/findPasswordByEmail", "email", email);
	}

	public static String commitEditUserInfo(Context context, Map<String, String> params) {
		// Takes a ready map instead of pairs: its iteration order sets the field order and null
		// values go as empty fields.
		return send("user/commitEditUserInfo", params, null);
	}

	public static String updateHeadLogo(Context context, String userId, String photoPath) {
		// photoPath is sent as the text field fileUrl; no file bytes are uploaded by this call.
		return post("user/updateHeadLogo", "userId", userId, "fileUrl", photoPath);
	}

	public static String parentBindStudent(Context context, String userId, String account, String password, String relation) {
		// Sends the userId with account, password and relation as given.
		return post("user/parentBindStudent", "userId", userId, "account", account, "password", password, "relation", relation);
	}

	public static String studentBindParent(Context context, String userId, String account, String password, String relation) {
		// Same four field names as parentBindStudent, on user/studentBindParent.do.
		return post("user/studentBindParent", "userId", userId, "account", account, "password", password, "relation", relation);
	}

	public static String cancelBindStudent(Context context, String parentId, String studentId) {
		// Both ids are named explicitly; there is no userId field.
		return post("user/cancelBindStudent", "parentId", parentId, "studentId", studentId);
	}

	public static String getBindParents(Context context, String userId) {
		// Each call is a fresh request; nothing is cached between calls.
		return post("user/getBindParents", "userId", userId);
	}

	public static String getBindStudents(Context context, String userId) {
		// Mirror of getBindParents on user/getBindStudents.do.
		return post("user/getBindStudents", "userId", userId);
	}

	public static String getUserCourse(Context context, String userId) {
		return post("user/getUserCourse", "userId", userId);
	}

	public static String commitCourseTable(Context context, String userId, String courseInfo) {
		// courseInfo goes as one text field, built by the caller.
		return post("user/commitCourseTable", "userId", userId, "courseInfo", courseInfo);
	}

	public static String sign(Context context, String userId) {
		// Keyed by userId alone, the same single field querySignInfo sends.
		return post("user/sign", "userId", userId);
	}

	public static String querySignInfo(Context context, String userId) {
		return post("user/querySignInfo", "userId", userId);
	}

	public static String feedback(Context context, String userId, String content, String appId, String deviceInfo) {
		// content, appId and deviceInfo pass through as given; deviceInfo is not built here.
		return post("user/feedback", "userId", userId, "content", content, "appId", appId, "deviceInfo", deviceInfo);
	}

	public static String savePushUserToken(Context context, String userId, String pushUserToken) {
		// A null token is sent as an empty pushUserToken field.
		return post("user/savePushUserToken", "userId", userId, "pushUserToken", pushUserToken);
	}

	public static String appUseMonitor(Context context, String userId, String packageName, String action) {
		return post("user/appUseMonitor", "userId", userId, "packageName", packageName, "action", action);
	}

	public static String getHomeModleNumberMessage(Context context, String userId, String packageCode) {
		return post("user/getHomeModleNumberMessage", "userId", userId, "packageCode", packageCode);
	}

	public static String getDictionary(Context context, String dicType) {
		return post("user/getDictionary", "dicType", dicType);
	}

	public static String queryDicGroupByStu(Context context, String userId) {
		return post("user/queryDicGroupByStu", "userId", userId);
	}

	public static String updateAppStatus(Context context, String appCode) {
		// appCode is the only field; no user id is sent.
		return post("user/updateAppStatus", "appCode", appCode);
	}

	/** The page "关于我们" that the settings open in a web view. */
	public static String getAboutMeUrl(Context context) {
		// Builds a string only, with no request, and relies on the host value ending in a slash
		// like the .do paths.
		return ApplicationHttpHostHeader + "about.html";
	}

	/** The url with the signed-in user's id as userId. */
	public static String getUrlWitchUserId(Context context, String url) {
		// Adds the saved user id as a query field: "a" becomes "a?userId=42" and "a?b=1" becomes
		// "a?b=1&userId=42"; the id is not percent-encoded.
		return url + (url.contains("?") ? "&" : "?") + "userId=" + UserSharedPreferences.getUserModule(context).getUserId();
	}

	/************************ 班级、群组 ************************/

	public static String getClassGroup(Context context, String classId, String userId) {
		return post("class/getClassGroup", "classId", classId, "userId", userId);
	}

	public static String getClassStudent(Context context, String classId) {
		return post("class/getClassStudent", "classId", classId);
	}

	public static String getClassGroupStudent(Context context, String groupId) {
		return post("class/getClassGroupStudent", "groupId", groupId);
	}

	public static String getGroupClassInfo(Context context, String userId, String userType, String receieverType) {
		// The field name is spelled receieverType, exactly as the server receives it.
		return post("class/getGroupClassInfo", "userId", userId, "userType", userType, "receieverType", receieverType);
	}

	public static String queryStudentsByTeacherId(Context context, String userId, String grade, String disciplineCode) {
		return post("class/queryStudentsByTeacherId", "userId", userId, "grade", grade, "disciplineCode", disciplineCode);
	}

	public static String getTaskClassGroupList(Context context, String taskId, String disciplineCode) {
		return post("class/getTaskClassGroupList", "taskId", taskId, "disciplineCode", disciplineCode);
	}

	public static String getStudentSginInProductByTeacher(Context context, String productId, String userId, String classId) {
		return post("class/getStudentSginInProductByTeacher", "productId", productId, "userId", userId, "classId", classId);
	}

	/************************ 作业 ************************/

	/** A new task: the same fields as updatePublishHomeWork, without a task id. */
	public static String publishHomeWork(Context context, String userId, String grade, String title, String sourceId,
			String catalogId, String content, String disciplineCode, String userIds, String classIds, String groupIds,
			String isDraft, String attachUrl, String operatorId, String receipt, String endDate, int taskType) {
		// Passes an empty task id, so updatePublishHomeWork picks the publish path and still sends
		// taskId as an empty field.
		return updatePublishHomeWork(context, "", userId, grade, title, sourceId, catalogId, content, disciplineCode, userIds,
				classIds, groupIds, isDraft, attachUrl, operatorId, receipt, endDate, taskType);
	}

	public static String updatePublishHomeWork(Context context, String taskId, String userId, String grade, String title,
			String sourceId, String catalogId, String content, String disciplineCode, String userIds, String classIds,
			String groupIds, String isDraft, String attachUrl, String operatorId, String receipt, String endDate, int taskType) {
		// taskId must not be null, since its length picks the path: empty gives
		// homework/publishHomeWork.do and anything else the update path. endDate goes under the
		// name finishDate, and the int taskType is turned into text by
		// HomeWorkConfig.getHomeWorkType.
		return post(taskId.length() == 0 ? "homework/publishHomeWork" : "homework/updatePublishHomeWork", "taskId", taskId,
				"userId", userId, "grade", grade, "title", title, "sourceId", sourceId, "catalogId", catalogId, "content", content,
				"disciplineCode", disciplineCode, "userIds", userIds, "classIds", classIds, "groupIds", groupIds, "isDraft",
				isDraft, "attachUrl", attachUrl, "operatorId", operatorId, "receipt", receipt, "finishDate", endDate, "taskType",
				HomeWorkConfig.getHomeWorkType(taskType));
	}

	public static String getPublishTaskList(Context context, String userId, String keyword, String pageNumber, String pageSize,
			String searchDate, String operatorId) {
		// pageNumber and pageSize pass through as strings beside the keyword, date and operator
		// fields.
		return post("homework/getPublishTaskList", "userId", userId, "keyword", keyword, "pageNumber", pageNumber, "pageSize",
				pageSize, "searchDate", searchDate, "operatorId", operatorId);
	}

	public static String getpublishTaskList(Context context, String classId, String userId, String grade, String taskId,
			String sourceId, String disciplineCode, String lastRecordId, String groupId, String pageSize) {
		// Differs from getPublishTaskList by case in the path and sends lastRecordId and pageSize
		// instead of a page number.
		return post("homework/getpublishTaskList", "classId", classId, "userId", userId, "grade", grade, "taskId", taskId,
				"sourceId", sourceId, "disciplineCode", disciplineCode, "lastRecordId", lastRecordId, "groupId", groupId,
				"pageSize", pageSize);
	}

	public static String getPublishTaskDetail(Context context, String taskId, String operatorId, String disciplineCode) {
		return post("homework/getPublishTaskDetail", "taskId", taskId, "operatorId", operatorId, "disciplineCode", disciplineCode);
	}

	public static String deletePublishTask(Context context, String taskId, String operatorId) {
		return post("homework/deletePublishTask", "taskId", taskId, "operatorId", operatorId);
	}

	public static String updatePublishTaskState(Context context, String taskId, String operatorId, String isDraft) {
		// isDraft uses the same field name as publishing.
		return post("homework/updatePublishTaskState", "taskId", taskId, "operatorId", operatorId, "isDraft", isDraft);
	}

	public static String getStudentIsDoHmwk(Context context, String taskId, String operatorId) {
		// Keyed by taskId and operatorId, like deletePublishTask.
		return post("homework/getStudentIsDoHmwk", "taskId", taskId, "operatorId", operatorId);
	}

	public static String studentLookTaskList(Context context, String userId, String taskId, String groupId, String classId,
			String disciplineCode, String pageNumber, String operatorId, String searchDate) {
		// Same eight fields as parentTaskList, on a different path.
		return post("homework/studentLookTaskList", "userId", userId, "taskId", taskId, "groupId", groupId, "classId", classId,
				"disciplineCode", disciplineCode, "pageNumber", pageNumber, "operatorId", operatorId, "searchDate", searchDate);
	}

	public static String parentTaskList(Context context, String userId, String taskId, String groupId, String classId,
			String disciplineCode, String pageNumber, String operatorId, String searchDate) {
		// Mirror of studentLookTaskList on homework/parentTaskList.do.
		return post("homework/parentTaskList", "userId", userId, "taskId", taskId, "groupId", groupId, "classId", classId,
				"disciplineCode", disciplineCode, "pageNumber", pageNumber, "operatorId", operatorId, "searchDate", searchDate);
	}

	public static String getStudentNoDoHmwkList(Context context, String userId, String pageNumber, String operatorId) {
		return post("homework/getStudentNoDoHmwkList", "userId", userId, "pageNumber", pageNumber, "operatorId", operatorId);
	}

	public static String teacherLookStudentTaskList(Context context, String taskId, String classId, String groupId,
			String disciplineCode) {
		return post("homework/teacherLookStudentTaskList", "taskId", taskId, "classId", classId, "groupId", groupId,
				"disciplineCode", disciplineCode);
	}

	public static String getHomeWorkDetail(Context context, String userId, String sourceId, String lastRecordId, String taskId,
			String userType) {
		// lastRecordId and userType pass through as given.
		return post("homework/getHomeWorkDetail", "userId", userId, "sourceId", sourceId, "lastRecordId", lastRecordId,
				"taskId", taskId, "userType", userType);
	}

	public static String commitStudentHomeWork(Context context, String classId, String userId, String sourceId,
			String disciplineCode, String grade, String userName, String taskId, String textContent, String recordId,
			String attachUrl, String isDraft, String score, String items, String taskType) {
		// Fourteen fields; taskType is already text here, unlike the int that
		// updatePublishHomeWork converts.
		return post("homework/commitStudentHomeWork", "classId", classId, "userId", userId, "sourceId", sourceId,
				"disciplineCode", disciplineCode, "grade", grade, "userName", userName, "taskId", taskId, "textContent",
				textContent, "recordId", recordId, "attachUrl", attachUrl, "isDraft", isDraft, "score", score, "items", items,
				"taskType", taskType);
	}

	public static String correctingHomeWork(Context context, String userId, String taskId, String recordId, String textContent,
			String replyId, String replyFlag, String score, String attachUrl, String isDraft) {
		// replyId and replyFlag go with the score, attachment and draft flag.
		return post("homework/correctingHomeWork", "userId", userId, "taskId", taskId, "recordId", recordId, "textContent",
				textContent, "replyId", replyId, "replyFlag", replyFlag, "score", score, "attachUrl", attachUrl, "isDraft", isDraft);
	}

	public static String saveTaskItemOption(Context context, String taskId, String items) {
		// items goes as one text field, built by the caller.
		return post("homework/saveTaskItemOption", "taskId", taskId, "items", items);
	}

	public static String saveSurveyItemOption(Context context, String surveyId, String items) {
		// Mirror of saveTaskItemOption keyed by surveyId.
		return post("homework/saveSurveyItemOption", "surveyId", surveyId, "items", items);
	}

	public static String deleteTaskItemOption(Context context, String taskId, String teacherId, String itemId) {
		return post("homework/deleteTaskItemOption", "taskId", taskId, "teacherId", teacherId, "itemId", itemId);
	}

	public static String deleteSurveyItem(Context context, String surveyId, String teacherId, String itemId) {
		// Mirror of deleteTaskItemOption keyed by surveyId.
		return post("homework/deleteSurveyItem", "surveyId", surveyId, "teacherId", teacherId, "itemId", itemId);
	}

	public static String getTaskResult(Context context, String taskId, String userId, String classId) {
		return post("homework/getTaskResult", "taskId", taskId, "userId", userId, "classId", classId);
	}

	public static String getErrorItemUserList(Context context, String taskId, String itemId, String classId) {
		return post("homework/getErrorItemUserList", "taskId", taskId, "itemId", itemId, "classId", classId);
	}

	public static String getCourseTeachingResources(Context context, String userId, String grade, String disciplineCode,
			String taskType) {
		// taskType is text here, not converted as in updatePublishHomeWork.
		return post("homework/getCourseTeachingResources", "userId", userId, "grade", grade, "disciplineCode", disciplineCode,
				"taskType", taskType);
	}

	public static String getChapterList(Context context, String sourceId, String grade, String taskType, String catalogId) {
		return post("homework/getChapterList", "sourceId", sourceId, "grade", grade, "taskType", taskType, "catalogId", catalogId);
	}

	/************************ 通知 ************************/

	public static String sendNotification(Context context, String userId, String title, String content, String userIds,
			String attachUrl) {
		// userIds and attachUrl each go as one text field, built by the caller.
		return post("notice/sendNotification", "userId", userId, "title", title, "content", content, "userIds", userIds,
				"attachUrl", attachUrl);
	}

	public static String getSendNotificationList(Context context, String userId, String title, String pageNumber, String pageSize) {
		// title goes with the paging fields pageNumber and pageSize.
		return post("notice/getSendNotificationList", "userId", userId, "title", title, "pageNumber", pageNumber, "pageSize", pageSize);
	}

	public static String getAcceptNotificationList(Context context, String userId, String pageNumber, String pageSize) {
		return post("notice/getAcceptNotificationList", "userId", userId, "pageNumber", pageNumber, "pageSize", pageSize);
	}

	public static String getAllAcceptUserList(Context context, String publishId) {
		return post("notice/getAllAcceptUserList", "publishId", publishId);
	}

	public static String getAcceptReplyList(Context context, String accpetId, String userId, String pageNumber, String pageSize) {
		// The field name is spelled accpetId, as in replyNotification.
		return post("notice/getAcceptReplyList", "accpetId", accpetId, "userId", userId, "pageNumber", pageNumber, "pageSize", pageSize);
	}

	public static String replyNotification(Context context, String content, String userId, String accpetId, String attachUrl) {
		return post("notice/replyNotification", "content", content, "userId", userId, "accpetId", accpetId, "attachUrl", attachUrl);
	}

	public static String deleteNotification(Context context, String id, String userId, String noteFlag) {
		return post("notice/deleteNotification", "id", id, "userId", userId, "noteFlag", noteFlag);
	}

	/************************ 学习圈 ************************/

	public static String getFriendCircleList(Context context, String userId, String circleId) {
		// GetFriendsCircleListData calls this when no targetType is set; a null circleId goes as
		// an empty field.
		return post("circle/getFriendCircleList", "userId", userId, "circleId", circleId);
	}

	public static String getShareFriendCircleList(Context context, String userId, String targetId, String targetType) {
		// GetFriendsCircleListData calls this when a targetType is set.
		return post("circle/getShareFriendCircleList", "userId", userId, "targetId", targetId, "targetType", targetType);
	}

	public static String getFriendSendInfoList(Context context, String userId, String circleId, String pageNumber) {
		// GetFriendsCircleData calls this with the saved user's id and the page number as text.
		return post("circle/getFriendSendInfoList", "userId", userId, "circleId", circleId, "pageNumber", pageNumber);
	}

	public static String savaFriendSendInfo(Context context, String userId, String content, String attachUrl, String circleId,
			String objectId, String objectType) {
		// objectId and objectType go with the text and attachment; null ones are sent empty.
		return post("circle/savaFriendSendInfo", "userId", userId, "content", content, "attachUrl", attachUrl, "circleId", circleId,
				"objectId", objectId, "objectType", objectType);
	}

	public static String savaFriendReplyInfo(Context context, String replyId, String sendId, String userId, String content,
			String attachUrl) {
		// replyId and sendId are both sent; a null replyId goes as an empty field.
		return post("circle/savaFriendReplyInfo", "replyId", replyId, "sendId", sendId, "userId", userId, "content", content,
				"attachUrl", attachUrl);
	}

	public static String savaFriendPraiseInfo(Context context, String userId, String sendId) {
		return post("circle/savaFriendPraiseInfo", "userId", userId, "sendId", sendId);
	}

	public static String updateFriendEssenceFlag(Context context, String userId, String circleId, String sendId) {
		return post("circle/updateFriendEssenceFlag", "userId", userId, "circleId", circleId, "sendId", sendId);
	}

	public static String updateFriendTopFlag(Context context, String userId, String circleId, String sendId) {
		// Same three fields as updateFriendEssenceFlag, on a different path.
		return post("circle/updateFriendTopFlag", "userId", userId, "circleId", circleId, "sendId", sendId);
	}

	public static String saveFriendFollowInfo(Context context, String userId, String circleId, String follow) {
		return post("circle/saveFriendFollowInfo", "userId", userId, "circleId", circleId, "follow", follow);
	}

	public static String deleteFriendSendInfoById(Context context, String userId, String id, String type) {
		return post("circle/deleteFriendSendInfoById", "userId", userId, "id", id, "type", type);
	}

	public static String getFriendReplyInfoList(Context context, String userId, String sendId, String pageNumber) {
		return post("circle/getFriendReplyInfoList", "userId", userId, "sendId", sendId, "pageNumber", pageNumber);
	}

	public static String getUserFriendSendInfoList(Context context, String userId, String lookUserId, String pageNumber) {
		return post("circle/getUserFriendSendInfoList", "userId", userId, "lookUserId", lookUserId, "pageNumber", pageNumber);
	}

	public static String getReplyMeInfoList(Context context, String userId, String pageNumber) {
		return post("circle/getReplyMeInfoList", "userId", userId, "pageNumber", pageNumber);
	}

	/************************ 课程商店 ************************/

	public static String getHomeDataList(Context context, String userId, String productType, String grade, String disciplineCode,
			String textBook, String showAll, String stuCurGrade, String pageSize, String currentPage) {
		// currentPage is sent under the field name pageNumber.
		return post("product/getHomeDataList", "userId", userId, "productType", productType, "grade", grade, "disciplineCode",
				disciplineCode, "textBook", textBook, "showAll", showAll, "stuCurGrade", stuCurGrade, "pageSize", pageSize,
				"pageNumber", currentPage);
	}

	public static String getDiscoveryDataList(Context context, String showAll, String pageSize, String currentPage) {
		// Also sends currentPage as pageNumber; there is no userId field.
		return post("product/getDiscoveryDataList", "showAll", showAll, "pageSize", pageSize, "pageNumber", currentPage);
	}

	public static String getProductSourceList(Context context, String userId, String productType, String sourceType,
			String otherType, String disciplineCode, String grade, String textBook, String currentPage, String keyword,
			String stuCurGrade, int pageSize, String isEval) {
		// The int pageSize becomes text with + "", so 20 goes as "20"; currentPage goes as
		// pageNumber.
		return post("product/getProductSourceList", "userId", userId, "productType", productType, "sourceType", sourceType,
				"otherType", otherType, "disciplineCode", disciplineCode, "grade", grade, "textBook", textBook, "pageNumber",
				currentPage, "keyword", keyword, "stuCurGrade", stuCurGrade, "pageSize", pageSize + "", "isEval", isEval);
	}

	public static String getSubSourceList(Context context, String userId, String parentId, String isEval) {
		return post("product/getSubSourceList", "userId", userId, "parentId", parentId, "isEval", isEval);
	}

	public static String productDetail(Context context, String userId, String productId) {
		return post("product/productDetail", "userId", userId, "productId", productId);
	}

	public static String productRecommendList(Context context, String userId, String productId, String currentPage, String grade) {
		// currentPage goes as pageNumber, before grade.
		return post("product/productRecommendList", "userId", userId, "productId", productId, "pageNumber", currentPage, "grade", grade);
	}

	public static String collecResource(Context context, String userId, String productId, String productType, String sourceType) {
		return post("product/collecResource", "userId", userId, "productId", productId, "productType", productType, "sourceType",
				sourceType);
	}

	public static String deletecollecResource(Context context, String userId, String productId, String productType,
			String sourceType) {
		// Same four fields as collecResource, on the delete path.
		return post("product/deletecollecResource", "userId", userId, "productId", productId, "productType", productType,
				"sourceType", sourceType);
	}

	public static String getMyProductResourceList(Context context, String userId, String productType, String pageNumber,
			String pageSize) {
		return post("product/getMyProductResourceList", "userId", userId, "productType", productType, "pageNumber", pageNumber,
				"pageSize", pageSize);
	}

	public static String addProductComment(Context context, String userId, String productId, String starLevel, String comments) {
		return post("product/addProductComment", "userId", userId, "productId", productId, "starLevel", starLevel, "comments", comments);
	}

	public static String queryCommentListByProductId(Context context, String productId, String lastRecordId) {
		return post("product/queryCommentListByProductId", "productId", productId, "lastRecordId", lastRecordId);
	}

	public static String getThermalThesaurusList(Context context) {
		// No fields: the body is an empty form, still sent as a POST.
		return post("product/getThermalThesaurusList");
	}

	public static String getDoubleListCategory(Context context, String productType, String sourceType, String grade,
			String disciplineCode) {
		return post("product/getDoubleListCategory", "productType", productType, "sourceType", sourceType, "grade", grade,
				"disciplineCode", disciplineCode);
	}

	public static String getTextBookCategoryList(Context context, String bookType) {
		return post("product/getTextBookCategoryList", "bookType", bookType);
	}

	public static String getBoutiqueList(Context context, String userId, String productType, String stuCurGrade, String type,
			String more, String lastRecordId, int pageSize) {
		// The int pageSize goes through String.valueOf, giving the same text that + "" gives
		// elsewhere.
		return post("product/getBoutiqueList", "userId", userId, "productType", productType, "stuCurGrade", stuCurGrade, "type",
				type, "more", more, "lastRecordId", lastRecordId, "pageSize", String.valueOf(pageSize));
	}

	public static String getExpandBook(Context context, String userId, String boutique, String recommend, String lover,
			String hot, String lastRecordId, String more) {
		return post("product/getExpandBook", "userId", userId, "boutique", boutique, "recommend", recommend, "lover", lover,
				"hot", hot, "lastRecordId", lastRecordId, "more", more);
	}

	public static String getTextBookList(Context context, String name, String type1, String type2, String lastRecordId,
			String bookType, String userId, String grade, String disciplineCode, String textBook) {
		return post("product/getTextBookList", "name", name, "type1", type1, "type2", type2, "lastRecordId", lastRecordId,
				"bookType", bookType, "userId", userId, "grade", grade, "disciplineCode", disciplineCode, "textBook", textBook);
	}

	public static String getTextBookChapterList(Context context, String id, String pid, String lastRecordId, String userId) {
		return post("product/getTextBookChapterList", "id", id, "pid", pid, "lastRecordId", lastRecordId, "userId", userId);
	}

	public static String saveUserVideoPlayData(Context context, String userId, String productId, String onlineTime,
			String playFlag) {
		return post("product/saveUserVideoPlayData", "userId", userId, "productId", productId, "onlineTime", onlineTime,
				"playFlag", playFlag);
	}

	public static String getUserVideoPlayData(Context context, String userId, String productId, String schoolId, String classId) {
		return post("product/getUserVideoPlayData", "userId", userId, "productId", productId, "schoolId", schoolId, "classId", classId);
	}

	public static String createOrderInfo(Context context, String userId, String productCode) {
		return post("product/createOrderInfo", "userId", userId, "productCode", productCode);
	}

	public static String queryUserOrderInfo(Context context, String userId, String lastOrderId, String pageSize) {
		// lastOrderId is sent under the field name lastRecordId.
		return post("product/queryUserOrderInfo", "userId", userId, "lastRecordId", lastOrderId, "pageSize", pageSize);
	}

	public static String getSpeecheValuationChapterDetail(Context context, String userId, String muluId) {
		return post("product/getSpeecheValuationChapterDetail", "userId", userId, "muluId", muluId);
	}

	public static String getSpeecheValuationChapterRankingList(Context context, String userId, String muluId) {
		// Same two fields as getSpeecheValuationChapterDetail, on a different path.
		return post("product/getSpeecheValuationChapterRankingList", "userId", userId, "muluId", muluId);
	}

	public static String saveEngEval(Context context, String userId, String bookId, String muluId, String evalInfo, String score) {
		return post("product/saveEngEval", "userId", userId, "bookId", bookId, "muluId", muluId, "evalInfo", evalInfo, "score", score);
	}

	public static String saveEngEvalPraiseNum(Context context, String userId, String muluId, String type) {
		return post("product/saveEngEvalPraiseNum", "userId", userId, "muluId", muluId, "type", type);
	}

	public static String getReadingUnitList(Context context, String productId) {
		// GetReadingBookEntry calls this when no unitId is set.
		return post("product/getReadingUnitList", "productId", productId);
	}

	public static String getReadingPageList(Context context, String productId, String unitId) {
		// GetReadingBookEntry calls this with an empty unitId when none was given.
		return post("product/getReadingPageList", "productId", productId, "unitId", unitId);
	}

	public static String getPdfBookSoundList(Context context, String productId) {
		// GetPdfBookSoundList calls this with the product id.
		return post("product/getPdfBookSoundList", "productId", productId);
	}

	/************************ 备课、上课、笔记 ************************/

	public static String getPreLesList(Context context, String teacherId, String lsnsName, String lastRecordId) {
		return post("lesson/getPreLesList", "teacherId", teacherId, "lsnsName", lsnsName, "lastRecordId", lastRecordId);
	}

	public static String getPreLessonsInfo(Context context, String id) {
		return post("lesson/getPreLessonsInfo", "id", id);
	}

	public static String savePreLes(Context context, String id, String teacherId, String lsnsName, String lsnsDesc,
			String disciplineCode, String bkscInfos) {
		// A null id goes as an empty field like any other value.
		return post("lesson/savePreLes", "id", id, "teacherId", teacherId, "lsnsName", lsnsName, "lsnsDesc", lsnsDesc,
				"disciplineCode", disciplineCode, "bkscInfos", bkscInfos);
	}

	public static String deletePreLes(Context context, String id) {
		return post("lesson/deletePreLes", "id", id);
	}

	public static String saveGoLes(Context context, String teacherId, String lsnsId, String jrktInfos, String id,
			String lsnsName, String lsnsDesc, String bkscInfos) {
		// lsnsId and id are both sent, with the lesson text fields.
		return post("lesson/saveGoLes", "teacherId", teacherId, "lsnsId", lsnsId, "jrktInfos", jrktInfos, "id", id, "lsnsName",
				lsnsName, "lsnsDesc", lsnsDesc, "bkscInfos", bkscInfos);
	}

	public static String deleteGoLes(Context context, String id) {
		// Mirror of deletePreLes on lesson/deleteGoLes.do.
		return post("lesson/deleteGoLes", "id", id);
	}

	public static String saveArchive(Context context, String id) {
		return post("lesson/saveArchive", "id", id);
	}

	public static String getGoClassList(Context context, String teacherId, String lsnsName, String lastRecordId, String classId,
			String groupId, int pageSize) {
		// The int pageSize becomes text with + "".
		return post("lesson/getGoClassList", "teacherId", teacherId, "lsnsName", lsnsName, "lastRecordId", lastRecordId,
				"classId", classId, "groupId", groupId, "pageSize", pageSize + "");
	}

	public static String getArchiveList(Context context, String teacherId, String lsnsName, String lastRecordId, String classId,
			String groupId) {
		// Same fields as getGoClassList without pageSize.
		return post("lesson/getArchiveList", "teacherId", teacherId, "lsnsName", lsnsName, "lastRecordId", lastRecordId,
				"classId", classId, "groupId", groupId);
	}

	public static String getGoLessonsInfo(Context context, String id, String userType) {
		return post("lesson/getGoLessonsInfo", "id", id, "userType", userType);
	}

	public static String getStuGoClassList(Context context, String userId, String disciplineCode, String lastRecordId) {
		return post("lesson/getStuGoClassList", "userId", userId, "disciplineCode", disciplineCode, "lastRecordId", lastRecordId);
	}

	public static String getArchiveList2(Context context, String userId, String disciplineCode, String lsnsName,
			String lastRecordId) {
		return post("lesson/getArchiveList2", "userId", userId, "disciplineCode", disciplineCode, "lsnsName", lsnsName,
				"lastRecordId", lastRecordId);
	}

	public static String getMaterialLibraryWebFile(Context context, String userId, String lastMaterialId, String fileType,
			String pageSize) {
		// lastMaterialId is sent under the field name lastRecordId.
		return post("lesson/getMaterialLibraryWebFile", "userId", userId, "lastRecordId", lastMaterialId, "fileType", fileType,
				"pageSize", pageSize);
	}

	public static String getStuNoteList(Context context, String userId, String lsnsName, String lastRecordId) {
		return post("lesson/getStuNoteList", "userId", userId, "lsnsName", lsnsName, "lastRecordId", lastRecordId);
	}

	public static String getStuNoteInfo(Context context, String userId, String id) {
		return post("lesson/getStuNoteInfo", "userId", userId, "id", id);
	}

	public static String saveStuNote(Context context, String lessonId, String userId, String note, String lessonName,
			String catalogId, String shedulingCode) {
		return post("lesson/saveStuNote", "lessonId", lessonId, "userId", userId, "note", note, "lessonName", lessonName,
				"catalogId", catalogId, "shedulingCode", shedulingCode);
	}

	public static String deleteStuNote(Context context, String id) {
		// Posts one id field to lesson/deleteStuNote.do; a null id goes as an empty value.
		return post("lesson/deleteStuNote", "id", id);
	}
}
