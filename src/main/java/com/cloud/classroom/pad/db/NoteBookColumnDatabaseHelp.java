/*
 * Adds, deletes and lists notebook words through the DBHelper singleton, assembling SQL as
 * strings. insert leaves insertTime to the table default, and getWordList orders by that stamp,
 * newest first, turning each row into a NoteBook. Each value is wrapped in single quotes after
 * escapeSql doubles any quotes inside it.
 */
package com.cloud.classroom.pad.db;

import android.content.Context;
import android.database.Cursor;

import com.cloud.classroom.bean.NoteBook;

import java.util.ArrayList;
import java.util.List;

public class NoteBookColumnDatabaseHelp {



	public static void insert(Context context, String word) {
		DBHelper db = DBHelper.getInstance(context);
		StringBuffer sb = new StringBuffer();
		sb.append(" insert into " + NoteBookColumn.TABLE_NAME + " (");
		sb.append(NoteBookColumn.WORD + ") values (");

		sb.append("'" + escapeSql(word) + "')");


		// Failures are printed and swallowed, so the word is simply not saved.
		try {
			db.ExecSQL(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The argument is compared with the insertTime column, so rows go only when it equals a stored
	 * time, such as a NoteBook's record time.
	 */
	public static void deleteSearchRecord(Context context, String word) {

			DBHelper db = DBHelper.getInstance(context);

			StringBuffer sb = new StringBuffer();
			sb.append(" delete  from " + NoteBookColumn.TABLE_NAME);
			sb.append(" where " + NoteBookColumn.INSERT_TIME + "='"
					+ escapeSql(word) + "'");
			try {
				db.ExecSQL(sb.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public static List<NoteBook> getWordList(Context context) {

		List<NoteBook> wordList = new ArrayList<NoteBook>();

		String searchRecord;
		String insertTime;

		DBHelper db = DBHelper.getInstance(context);
		StringBuffer sb = new StringBuffer();
		sb.append(" select *  from ");
		sb.append(NoteBookColumn.TABLE_NAME);

		sb.append(" order by " + NoteBookColumn.INSERT_TIME + " desc ");

		Cursor c = db.rawQuery(sb.toString(), null);
		if (null != c) {
			c.moveToFirst();
		}

		int count = c.getCount();

		// Each pass reads the current row and then advances, so the list keeps the query's
		// newest-first order.
		for (int i = 0; i < count; i++) {

			searchRecord = c.getString(c
					.getColumnIndex(NoteBookColumn.WORD));
			insertTime = c.getString(c
					.getColumnIndex(NoteBookColumn.INSERT_TIME));

			NoteBook noteBook = new NoteBook();
			noteBook.setRecordtime(insertTime);
			noteBook.setWebtext(searchRecord);
			
			wordList.add(noteBook);
			c.moveToNext();
		}
		c.close();

		return wordList;
	}

	// Doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escapeSql(String value) {
		// For example it's becomes it''s, and a null argument becomes the text null through
		// String.valueOf.
		return String.valueOf(value).replace("'", "''");
	}

}
