/*
 * Declares the text bookmark table in the same way as the pdf one, adding catalog number, page
 * number, font and style columns. All four are text, so "5" and "05" are different pages.
 */
package com.cloud.classroom.pad.db;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Schema for the bookmarks of text books: the page a mark points at is its catalog, page, font and style.
 */
public class ReadTxtBookMarkColumn extends DatabaseColumn{

	public static final String INSERT_TIME = "insertTime";
	public static final String USER_ID = "userId";
	public static final String FILE_ID = "fileId";
	public static final String FILE_PATH = "filePath";
	public static final String CATALOG_NUM = "catalogNum";
	public static final String PAGE_NUM = "pageNum";
	public static final String TXT_FONT = "txtFont";
	public static final String TXT_STYLE = "txtStyle";
	public static final String BOOK_MARK = "bookMark";

	public static final String TABLE_NAME = "readtxtbookmark";

	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ "com.melvoza.phone.shiwai.provider" + "/" + TABLE_NAME);

	/**
	 * A HashMap keeps no column order, so columns must be read by name.
	 */
	private static final Map<String, String> columnSchema = new HashMap<String, String>(); 
	static {
		columnSchema.put("_id", "integer primary key autoincrement");
		// Set to the local time at insert, so the helper never passes it.
		columnSchema.put(INSERT_TIME, "not null default (datetime('now','localtime'))");
		columnSchema.put(USER_ID, "text default ('')");
		columnSchema.put(FILE_ID, "text default ('')");
		columnSchema.put(FILE_PATH, "text default ('')");
		columnSchema.put(CATALOG_NUM, "text default ('')");
		columnSchema.put(PAGE_NUM, "text default ('')");
		columnSchema.put(TXT_FONT, "text default ('')");
		columnSchema.put(TXT_STYLE, "text default ('')");
		// Unlike the pdf table, bookMark here defaults to empty and accepts NULL.
		columnSchema.put(BOOK_MARK, "text default ('')");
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
