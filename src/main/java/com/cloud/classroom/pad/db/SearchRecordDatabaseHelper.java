/*
 * Stores, lists and clears search keywords through the shared DBHelper. insert deletes any
 * identical row and then adds a new one, so each keyword appears once and its latest use has the
 * highest _id. The list and clear methods share one WHERE clause whose empty-string parameters act
 * as wildcards.
 */
package com.cloud.classroom.pad.db;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history. An empty userId or productType filter matches every row; searching a word again
 * moves it to the top.
 */
public class SearchRecordDatabaseHelper {

	/**
	 * Each condition binds the same value twice. For userId "", the test ''='' is true, so the
	 * user column is ignored. For "u1", only rows with userId='u1' pass. Callers must bind four
	 * values in the order userId, userId, productType, productType.
	 */
	private static final String FILTER = " where (?='' or " + SearchRecordColumn.USER_ID
			+ "=?) and (?='' or " + SearchRecordColumn.PRODUCT_TYPE + "=?)";

	public static void insert(Context context, String userId, String keyWord, String productType) {
		DBHelper db = DBHelper.getInstance(context);
		try {
			// This delete uses exact equality rather than FILTER. An empty userId therefore
			// removes only rows stored with an empty userId.
			db.ExecSQL("delete from " + SearchRecordColumn.TABLE_NAME + " where "
					+ SearchRecordColumn.USER_ID + "=? and " + SearchRecordColumn.KEY_WORD
					+ "=? and " + SearchRecordColumn.PRODUCT_TYPE + "=?",
					new Object[] { userId, keyWord, productType });
			// The new row gets a larger _id than every existing row. A repeated keyword such as
			// "math" therefore moves from, say, _id 3 to _id 9 and sorts first.
			db.ExecSQL("insert into " + SearchRecordColumn.TABLE_NAME + " ("
					+ SearchRecordColumn.USER_ID + "," + SearchRecordColumn.KEY_WORD + ","
					+ SearchRecordColumn.PRODUCT_TYPE + ") values (?,?,?)",
					new Object[] { userId, keyWord, productType });
		} catch (Exception e) {
			// Failures are only printed, so the caller cannot tell whether the keyword was saved.
			e.printStackTrace();
		}
	}

	/**
	 * Newest first.
	 */
	public static List<String> getKeyWordList(Context context, String userId, String productType) {
		List<String> keyWords = new ArrayList<String>();
		Cursor c = DBHelper.getInstance(context).rawQuery(
				"select " + SearchRecordColumn.KEY_WORD + " from " + SearchRecordColumn.TABLE_NAME
						+ FILTER + " order by _id desc",
				new String[] { userId, userId, productType, productType });
		while (c.moveToNext()) {
			keyWords.add(c.getString(0));
		}
		c.close();
		return keyWords;
	}

	/**
	 * With both filters empty, this clears the whole table.
	 */
	public static void deleteAllSearchRecords(Context context, String userId, String productType) {
		try {
			DBHelper.getInstance(context).ExecSQL(
					"delete from " + SearchRecordColumn.TABLE_NAME + FILTER,
					new Object[] { userId, userId, productType, productType });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
