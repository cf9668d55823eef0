/*
 * Manages text-book bookmarks through DBHelper. A mark is identified by seven values: user, file
 * id, path, catalog, page, font and style. hasRecord and delete match all seven, while
 * getBookMarkList matches only the first three and so returns marks made under any font or style.
 * insert does not look for an existing row, so duplicates are kept out only by checking hasRecord
 * first.
 */
package com.cloud.classroom.pad.db;

import android.content.Context;
import android.database.Cursor;

import com.cloud.classroom.bean.BookMarkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bookmarks of text books, by user and file. A mark is the page at catalog and page number as
 * laid out with one font and style.
 */
public class ReadTxtBookMarkColumnDatabaseHelper {

	/**
	 * The seven placeholders run user, file id, path, catalog, page, font, style; the argument
	 * arrays of hasRecord and delete follow this order.
	 */
	private static final String MARK = ReadTxtBookMarkColumn.USER_ID + "=? and "
			+ ReadTxtBookMarkColumn.FILE_ID + "=? and " + ReadTxtBookMarkColumn.FILE_PATH
			+ "=? and " + ReadTxtBookMarkColumn.CATALOG_NUM + "=? and "
			+ ReadTxtBookMarkColumn.PAGE_NUM + "=? and " + ReadTxtBookMarkColumn.TXT_FONT
			+ "=? and " + ReadTxtBookMarkColumn.TXT_STYLE + "=?";

	/**
	 * Takes fileId before filePath, the reverse of the pdf helper's insert.
	 */
	public static void insert(Context context, String userId, String fileId, String filePath,
			String catalogNum, String pageNum, String txtFont, String txtStyle, String bookMark) {
		try {
			DBHelper.getInstance(context).ExecSQL("insert into " + ReadTxtBookMarkColumn.TABLE_NAME
					+ " (" + ReadTxtBookMarkColumn.USER_ID + "," + ReadTxtBookMarkColumn.FILE_ID + ","
					+ ReadTxtBookMarkColumn.FILE_PATH + "," + ReadTxtBookMarkColumn.CATALOG_NUM + ","
					+ ReadTxtBookMarkColumn.PAGE_NUM + "," + ReadTxtBookMarkColumn.TXT_FONT + ","
					+ ReadTxtBookMarkColumn.TXT_STYLE + "," + ReadTxtBookMarkColumn.BOOK_MARK
					+ ") values (?,?,?,?,?,?,?,?)", new Object[] { userId, fileId, filePath,
					catalogNum, pageNum, txtFont, txtStyle, bookMark });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean hasRecord(Context context, String userId, String fileId, String filePath,
			String catalogNum, String pageNum, String txtFont, String txtStyle) {
		// True for any number of matching rows; the bookMark text plays no part in the match.
		Cursor c = DBHelper.getInstance(context).rawQuery(
				"select _id from " + ReadTxtBookMarkColumn.TABLE_NAME + " where " + MARK,
				new String[] { userId, fileId, filePath, catalogNum, pageNum, txtFont, txtStyle });
		boolean has = c.getCount() > 0;
		c.close();
		return has;
	}

	public static void delete(Context context, String userId, String fileId, String filePath,
			String catalogNum, String pageNum, String txtFont, String txtStyle) {
		try {
			// Removes every row matching all seven values, whatever its bookMark text.
			DBHelper.getInstance(context).ExecSQL(
					"delete from " + ReadTxtBookMarkColumn.TABLE_NAME + " where " + MARK,
					new Object[] { userId, fileId, filePath, catalogNum, pageNum, txtFont, txtStyle });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The file's marks, newest first.
	 */
	public static List<BookMarkBean> getBookMarkList(Context context, String userId,
			String filePath, String fileId) {
		List<BookMarkBean> list = new ArrayList<BookMarkBean>();
		// This method takes filePath before fileId, unlike insert, hasRecord and delete; the query
		// binds them back in column order, fileId then path.
		Cursor c = DBHelper.getInstance(context).rawQuery(
				"select * from " + ReadTxtBookMarkColumn.TABLE_NAME + " where "
						+ ReadTxtBookMarkColumn.USER_ID + "=? and " + ReadTxtBookMarkColumn.FILE_ID
						+ "=? and " + ReadTxtBookMarkColumn.FILE_PATH + "=? order by _id desc",
				new String[] { userId, fileId, filePath });
		while (c.moveToNext()) {
			// The order is mark, catalog, page, font, style, insert time; the pdf helper fills the
			// middle four with empty strings.
			list.add(new BookMarkBean(
					c.getString(c.getColumnIndex(ReadTxtBookMarkColumn.BOOK_MARK)),
					c.getString(c.getColumnIndex(ReadTxtBookMarkColumn.CATALOG_NUM)),
					c.getString(c.getColumnIndex(ReadTxtBookMarkColumn.PAGE_NUM)),
					c.getString(c.getColumnIndex(ReadTxtBookMarkColumn.TXT_FONT)),
					c.getString(c.getColumnIndex(ReadTxtBookMarkColumn.TXT_STYLE)),
					c.getString(c.getColumnIndex(ReadTxtBookMarkColumn.INSERT_TIME))));
		}
		c.close();
		return list;
	}
}
