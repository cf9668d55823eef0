/*
 * Stores, deletes, reads and lists a teacher's homework drafts in the publishhomework table,
 * building each SQL statement as a string and running it through the shared DBHelper. Every insert
 * gets a fresh random uuid, and when the caller passes the previous localId the old row is deleted
 * first, so saving an existing draft replaces it under a new id. getPublishTaskDetailBean loads
 * one draft into a PublishTaskBean by user and uuid, and getPublishTaskBeanList returns summaries
 * of all of the user's drafts, newest first. Title, content and the two URLs are base64-encoded on
 * write, while the other text values are stored with their quotes doubled.
 */
package com.cloud.classroom.pad.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.cloud.classroom.pad.bean.PublishTaskBean;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TeacherPublishHomeWrokColumnDatabaseHelp {

	/**
	 * 转义 SQL 字符串中的单引号
	 */
	private static String escapeSql(String value) {
		// String.valueOf turns null into the text null, and each single quote is doubled, so a
		// grade name such as 3 'B' is written as 3 ''B''.
		return String.valueOf(value).replace("'", "''");
	}

	public static void insert(Context context, String localId,
			String userId, String grade, String gradeName, String title,
			String content, String sourceId, String sourceName,
			String catalogId, String catalogName, String disciplineCode,
			String disciplineName,String userInfos,
			 String fileUrl, String audioUrl,
			String receipt, String endDate) {
		final DBHelper db = DBHelper.getInstance(context);
		// An empty or null localId means a new draft, so nothing is removed. Otherwise the earlier
		// version is deleted before the new row is written.
		if (!TextUtils.isEmpty(localId)) {
			delete(context, userId, localId);
		}
		StringBuffer mStringBuffer = new StringBuffer();
		// Seventeen columns are listed here and seventeen values are appended below in the same
		// order, so adding a column means editing both lists together. insertTime is left out so
		// that its default stamps the save.
		mStringBuffer.append(" insert into "
				+ TeacherPublishHomeWrokColumn.TABLE_NAME + " ("
				+ TeacherPublishHomeWrokColumn.USER_ID + "," 
				+ TeacherPublishHomeWrokColumn.UUID + ","
				+ TeacherPublishHomeWrokColumn.Title + "," 
				+ TeacherPublishHomeWrokColumn.Content + ","
				+ TeacherPublishHomeWrokColumn.Grade_Code + ","
				+ TeacherPublishHomeWrokColumn.Grade_Name + ","
				+ TeacherPublishHomeWrokColumn.DisciplineCode + ","
				+ TeacherPublishHomeWrokColumn.DisciplineName + ","
				+ TeacherPublishHomeWrokColumn.SourceId + ","
				+ TeacherPublishHomeWrokColumn.SourceName + ","
				+ TeacherPublishHomeWrokColumn.CatalogId + ","
				+ TeacherPublishHomeWrokColumn.CatalogName + ","
				+ TeacherPublishHomeWrokColumn.FileUrl + ","
				+ TeacherPublishHomeWrokColumn.AudioUrl + ","
				+ TeacherPublishHomeWrokColumn.Receipt + ","
				+ TeacherPublishHomeWrokColumn.EndDate + ","
				+ TeacherPublishHomeWrokColumn.UserInfos + ") values (");
		mStringBuffer.append("'" + escapeSql(userId) + "',");
		// A new uuid is generated on every call, even when an existing draft is replaced, so the
		// draft's local id changes. Because insert returns nothing, the new id has to be read
		// back, for example from getPublishTaskBeanList.
		mStringBuffer.append("'" + UUID.randomUUID() + "',");
		// Title and content are base64-encoded and have to be decoded on read, as both readers
		// below do for the title.
		mStringBuffer.append("'" + CommonUtils.encodebase64(title) + "',");
		mStringBuffer.append("'" + CommonUtils.encodebase64(content) + "',");
		mStringBuffer.append("'" + escapeSql(grade) + "',");
		mStringBuffer.append("'" + escapeSql(gradeName) + "',");
		mStringBuffer.append("'" + escapeSql(disciplineCode) + "',");
		mStringBuffer.append("'" + escapeSql(disciplineName) + "',");
		mStringBuffer.append("'" + escapeSql(sourceId) + "',");
		mStringBuffer.append("'" + escapeSql(sourceName) + "',");
		mStringBuffer.append("'" + escapeSql(catalogId) + "',");
		mStringBuffer.append("'" + escapeSql(catalogName) + "',");
		mStringBuffer.append("'" + CommonUtils.encodebase64(fileUrl) + "',");
		mStringBuffer.append("'" + CommonUtils.encodebase64(audioUrl) + "',");
		mStringBuffer.append("'" + escapeSql(receipt) + "',");
		mStringBuffer.append("'" + escapeSql(endDate) + "',");
		mStringBuffer.append("'" + escapeSql(userInfos) + "')");

		// Exceptions are printed and swallowed, so insert returns normally even if the write
		// failed, and any delete above has already taken effect.
		try {
			LogUtil.v("sql", mStringBuffer.toString());
			db.ExecSQL(mStringBuffer.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void delete(Context context, String userId, String uuid) {
		final DBHelper db = DBHelper.getInstance(context);
		try {
			// Both the user id and the uuid must match, so a call for one user does not remove
			// another user's row with the same uuid.
			db.ExecSQL(" delete from "
					+ TeacherPublishHomeWrokColumn.TABLE_NAME + " where "
					+ TeacherPublishHomeWrokColumn.USER_ID + "='" + escapeSql(userId) + "'"
					+ " and " + TeacherPublishHomeWrokColumn.UUID + "='" + escapeSql(uuid)
					+ "'");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the cursor is null or the query does not match exactly one row. Otherwise
	 * it fills a bean with the row's fields and the given userId, and sets localId from the stored
	 * uuid.
	 */
	public static PublishTaskBean getPublishTaskDetailBean(
			Context context, String userId, String uuid) {
		PublishTaskBean mPublishTaskBean = new PublishTaskBean();
		final DBHelper db = DBHelper.getInstance(context);
		StringBuffer mStringBuffer = new StringBuffer();
		mStringBuffer.append(" select * from "
				+ TeacherPublishHomeWrokColumn.TABLE_NAME + " where "
				+ TeacherPublishHomeWrokColumn.USER_ID + "='" + escapeSql(userId) + "'"
				+ " and " + TeacherPublishHomeWrokColumn.UUID + "='" + escapeSql(uuid)
				+ "'");
		Cursor cursor = db.rawQuery(mStringBuffer.toString(), null);
		if (cursor == null){
			return null;
		}else{
			int size = cursor.getCount();
			if(size == 1){
				cursor.moveToFirst();
				String content = cursor.getString(cursor.getColumnIndex(TeacherPublishHomeWrokColumn.Content));
				String title = cursor.getString(cursor
						.getColumnIndex(TeacherPublishHomeWrokColumn.Title));
				mPublishTaskBean.setLocalId(cursor.getString(cursor.getColumnIndex(TeacherPublishHomeWrokColumn.UUID)));
				String catalogId = cursor.getString(cursor
						.getColumnIndex(TeacherPublishHomeWrokColumn.CatalogId));
				String catalogName = cursor.getString(cursor
						.getColumnIndex(TeacherPublishHomeWrokColumn.CatalogName));
				String sourceid = cursor.getString(cursor
						.getColumnIndex(TeacherPublishHomeWrokColumn.SourceId));
				String sourceName = cursor.getString(cursor
						.getColumnIndex(TeacherPublishHomeWrokColumn.SourceName));
				String disciplineName = cursor
						.getString(cursor
								.getColumnIndex(TeacherPublishHomeWrokColumn.DisciplineName));
				String disciplinCode = cursor.getString(cursor
						.getColumnIndex(TeacherPublishHomeWrokColumn.DisciplineCode));
				// The creation time is the insertTime default that was set when the row was
				// written, and it is read without decoding.
				String createTime = cursor.getString(cursor.getColumnIndex(TeacherPublishHomeWrokColumn.INSERT_TIME));
				String receipt = cursor.getString(cursor
						.getColumnIndex(TeacherPublishHomeWrokColumn.Receipt));
				String gradeCode = cursor.getString(cursor
						.getColumnIndex(TeacherPublishHomeWrokColumn.Grade_Code));
				String gradeName = cursor.getString(cursor
						.getColumnIndex(TeacherPublishHomeWrokColumn.Grade_Name));
				cursor.getString(cursor.getColumnIndex(TeacherPublishHomeWrokColumn.UserInfos));
				String fileUrl = cursor.getString(cursor
						.getColumnIndex(TeacherPublishHomeWrokColumn.FileUrl));
				String audioUrl = cursor.getString(cursor
						.getColumnIndex(TeacherPublishHomeWrokColumn.AudioUrl));
				String finishDate = cursor.getString(cursor
						.getColumnIndex(TeacherPublishHomeWrokColumn.EndDate));
				
				// The end date column is nullable, so its value goes through nullToString before
				// it is set on the bean.
				finishDate = CommonUtils.nullToString(finishDate);
				
				// Only title and content are decoded from base64 here. The grade, discipline,
				// source, catalog and receipt fields were stored as plain quoted text and are set
				// as read.
				title = CommonUtils.decodebase64(title);
				mPublishTaskBean.setTitle(title);
				mPublishTaskBean.setSourceId(sourceid);
				mPublishTaskBean.setSourceName(sourceName);
				mPublishTaskBean.setCatalogId(catalogId);
				mPublishTaskBean.setUserId(userId);
				mPublishTaskBean.setCatalogTitle(catalogName);
				mPublishTaskBean.setDisciplineCode(disciplinCode);
				mPublishTaskBean.setDisciplineName(disciplineName);
				mPublishTaskBean.setCreateTime(createTime);
				content = CommonUtils.decodebase64(content);
				mPublishTaskBean.setContent(content);
				mPublishTaskBean.setReceipt(receipt);
				mPublishTaskBean.setGradeName(gradeName);
				mPublishTaskBean.setGrade(gradeCode);
				mPublishTaskBean.setFinishDate(finishDate);
				
				CommonUtils.decodebase64(audioUrl);
				CommonUtils.decodebase64(fileUrl);
				cursor.close();
			}else {
				cursor.close();
				return null;
			}
			
		}
		return mPublishTaskBean;
	}

	/**
	 * Reads a summary of every draft owned by userId, newest insertTime first, loading only the
	 * columns needed for a list. Content, grade, URLs and receipt are not loaded.
	 */
	public static List<PublishTaskBean> getPublishTaskBeanList(
			Context context, String userId,String userType) {
		List<PublishTaskBean> mPublishTaskBeanList = new ArrayList<PublishTaskBean>();
		final DBHelper db = DBHelper.getInstance(context);
		StringBuffer mStringBuffer = new StringBuffer();
		mStringBuffer
				.append(" select "
						+ TeacherPublishHomeWrokColumn.UUID
						+ ","
						+ TeacherPublishHomeWrokColumn.Title
						+ ","
						+ TeacherPublishHomeWrokColumn.CatalogId
						+ ","
						+ TeacherPublishHomeWrokColumn.CatalogName
						+ ","
						+ TeacherPublishHomeWrokColumn.DisciplineCode
						+ ","
						+ TeacherPublishHomeWrokColumn.DisciplineName
						+ ","
						+ TeacherPublishHomeWrokColumn.SourceId
						+ ","
						+ TeacherPublishHomeWrokColumn.SourceName
						+ ","
						+ TeacherPublishHomeWrokColumn.INSERT_TIME
						+ " from "
						+ TeacherPublishHomeWrokColumn.TABLE_NAME 
						+ " where "
						+ TeacherPublishHomeWrokColumn.USER_ID
						+ "='"
						+ escapeSql(userId) + "'" + " order by "
						+ TeacherPublishHomeWrokColumn.INSERT_TIME
						+ " desc ");
		Cursor cursor = db.rawQuery(mStringBuffer.toString(), null);
		if (cursor != null)
			cursor.moveToFirst();
		int size = cursor.getCount();
		// Loops count times starting from the first row and advances once per pass, so each row is
		// visited exactly once and an empty result gives an empty list.
		for (int i = 0; i < size; i++) {
			String title = cursor.getString(cursor
					.getColumnIndex(TeacherPublishHomeWrokColumn.Title));
			// The title is the only summary field stored base64-encoded, so it is the only one
			// decoded.
			title = CommonUtils.decodebase64(title);
			String localId = cursor.getString(cursor
					.getColumnIndex(TeacherPublishHomeWrokColumn.UUID));
			String catalogId = cursor.getString(cursor
					.getColumnIndex(TeacherPublishHomeWrokColumn.CatalogId));
			String catalogName = cursor
					.getString(cursor
							.getColumnIndex(TeacherPublishHomeWrokColumn.CatalogName));
			String sourceid = cursor.getString(cursor
					.getColumnIndex(TeacherPublishHomeWrokColumn.SourceId));
			String sourceName = cursor.getString(cursor
					.getColumnIndex(TeacherPublishHomeWrokColumn.SourceName));
			String disciplineName = cursor
					.getString(cursor
							.getColumnIndex(TeacherPublishHomeWrokColumn.DisciplineName));
			String disciplinCode = cursor
					.getString(cursor
							.getColumnIndex(TeacherPublishHomeWrokColumn.DisciplineCode));
			String createTime = cursor.getString(cursor
					.getColumnIndex(TeacherPublishHomeWrokColumn.INSERT_TIME));
			PublishTaskBean mPublishTaskBean = new PublishTaskBean();
			mPublishTaskBean.setTitle(title);
			mPublishTaskBean.setSourceId(sourceid);
			mPublishTaskBean.setSourceName(sourceName);
			mPublishTaskBean.setCatalogId(catalogId);
			mPublishTaskBean.setCatalogTitle(catalogName);
			mPublishTaskBean.setDisciplineCode(disciplinCode);
			mPublishTaskBean.setDisciplineName(disciplineName);
			mPublishTaskBean.setCreateTime(createTime);
			mPublishTaskBean.setUserId(userId);
			// localId carries the row's uuid, which can be passed to getPublishTaskDetailBean,
			// delete or insert to reach this draft.
			mPublishTaskBean.setLocalId(localId);
			mPublishTaskBeanList.add(mPublishTaskBean);
			cursor.moveToNext();
		}
		// The cursor is closed after the loop, once every bean has had its values copied out.
		cursor.close();
		return mPublishTaskBeanList;
	}
}
