/*
 * Shares one SQLite helper across the app and builds the schema from the TABLES list. Each
 * DatabaseColumn there supplies its own create statement and table name. Callers go through
 * getInstance and then use ExecSQL or rawQuery, which fetch the writable or readable database on
 * each call.
 */
package com.cloud.classroom.pad.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's one SQLite database, "ClassRoom" (BackupTask copies databases/ClassRoom), holding
 * every table the *Column classes describe.
 */
public class DBHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "ClassRoom";
	/**
	 * Raising this makes onUpgrade drop every listed table and recreate it empty, so all stored
	 * rows are lost.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * Only tables listed here are created or dropped, in this order.
	 */
	private static final DatabaseColumn[] TABLES = { new DownLoadColumn(), new NoteBookColumn(),
			new ProductSourceColumn(), new StudentDoHomeWrokColumn(),
			new TeacherCorrectHomeWrokColumn(), new TeacherPublishHomeWrokColumn(),
			new SearchRecordColumn(), new ReadTxtBookMarkColumn(), new ReadPdfBookMarkColumn() };

	private static DBHelper instance;

	private DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Synchronized so that two threads cannot build two helpers. The application context keeps the
	 * static field from holding an activity.
	 */
	public static synchronized DBHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DBHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (DatabaseColumn table : TABLES) {
			db.execSQL(table.getCreateTableSql());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (DatabaseColumn table : TABLES) {
			db.execSQL("drop table if exists " + table.getTableName());
		}
		// Recreates the tables after dropping them.
		onCreate(db);
	}

	public void ExecSQL(String sql) {
		getWritableDatabase().execSQL(sql);
	}

	public void ExecSQL(String sql, Object[] bindArgs) {
		getWritableDatabase().execSQL(sql, bindArgs);
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return getReadableDatabase().rawQuery(sql, selectionArgs);
	}
}
