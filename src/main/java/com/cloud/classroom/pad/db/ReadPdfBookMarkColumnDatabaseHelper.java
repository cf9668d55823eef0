/*
 * Adds, removes and lists pdf bookmarks through DBHelper, with rows keyed by user, file path and
 * file id. Arguments are bound as given, without the null-to-empty step the product helper uses.
 * The insert and delete methods catch and print exceptions, but the list read does not.
 */
package com.cloud.classroom.pad.db;

import android.content.Context;
import android.database.Cursor;

import com.cloud.classroom.bean.BookMarkBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bookmarks of pdf books, by user and file; bookMark is the marked page.
 */
public class ReadPdfBookMarkColumnDatabaseHelper {

	/**
	 * Shared where clause; its placeholders take user, path and id in that order, so every
	 * argument array starts with those three.
	 */
	private static final String FILE = ReadPdfBookMarkColumn.USER_ID + "=? and "
			+ ReadPdfBookMarkColumn.FILE_PATH + "=? and " + ReadPdfBookMarkColumn.FILE_ID + "=?";

	public static void insert(Context context, String userId, String filePath, String fileId,
			String bookMark) {
		try {
			// There is no check for an existing row, so marking the same page twice stores two
			// rows; _id and insertTime come from column defaults.
			DBHelper.getInstance(context).ExecSQL("insert into " + ReadPdfBookMarkColumn.TABLE_NAME
					+ " (" + ReadPdfBookMarkColumn.USER_ID + "," + ReadPdfBookMarkColumn.FILE_PATH + ","
					+ ReadPdfBookMarkColumn.FILE_ID + "," + ReadPdfBookMarkColumn.BOOK_MARK
					+ ") values (?,?,?,?)", new Object[] { userId, filePath, fileId, bookMark });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void delete(Context context, String userId, String filePath, String fileId,
			String bookMark) {
		try {
			// Removes every row for that page, including any duplicates.
			DBHelper.getInstance(context).ExecSQL("delete from " + ReadPdfBookMarkColumn.TABLE_NAME
					+ " where " + FILE + " and " + ReadPdfBookMarkColumn.BOOK_MARK + "=?",
					new Object[] { userId, filePath, fileId, bookMark });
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
		Cursor c = DBHelper.getInstance(context).rawQuery("select * from "
				+ ReadPdfBookMarkColumn.TABLE_NAME + " where " + FILE + " order by _id desc",
				new String[] { userId, filePath, fileId });
		while (c.moveToNext()) {
			// Only the mark and the insert time come from the row. The four middle slots, which
			// the text helper fills with catalog, page, font and style, get empty strings because
			// this table has no such columns.
			list.add(new BookMarkBean(
					c.getString(c.getColumnIndex(ReadPdfBookMarkColumn.BOOK_MARK)), "", "", "", "",
					c.getString(c.getColumnIndex(ReadPdfBookMarkColumn.INSERT_TIME))));
		}
		c.close();
		return list;
	}
}
