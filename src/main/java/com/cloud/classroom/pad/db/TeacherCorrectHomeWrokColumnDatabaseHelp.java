/*
 * Saves, removes and reads back a teacher's correction draft in the teachercorrecthomework table
 * through the shared DBHelper, identifying each draft by user, task and record id. insert deletes
 * any row for the same three ids before writing, so at most one draft exists per triple and the
 * reader can require exactly one row. The score, file, audio and text are base64-encoded on write
 * and decoded on read, while the ids are stored as quoted literals with their quotes doubled.
 */
package com.cloud.classroom.pad.db;

import android.content.Context;
import android.database.Cursor;

import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

import java.io.Serializable;

public class TeacherCorrectHomeWrokColumnDatabaseHelp {

	/**
	 * 转义 SQL 字符串中的单引号
	 */
	private static String escapeSql(String value) {
		// String.valueOf turns null into the text null. A value such as it's is written as it''s
		// so that it stays a single SQL literal.
		return String.valueOf(value).replace("'", "''");
	}

	public static void insert( Context context, String userId, String taskId, String recordId,
			String studentId, String score, String tfileUrl, String taudioUrl, String textContent) {
		final DBHelper db = DBHelper.getInstance(context);
		// Deleting by all three ids first turns the insert into a replace, so repeated saves of
		// the same correction leave a single row.
		delete(context, userId, taskId, recordId);
		StringBuffer mStringBuffer = new StringBuffer();
		// The seven listed columns match the seven values appended below, in the same order.
		// insertTime is omitted so that its default records the save time.
		mStringBuffer.append(" insert into "
				+ TeacherCorrectHomeWrokColumn.TABLE_NAME + " ("
				+ TeacherCorrectHomeWrokColumn.UserId + ","
				+ TeacherCorrectHomeWrokColumn.TaskId + ","
				+ TeacherCorrectHomeWrokColumn.RecordId + ","
				+ TeacherCorrectHomeWrokColumn.Score + ","
				+ TeacherCorrectHomeWrokColumn.TfileUrl + ","
				+ TeacherCorrectHomeWrokColumn.TaudioUrl + ","
				+ TeacherCorrectHomeWrokColumn.TextContent + ") values (");
		mStringBuffer.append("'" + escapeSql(userId) + "',");
		mStringBuffer.append("'" + escapeSql(taskId) + "',");
		mStringBuffer.append("'" +  escapeSql(recordId) + "',");
		// The score is base64-encoded like the content fields, so it has to be decoded before use,
		// as getPublishTaskDetailBean does.
		mStringBuffer.append("'" + CommonUtils.encodebase64(score) + "',");
		mStringBuffer.append("'" + CommonUtils.encodebase64(tfileUrl) + "',");
		mStringBuffer.append("'" + CommonUtils.encodebase64(taudioUrl) + "',");
		mStringBuffer.append("'" + CommonUtils.encodebase64(textContent) + "')");

		// Exceptions are printed and swallowed, so insert returns normally whether or not the row
		// was written, after the delete has already run.
		try {
			LogUtil.v("sql", mStringBuffer.toString());
			db.ExecSQL(mStringBuffer.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void delete(Context context, String userId, String taskId,
			String recordId) {
		final DBHelper db = DBHelper.getInstance(context);
		try {
			// The delete matches all three ids, so a draft for another record of the same task is
			// left untouched.
			db.ExecSQL(" delete from "
					+ TeacherCorrectHomeWrokColumn.TABLE_NAME + " where "
					+ TeacherCorrectHomeWrokColumn.UserId + "='" + escapeSql(userId) + "'"
					+ " and " + TeacherCorrectHomeWrokColumn.TaskId + "='" + escapeSql(taskId)
					+ "'" + " and " + TeacherCorrectHomeWrokColumn.RecordId + "='" + escapeSql(recordId)
					+ "'");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the cursor is null or the count is not exactly one. Otherwise it fills a
	 * bean from the single row, and the cursor is closed on both paths.
	 */
	public static TeacherCorrectHomeWrokBean getPublishTaskDetailBean(
			Context context, String userId, String taskId, String recordId) {
		TeacherCorrectHomeWrokBean mTeacherCorrectHomeWrokBean = new TeacherCorrectHomeWrokBean();
		final DBHelper db = DBHelper.getInstance(context);
		StringBuffer mStringBuffer = new StringBuffer();
		mStringBuffer.append(" select * from "
				+ TeacherCorrectHomeWrokColumn.TABLE_NAME + " where "
				+ TeacherCorrectHomeWrokColumn.UserId + "='" + escapeSql(userId) + "'"
				+ " and " + TeacherCorrectHomeWrokColumn.TaskId + "='" + escapeSql(taskId)
				+ "'" + " and " + TeacherCorrectHomeWrokColumn.RecordId + "='" + escapeSql(recordId)
				+ "'");
		Cursor cursor = db.rawQuery(mStringBuffer.toString(), null);
		if (cursor == null){
			return null;
		}else{
			int size = cursor.getCount();
			if(size == 1){
				cursor.moveToFirst();
				// The insert time comes from the column default and is read as stored, without
				// decoding.
				String draftTime = cursor.getString(cursor.getColumnIndex(TeacherCorrectHomeWrokColumn.INSERT_TIME));
				String score = cursor.getString(cursor.getColumnIndex(TeacherCorrectHomeWrokColumn.Score));
				String saudioUrl = cursor.getString(cursor.getColumnIndex(TeacherCorrectHomeWrokColumn.TaudioUrl));
				String sfileUrl = cursor.getString(cursor.getColumnIndex(TeacherCorrectHomeWrokColumn.TfileUrl));
				String textContent = cursor.getString(cursor.getColumnIndex(TeacherCorrectHomeWrokColumn.TextContent));
				// The audio and file columns are decoded from base64 before they are set on the
				// bean.
				saudioUrl = CommonUtils.decodebase64(saudioUrl);
				mTeacherCorrectHomeWrokBean.setTaudioUrl(saudioUrl); 
				sfileUrl = CommonUtils.decodebase64(sfileUrl);
				mTeacherCorrectHomeWrokBean.setTfileUrl(sfileUrl);
				// The ids are set from the arguments, which equal the row's values because the
				// query matched on them.
				mTeacherCorrectHomeWrokBean.setTaskId(taskId);
				textContent = CommonUtils.decodebase64(textContent);
				mTeacherCorrectHomeWrokBean.setTextContent(textContent);
				mTeacherCorrectHomeWrokBean.setUserId(userId);
				mTeacherCorrectHomeWrokBean.setRecordId(recordId);
				mTeacherCorrectHomeWrokBean.setDraftTime(draftTime);
				score = CommonUtils.decodebase64(score);
				mTeacherCorrectHomeWrokBean.setScore(score);
				cursor.close();
			}else {
				cursor.close();
				return null;
			}
			
		}
		return mTeacherCorrectHomeWrokBean;
	}

	/**
	 * 教师批改草稿实体
	 */
	public static class TeacherCorrectHomeWrokBean implements Serializable {

		private static final long serialVersionUID = 8610469776481075260L;
		/**
		 * 任务ID
		 */
		public String taskId = "";

		/**
		 * 作业ID
		 */
		public String recordId = "";
		/**
		 * 文件url
		 */
		public String tfileUrl = "";

		/**
		 * 用户id
		 */
		public String userId = "";

		/**
		 * 录音
		 */
		public String taudioUrl = "";

		/**
		 * 评分
		 */
		public String score = "";
		
		/**
		 * 文字
		 */
		public String textContent = "";
		
		/**
		 * 保存时间
		 */
		public String draftTime = "";

		/**
		 * 保存时间
		 * @return
		 */
		public String getDraftTime() {
			return draftTime;
		}

		/**
		 * 保存时间
		 * @param draftTime
		 */
		public void setDraftTime(String draftTime) {
			this.draftTime = draftTime;
		}

		public String getTaskId() {
			return taskId;
		}

		public void setTaskId(String taskId) {
			this.taskId = taskId;
		}

		public String getRecordId() {
			return recordId;
		}

		public void setRecordId(String recordId) {
			this.recordId = recordId;
		}

		public String getTfileUrl() {
			return tfileUrl;
		}

		public void setTfileUrl(String tfileUrl) {
			this.tfileUrl = tfileUrl;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getTaudioUrl() {
			return taudioUrl;
		}

		public void setTaudioUrl(String taudioUrl) {
			this.taudioUrl = taudioUrl;
		}

		public String getScore() {
			return score;
		}

		public void setScore(String score) {
			this.score = score;
		}

		public String getTextContent() {
			return textContent;
		}

		public void setTextContent(String textContent) {
			this.textContent = textContent;
		}
		
	}
}
