/*
 * Declares the pdf bookmark table. It names the columns as constants, gives a content URI, and
 * holds a static name-to-type map that DatabaseColumn turns into the create statement.
 */
package com.cloud.classroom.pad.db;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Schema for the bookmarks of pdf books: one row per marked page.
 */
public class ReadPdfBookMarkColumn extends DatabaseColumn{

	public static final String INSERT_TIME = "insertTime";
	public static final String USER_ID = "userId";
	public static final String FILE_ID = "fileId";
	public static final String FILE_PATH = "filePath";
	public static final String BOOK_MARK = "bookMark";

	public static final String TABLE_NAME = "readpdfbookmark";

	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ "com.melvoza.phone.shiwai.provider" + "/" + TABLE_NAME);

	/**
	 * A HashMap keeps no column order, so the created table may list columns in any order; code
	 * must look columns up by name, as the helpers do with getColumnIndex.
	 */
	private static final Map<String, String> columnSchema = new HashMap<String, String>(); 
	static {
		columnSchema.put("_id", "integer primary key autoincrement");
		// Filled with the local time when a row is inserted, so inserts leave it out.
		columnSchema.put(INSERT_TIME, "not null default (datetime('now','localtime'))");
		columnSchema.put(USER_ID, "text default ('')");
		columnSchema.put(FILE_ID, "text default ('')");
		columnSchema.put(FILE_PATH, "text default ('')");
		// The only column here that rejects NULL, so an insert with a null bookMark fails with a
		// constraint error.
		columnSchema.put(BOOK_MARK, "text not null");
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
