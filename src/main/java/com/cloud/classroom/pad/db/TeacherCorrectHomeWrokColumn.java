/*
 * Describes the local table for a teacher's correction draft, keyed by user, task and record,
 * holding the score, file, audio and text of the correction. The three overrides hand its name,
 * content URI and column map to the DatabaseColumn base class.
 */
package com.cloud.classroom.pad.db;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class TeacherCorrectHomeWrokColumn extends DatabaseColumn {
	/**
	 * uri
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.melvoza.phone.shiwai.provider/teachercorrecthomework");

	/**
	 * 表名称
	 */
	public static final String TABLE_NAME = "teachercorrecthomework";
	/**
	 * 列名称
	 */
	/**
	 * 创建时间
	 */
	public static final String INSERT_TIME = "insertTime";
	/**
	 * 用户ID
	 */
	public static final String UserId = "userId";
	/**
	 * 成绩
	 */
	public static final String Score = "score";

	/**
	 * 任务ID
	 */
	public static final String TaskId = "taskId";
	/**
	 * 作业ID
	 */
	public static final String RecordId = "recordId";
	
	/**
	 * 文件
	 */
	public static final String TfileUrl = "tfileUrl";
	/**
	 * 音频
	 */
	public static final String TaudioUrl = "taudioUrl";
	/**
	 * 文字内容
	 */
	public static final String TextContent = "textContent";

	/**
	 * Maps each column name to its SQL definition. userId, taskId and recordId are not null, score
	 * and the content fields are plain text, and insertTime has only a default of the local save
	 * time.
	 */
	private static final Map<String, String> mColumnMap;
	static {
		mColumnMap = new HashMap<String, String>();
		mColumnMap.put("_id", "integer primary key autoincrement");
		mColumnMap.put(INSERT_TIME, " default (datetime('now','localtime'))");
		mColumnMap.put(Score, "text");
		mColumnMap.put(TaskId, "text not null");
		mColumnMap.put(UserId, "text not null");
		mColumnMap.put(TaudioUrl, "text");
		mColumnMap.put(RecordId, "text not null");
		mColumnMap.put(TfileUrl, "text");
		mColumnMap.put(TextContent, "text");
	}

	@Override
	public String getTableName() {
		return TeacherCorrectHomeWrokColumn.TABLE_NAME;
	}

	@Override
	public Uri getTableContent() {
		return TeacherCorrectHomeWrokColumn.CONTENT_URI;
	}

	@Override
	protected Map<String, String> getTableMap() {
		return TeacherCorrectHomeWrokColumn.mColumnMap;
	}
}
