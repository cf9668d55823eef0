/*
 * Saves, removes and reads back a student's homework draft in the studentdohomework table,
 * building each SQL statement as a string and running it through the shared DBHelper. insert first
 * deletes any row with the same user and task, so at most one draft exists per pair, and the
 * reader can treat exactly one row as a hit. The file, audio and text content are stored
 * base64-encoded and decoded on read, while the two keys are stored with their quotes doubled.
 */
package com.cloud.classroom.pad.db;

import android.content.Context;
import android.database.Cursor;

import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

import java.io.Serializable;

public class StudentDoHomeWrokColumnDatabaseHelp {

	/**
	 * 转义 SQL 字符串中的单引号
	 */
	private static String escapeSql(String value) {
		// String.valueOf turns null into the text null, so a null key matches the literal word
		// null. Doubling each quote keeps a value such as O'Neil, written as O''Neil, inside its
		// quoted literal.
		return String.valueOf(value).replace("'", "''");
	}

	public static void insert( Context context, String userId, String taskId,
			String sfileUrl, String saudioUrl, String textContent) {
		final DBHelper db = DBHelper.getInstance(context);
		// Deleting the old draft first turns the insert into a replace and keeps the
		// one-row-per-user-and-task rule that getPublishTaskDetailBean depends on.
		delete(context, userId, taskId);
		StringBuffer mStringBuffer = new StringBuffer();
		// insertTime is left out of the column list so that its SQL default records the save time,
		// which is later read back as the draft time.
		mStringBuffer.append(" insert into "
				+ StudentDoHomeWrokColumn.TABLE_NAME + " ("
				+ StudentDoHomeWrokColumn.USER_ID + ","
				+ StudentDoHomeWrokColumn.TaskId + ","
				+ StudentDoHomeWrokColumn.SfileUrl + ","
				+ StudentDoHomeWrokColumn.SaudioUrl + ","
				+ StudentDoHomeWrokColumn.TextContent + ") values (");
		mStringBuffer.append("'" + escapeSql(userId) + "',");
		mStringBuffer.append("'" + escapeSql(taskId) + "',");
		mStringBuffer.append("'" + CommonUtils.encodebase64(sfileUrl) + "',");
		mStringBuffer.append("'" + CommonUtils.encodebase64(saudioUrl) + "',");
		mStringBuffer.append("'" + CommonUtils.encodebase64(textContent) + "')");

		// Any exception is printed and swallowed, so insert returns normally whether or not the
		// row was written, and the delete above stays done.
		try {
			LogUtil.v("sql", mStringBuffer.toString());
			db.ExecSQL(mStringBuffer.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void delete(Context context, String userId, String taskId) {
		final DBHelper db = DBHelper.getInstance(context);
		try {
			db.ExecSQL(" delete from "
					+ StudentDoHomeWrokColumn.TABLE_NAME + " where "
					+ StudentDoHomeWrokColumn.USER_ID + "='" + escapeSql(userId) + "'"
					+ " and " + StudentDoHomeWrokColumn.TaskId + "='" + escapeSql(taskId)
					+ "'");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the cursor is null or the query matches anything other than exactly one
	 * row. Otherwise it returns a bean with the decoded content, the given ids and the stored
	 * insert time.
	 */
	public static StudentDoHomeWrokBean getPublishTaskDetailBean(
			Context context, String userId, String taskId) {
		StudentDoHomeWrokBean mStudentDoHomeWrokBean = new StudentDoHomeWrokBean();
		final DBHelper db = DBHelper.getInstance(context);
		StringBuffer mStringBuffer = new StringBuffer();
		mStringBuffer.append(" select * from "
				+ StudentDoHomeWrokColumn.TABLE_NAME + " where "
				+ StudentDoHomeWrokColumn.USER_ID + "='" + escapeSql(userId) + "'"
				+ " and " + StudentDoHomeWrokColumn.TaskId + "='" + escapeSql(taskId)
				+ "'");
		Cursor cursor = db.rawQuery(mStringBuffer.toString(), null);
		if (cursor == null){
			return null;
		}else{
			int size = cursor.getCount();
			if(size == 1){
				cursor.moveToFirst();
				String saudioUrl = cursor.getString(cursor.getColumnIndex(StudentDoHomeWrokColumn.SaudioUrl));
				saudioUrl = CommonUtils.decodebase64(saudioUrl);
				String sfileUrl = cursor.getString(cursor.getColumnIndex(StudentDoHomeWrokColumn.SfileUrl));
				sfileUrl = CommonUtils.decodebase64(sfileUrl);
				String textContent = cursor.getString(cursor.getColumnIndex(StudentDoHomeWrokColumn.TextContent));
				// The insert time is taken as stored and is not decoded, because it comes from the
				// column default rather than from encodebase64.
				String drafttime = cursor.getString(cursor.getColumnIndex(StudentDoHomeWrokColumn.INSERT_TIME));
				textContent = CommonUtils.decodebase64(textContent);
				mStudentDoHomeWrokBean.setSaudioUrl(saudioUrl);
				mStudentDoHomeWrokBean.setSfileUrl(sfileUrl);
				mStudentDoHomeWrokBean.setTaskId(taskId);
				mStudentDoHomeWrokBean.setTextContent(textContent);
				mStudentDoHomeWrokBean.setUserId(userId);
				mStudentDoHomeWrokBean.setDrafttime(drafttime);
				cursor.close();
			}else {
				cursor.close();
				return null;
			}
			
		}
		return mStudentDoHomeWrokBean;
	}

	/**
	 * 学生作业草稿实体
	 */
	public static class StudentDoHomeWrokBean implements Serializable {

		private static final long serialVersionUID = 6357137266628709394L;
		/**
		 * 用户id
		 */
		public String userId = "";

		/**
		 * 任务ID
		 */
		public String taskId = "";
		/**
		 * 文件url
		 */
		public String sfileUrl = "";

		/**
		 * 音频url
		 */
		public String saudioUrl = "";

		/**
		 * 文字内容
		 */
		public String textContent = "";
		
		public String drafttime = "";

		public String getDrafttime() {
			return drafttime;
		}

		public void setDrafttime(String drafttime) {
			this.drafttime = drafttime;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getTaskId() {
			return taskId;
		}

		public void setTaskId(String taskId) {
			this.taskId = taskId;
		}

		public String getSfileUrl() {
			return sfileUrl;
		}

		public void setSfileUrl(String sfileUrl) {
			this.sfileUrl = sfileUrl;
		}

		public String getSaudioUrl() {
			return saudioUrl;
		}

		public void setSaudioUrl(String saudioUrl) {
			this.saudioUrl = saudioUrl;
		}

		public String getTextContent() {
			return textContent;
		}

		public void setTextContent(String textContent) {
			this.textContent = textContent;
		}
		
	}
}
