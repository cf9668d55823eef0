/*
 * Describes the local table of a teacher's unpublished homework assignment: its name, its content
 * URI and its column map, all supplied to the DatabaseColumn base class. Each row is identified by
 * a generated uuid together with the owning user id. It carries the title, content, grade,
 * discipline, source, catalog, attachment URLs, receipt, recipient info and end date as text.
 */
package com.cloud.classroom.pad.db;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class TeacherPublishHomeWrokColumn extends DatabaseColumn {
	/**
	 * uri
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.melvoza.phone.shiwai.provider/publishhomework");

	/**
	 * 表名称
	 */
	public static final String TABLE_NAME = "publishhomework";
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
	 * 作业ID
	 */
	public static final String UUID = "uuid";

	/**
	 * 年级
	 */
	public static final String Grade_Code = "grade";
	/**
	 * 年级名称
	 */
	public static final String Grade_Name = "gradeName";
	/**
	 * 标题
	 */
	public static final String Title = "title";
	/**
	 * 来源
	 */
	public static final String SourceId = "sourceId";
	/**
	 * 来源名称
	 */
	public static final String SourceName = "sourceName";
	/**
	 * 类别
	 */
	public static final String CatalogId = "catalogId";
	/**
	 * 类别名称
	 */
	public static final String CatalogName = "catalogName";
	/**
	 * 文字内容
	 */
	public static final String Content = "content";
	/**
	 * 学科
	 */
	public static final String DisciplineCode = "disciplineCode";
	/**
	 * 学科名称
	 */
	public static final String DisciplineName = "disciplineName";
	/**
	 * 文件
	 */
	public static final String FileUrl = "fileUrl";
	/**
	 * 音频
	 */
	public static final String AudioUrl = "audioUrl";
	/**
	 * 回执
	 */
	public static final String Receipt = "receipt";
	/**
	 * 对象信息
	 */
	public static final String UserInfos = "userInfos";
	/**
	 * 截止日期
	 */
	public static final String EndDate = "endDate";

	/**
	 * Maps each column name to its SQL definition. Only uuid is not null, so a row may lack a user
	 * id, and insertTime has only a default of the local save time.
	 */
	private static final Map<String, String> mColumnMap;
	static {
		mColumnMap = new HashMap<String, String>();
		mColumnMap.put("_id", "integer primary key autoincrement");
		// With no type given, SQLite gives this column no declared affinity. Its default,
		// datetime('now','localtime'), fills it with the local date and time as text whenever an
		// insert omits it.
		mColumnMap.put(INSERT_TIME, " default (datetime('now','localtime'))");
		// uuid is required because insert always supplies it, and both delete and the detail query
		// look rows up by it.
		mColumnMap.put(UUID, "text not null");
		mColumnMap.put(USER_ID, "text");
		mColumnMap.put(Grade_Code, "text");
		mColumnMap.put(Grade_Name, "text");
		mColumnMap.put(Title, "text");
		mColumnMap.put(SourceId, "text");
		mColumnMap.put(SourceName, "text");
		mColumnMap.put(CatalogId, "text");
		mColumnMap.put(CatalogName, "text");
		mColumnMap.put(Content, "text");
		mColumnMap.put(DisciplineCode, "text");
		mColumnMap.put(DisciplineName, "text");
		mColumnMap.put(FileUrl, "text");
		mColumnMap.put(AudioUrl, "text");
		mColumnMap.put(Receipt, "text");
		mColumnMap.put(UserInfos, "text");
		mColumnMap.put(EndDate, "text");
	}

	@Override
	public String getTableName() {
		return TeacherPublishHomeWrokColumn.TABLE_NAME;
	}

	@Override
	public Uri getTableContent() {
		return TeacherPublishHomeWrokColumn.CONTENT_URI;
	}

	@Override
	protected Map<String, String> getTableMap() {
		return TeacherPublishHomeWrokColumn.mColumnMap;
	}
}
