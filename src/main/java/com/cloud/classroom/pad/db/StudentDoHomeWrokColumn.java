/*
 * Describes the local SQLite table that keeps one student homework draft per user and task: its
 * table name, its content URI and its column definitions, which the DatabaseColumn base class
 * reads through the three overrides below.
 */
package com.cloud.classroom.pad.db;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class StudentDoHomeWrokColumn extends DatabaseColumn {
	/**
	 * uri
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.melvoza.phone.shiwai.provider/studentdohomework");

	/**
	 * 表名称
	 */
	public static final String TABLE_NAME = "studentdohomework";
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
	public static final String USER_ID = "userId";

	/**
	 * 任务ID
	 */
	public static final String TaskId = "taskId";
	/**
	 * 文件
	 */
	public static final String SfileUrl = "sfileUrl";
	/**
	 * 音频
	 */
	public static final String SaudioUrl = "saudioUrl";
	/**
	 * 文字内容
	 */
	public static final String TextContent = "textContent";

	/**
	 * Maps each column name to the SQL text that follows it in its definition. userId and taskId
	 * are not null. insertTime has no type, only a default set to the local time of insertion.
	 */
	private static final Map<String, String> mColumnMap;
	static {
		mColumnMap = new HashMap<String, String>();
		mColumnMap.put("_id", "integer primary key autoincrement");
		mColumnMap.put(INSERT_TIME, " default (datetime('now','localtime'))");
		mColumnMap.put(USER_ID, "text not null");
		mColumnMap.put(TaskId, "text not null");
		mColumnMap.put(SaudioUrl, "text");
		mColumnMap.put(SfileUrl, "text");
		mColumnMap.put(TextContent, "text");
	}

	@Override
	public String getTableName() {
		return StudentDoHomeWrokColumn.TABLE_NAME;
	}

	@Override
	public Uri getTableContent() {
		return StudentDoHomeWrokColumn.CONTENT_URI;
	}

	@Override
	protected Map<String, String> getTableMap() {
		return StudentDoHomeWrokColumn.mColumnMap;
	}
}
