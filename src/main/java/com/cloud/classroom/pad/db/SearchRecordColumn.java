/*
 * Describes the search history table to the shared column base class: its table name, content URI,
 * and a map from each column name to its SQL type and constraints.
 */
package com.cloud.classroom.pad.db;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Schema for the search history table: one row per searched keyword, by user and product type.
 */
public class SearchRecordColumn extends DatabaseColumn{

	public static final String INSERT_TIME = "insertTime";
	public static final String USER_ID = "userId";
	public static final String KEY_WORD = "keyWord";
	public static final String PRODUCT_TYPE = "productType";

	public static final String TABLE_NAME = "searchrecord";

	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ "com.melvoza.phone.shiwai.provider" + "/" + TABLE_NAME);

	/**
	 * Maps each column name to its SQL definition. Because this is a HashMap, it keeps no
	 * insertion order.
	 */
	private static final Map<String, String> columnSchema = new HashMap<String, String>(); 
	static {
		// An autoincrement _id only grows, so SearchRecordDatabaseHelper can sort by _id
		// descending to get the newest rows first.
		columnSchema.put("_id", "integer primary key autoincrement");
		// SQLite fills the local time when a row is inserted. That is why the helper's insert
		// names only the other three columns.
		columnSchema.put(INSERT_TIME, "not null default (datetime('now','localtime'))");
		columnSchema.put(USER_ID, "text default ('')");
		columnSchema.put(KEY_WORD, "text not null");
		columnSchema.put(PRODUCT_TYPE, "text default ('')");
	};

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public Uri getTableContent() {
		return CONTENT_URI;
	}

	@Override
	protected Map<String, String> getTableMap()  {
		return columnSchema;
	}
}
