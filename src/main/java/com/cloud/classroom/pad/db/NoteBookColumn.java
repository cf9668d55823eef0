/*
 * Defines the notebook table of saved words: its name, a content URI, and a column map with an
 * autoincrement key, a required word column and an insertTime stamped with local time by default.
 * All three reach the DatabaseColumn base through the overrides.
 */
package com.cloud.classroom.pad.db;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class NoteBookColumn extends DatabaseColumn{



	public static final String INSERT_TIME = "insertTime";
	public static final String WORD = "word";

	public static final String TABLE_NAME = "notebook";

	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ "com.melvoza.phone.shiwai.provider" + "/" + TABLE_NAME);

	private static final Map<String, String> columnSchema = new HashMap<String, String>(); 
	static {
		columnSchema.put("_id", "integer primary key autoincrement");
		columnSchema.put(INSERT_TIME, "not null default (datetime('now','localtime'))");

		columnSchema.put(WORD, "text not null");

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
