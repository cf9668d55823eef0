/*
 * Describes the SQLite table of download records. It defines the table name, a content URI built
 * from the provider authority plus that name, and a map from each column name to its SQL type and
 * constraint text. The three overrides hand these to the DatabaseColumn base.
 * DownLoadColumnDatabaseHelper uses the column-name constants when it builds its insert, update,
 * select and delete statements.
 */
package com.cloud.classroom.pad.db;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class DownLoadColumn extends DatabaseColumn{



	public static final String INSERT_TIME = "insertTime";
	public static final String USER_ID = "userId";


	public static final String DownloadId = "downloadId";
	public static final String DownloadName = "downloadName";
	public static final String DownloadUrL = "downloadUrl";
	public static final String DownloadIcon = "downloadIcon";
	public static final String DownloadFileType = "downloadFileType";
	public static final String DownloadFileRelativePath = "downloadFileRelativePath";


	public static final String DownLoadObjectJsonStr = "json";

	public static final String TABLE_NAME = "download";

	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ "com.melvoza.phone.shiwai.provider" + "/" + TABLE_NAME);

	/**
	 * HashMap keeps no insertion order, so nothing may rely on the columns coming back in the
	 * order they are put here.
	 */
	private static final Map<String, String> columnSchema = new HashMap<String, String>(); 
	static {
		columnSchema.put("_id", "integer primary key autoincrement");
		// SQLite stamps insertTime with the local date-time when an insert leaves it out, and the
		// helper's newest-first listing sorts on that stamp.
		columnSchema.put(INSERT_TIME, "not null default (datetime('now','localtime'))");
		columnSchema.put(USER_ID, "text");


		columnSchema.put(DownloadId, "text");
		columnSchema.put(DownloadName, "text");
		// The URL and file type are the only required columns besides the key; the helper treats
		// the encoded URL as the record's identity.
		columnSchema.put(DownloadUrL, "text not null");
		columnSchema.put(DownloadIcon, "text");
		columnSchema.put(DownloadFileType, "text not null");
		columnSchema.put(DownloadFileRelativePath, "text");


		columnSchema.put(DownLoadObjectJsonStr, "text");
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
