/*
 * Stores and reads download records in the download table through the DBHelper singleton, building
 * each SQL statement as a string. insert acts as an upsert keyed on the encoded download URL: it
 * asks hasDownLoadRecord whether that URL exists, then runs update or insertRecord. URL, name,
 * icon, relative path and extra JSON pass through CommonUtils.encodebase64 on write and
 * decodebase64 on read. Source id, user id and file type are stored as plain text with quotes
 * doubled by escapeSql. toJson2 writes the module-specific JSON and fillFromJson restores it when
 * getDownLoadRecordList rebuilds the beans.
 */
package com.cloud.classroom.pad.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.cloud.classroom.audiorecord.MP3FileBean;
import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.download.DownLoadFileBean;
import com.cloud.classroom.utils.CommonUtils;
import com.cloud.classroom.utils.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DownLoadColumnDatabaseHelper {



	/**
	 * Returns every row as a DownLoadFileBean, newest first by insertTime; the userId argument
	 * does not enter the query.
	 */
	public static List<DownLoadFileBean> getDownLoadRecordList(Context context,
			String userId) {
		List<DownLoadFileBean> fileBean = new ArrayList<DownLoadFileBean>();

		String sourceId;
		String downloadUrl;
		String iconUrl;
		String name;
		String fileType;
		String filePath;
		String downloadJsonStr;

		DBHelper db = DBHelper.getInstance(context);
		StringBuffer sb = new StringBuffer();
		sb.append(" select *  from ");
		sb.append("download order by insertTime desc ");
		LogUtil.v(sb.toString());

		Cursor c = db.rawQuery(sb.toString(), null);
		if (null != c) {
			c.moveToFirst();
		}
		int count = c.getCount();
		LogUtil.v("sql", c.getCount() + "");

		// The cursor starts on the first row and advances once per pass, so count passes visit
		// each row exactly once.
		for (int i = 0; i < count; i++) {

			sourceId = c.getString(c.getColumnIndex(DownLoadColumn.DownloadId));
			
			// Columns written through encodebase64 are decoded here, while sourceId and fileType
			// were stored plain and are read as they are.
			downloadUrl = CommonUtils.decodebase64(c.getString(
					c.getColumnIndex(DownLoadColumn.DownloadUrL)));
			
			iconUrl = CommonUtils.decodebase64(c.getString(
					c.getColumnIndex(DownLoadColumn.DownloadIcon)));
			
			name = CommonUtils.decodebase64(c.getString(
					c.getColumnIndex(DownLoadColumn.DownloadName)));
			
			fileType = c.getString(c
					.getColumnIndex(DownLoadColumn.DownloadFileType));
			
			filePath = CommonUtils.decodebase64(c.getString(c
					.getColumnIndex(DownLoadColumn.DownloadFileRelativePath)));
			
			downloadJsonStr = CommonUtils
					.decodebase64(c.getString(c
							.getColumnIndex(DownLoadColumn.DownLoadObjectJsonStr)));

			DownLoadFileBean localDownLoadFileBean = null;

			// "-1" marks a record without an icon
			if (TextUtils.isEmpty(iconUrl) || iconUrl.equals("-1")) {
				localDownLoadFileBean = new DownLoadFileBean(downloadUrl, name, fileType, filePath);
			} else if (!TextUtils.isEmpty(iconUrl)) {
				localDownLoadFileBean = new DownLoadFileBean(downloadUrl, name, iconUrl, fileType, filePath);
			}

			// Runs after construction because it picks the JSON type from the bean's module name.
			fillFromJson(localDownLoadFileBean, downloadJsonStr);
			localDownLoadFileBean.setSourceId(sourceId);
			
			fileBean.add(localDownLoadFileBean);
			c.moveToNext();
		}
		c.close();

		return fileBean;
	}

	/**
	 * Restores the module-specific object from stored JSON. The four product modules get a
	 * ProductResourceBean. listen gets an MP3FileBean, and that bean's own ProductResourceBean is
	 * also copied onto the download bean. Parse exceptions are printed and leave the bean without
	 * the object, other module names are ignored, and the return value is always the empty string.
	 */
	private static String fillFromJson(DownLoadFileBean downLoadFile,
			String downloadJsonStr) {

		if (downLoadFile.getModularName().equals("ebook")
				|| downLoadFile.getModularName().equals("microClass")
				|| downLoadFile.getModularName().equals("readingBook")
				|| downLoadFile.getModularName().equals("appLication")) {

			try {
				downLoadFile.setProductResourceBean(new Gson()
						.fromJson(downloadJsonStr, ProductResourceBean.class));

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (downLoadFile.getModularName().equals("listen")) {
			try {
				MP3FileBean mp3FileBean = new Gson().fromJson(downloadJsonStr,
						MP3FileBean.class);

				downLoadFile.setMP3FileBean(mp3FileBean);
				downLoadFile
				.setProductResourceBean(mp3FileBean.getProductResourceBean());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";

	}

	/**
	 * Counterpart of fillFromJson that serializes the object matching the module name. It returns
	 * the empty string when the module has no extra object, the object is null, or Gson throws, so
	 * the json column then holds the encoding of an empty string.
	 */
	private static String toJson2(DownLoadFileBean downLoadFileBean) {
		String fileBeanJson = "";
		if (downLoadFileBean.getModularName().equals("ebook")
				|| downLoadFileBean.getModularName().equals("microClass")
				|| downLoadFileBean.getModularName().equals("readingBook")
				|| downLoadFileBean.getModularName().equals("appLication")) {
			ProductResourceBean productResourceBean = downLoadFileBean
					.getProductResourceBean();

			if (productResourceBean != null) {
				try {
					fileBeanJson = new Gson().toJson(productResourceBean);
				} catch (Exception e) {
					e.printStackTrace();
					fileBeanJson = "";
				}
			}

		} else if (downLoadFileBean.getModularName().equals("listen")) {
			MP3FileBean mp3FileBean = downLoadFileBean.getMP3FileBean();

			if (mp3FileBean != null) {
				try {
					fileBeanJson = new Gson().toJson(mp3FileBean);
				} catch (Exception e) {
					e.printStackTrace();
					fileBeanJson = "";
				}
			}
		}

		return fileBeanJson;

	}

	/**
	 * Builds one INSERT over eight columns, leaving _id and insertTime to their defaults. The name
	 * column is filled from getsFileDes and the file-type column from getModularName, the values
	 * the reader later passes back to the bean constructor.
	 */
	private static void insertRecord(Context context, String userId,
			DownLoadFileBean downLoadFileBean) {

		if (downLoadFileBean != null) {
			DBHelper db = DBHelper.getInstance(context);
			// The icon URL passes through nullToString before encoding, so that a missing icon
			// still yields a value to store.
			String iconUrl = CommonUtils.nullToString(downLoadFileBean
					.getWebFileIconUrl());
			StringBuffer sb = new StringBuffer();
			sb.append(" insert into "
					+ DownLoadColumn.TABLE_NAME
					+ " ("
					+ DownLoadColumn.USER_ID + ","
					+ DownLoadColumn.DownloadUrL + "," + DownLoadColumn.DownloadName
					+ "," + DownLoadColumn.DownLoadObjectJsonStr + ","
					+ DownLoadColumn.DownloadFileRelativePath + ","
					+ DownLoadColumn.DownloadIcon + "," + DownLoadColumn.DownloadId
					+ "," + DownLoadColumn.DownloadFileType + ") values (");
			sb.append("'" + escapeSql(userId) + "',");
			sb.append("'" + CommonUtils.encodebase64(downLoadFileBean.getDownloadURL()) + "',");
			sb.append("'" + CommonUtils.encodebase64(downLoadFileBean.getsFileDes()) + "',");
			
			sb.append("'" + CommonUtils.encodebase64(toJson2(downLoadFileBean)) + "',");
			
			sb.append("'" + CommonUtils.encodebase64(downLoadFileBean.getRelativePath()) + "',");
			sb.append("'" + CommonUtils.encodebase64(iconUrl) + "',");
			sb.append("'" + escapeSql(downLoadFileBean.getSourceId()) + "',");
			sb.append("'" + escapeSql(downLoadFileBean.getModularName()) + "')");

			// Execution errors are printed and swallowed, so a failed write leaves no row and the
			// caller is not told.
			try {
				LogUtil.v("sql", sb.toString());
				db.ExecSQL(sb.toString());

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}



	/**
	 * True when any row's downloadUrl equals the given URL (stored Base64-encoded), across all users.
	 */
	public static boolean hasDownLoadRecord(Context context, String userId,
			String downloadUrl) {
		DBHelper db = DBHelper.getInstance(context);
		StringBuffer sb = new StringBuffer();
		sb.append(" select *  from ");
		// Rows hold the encoded URL, so the argument is encoded the same way before comparison.
		sb.append("download where downloadUrl='" + escapeSql(CommonUtils.encodebase64(downloadUrl)) + "'");
		LogUtil.v(sb.toString());

		Cursor c = db.rawQuery(sb.toString(), null);
		if (null != c) {
			c.moveToFirst();
		}

		int count = c.getCount();
		c.close();
		return count > 0;

	}

	/**
	 * An existing row with the same URL is overwritten, otherwise a new one is added; a null bean
	 * does nothing.
	 */
	public static void insert(Context context, String userId,
			DownLoadFileBean downLoadFileBean) {
		if (downLoadFileBean != null) {
			if (hasDownLoadRecord(context, userId,
					downLoadFileBean.getDownloadURL())) {
				update(context, userId, downLoadFileBean);
			} else {
				insertRecord(context, userId, downLoadFileBean);
			}
		}

	}

	/**
	 * Rewrites every stored field except URL, user id and insertTime for the row whose encoded URL
	 * matches. With no such row it does nothing, so update alone never creates a record.
	 */
	public static void update(Context context, String userId,
			DownLoadFileBean downLoadFileBean) {

		if (hasDownLoadRecord(context, userId,
				downLoadFileBean.getDownloadURL())) {

			DBHelper db = DBHelper.getInstance(context);
			String iconUrl = CommonUtils.nullToString(downLoadFileBean
					.getWebFileIconUrl());

			StringBuffer sb = new StringBuffer();
			sb.append(" update " + DownLoadColumn.TABLE_NAME + " set ");

			sb.append(DownLoadColumn.DownloadName + "='" + CommonUtils.encodebase64(downLoadFileBean
					.getsFileDes()) + "', ");
			
			sb.append(DownLoadColumn.DownLoadObjectJsonStr + "='" + CommonUtils.encodebase64(toJson2(downLoadFileBean))
					+ "', ");
			
			sb.append(DownLoadColumn.DownloadFileRelativePath + "='" + CommonUtils.encodebase64(downLoadFileBean
					.getRelativePath()) + "', ");
			
			sb.append(DownLoadColumn.DownloadIcon + "='" + CommonUtils.encodebase64(iconUrl) + "', ");
			
			sb.append(DownLoadColumn.DownloadId + "='"
					+ escapeSql(downLoadFileBean.getSourceId()) + "', ");
			
			sb.append(DownLoadColumn.DownloadFileType + "='"
					+ escapeSql(downLoadFileBean.getModularName()) + "' where ");

			sb.append(DownLoadColumn.DownloadUrL + "='"
					+ CommonUtils.encodebase64(downLoadFileBean.getDownloadURL()) + "'");

			try {
				LogUtil.v("sql", sb.toString());
				db.ExecSQL(sb.toString());

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public static void delete(Context context, String userId, String downloadUrl) {
			
			DBHelper db = DBHelper.getInstance(context);
			// Encodes the argument to match the stored form; userId plays no part in which rows
			// are removed.
			downloadUrl = CommonUtils.encodebase64(downloadUrl);

			try {
				db.ExecSQL(" delete from " + DownLoadColumn.TABLE_NAME
						+ " where " + DownLoadColumn.DownloadUrL + "='" + downloadUrl
						+ "'");
			} catch (Exception e) {
				e.printStackTrace();
			}

	}

	// Doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escapeSql(String value) {
		// For example O'Neil becomes O''Neil, and a null argument becomes the four-letter text
		// null through String.valueOf.
		return String.valueOf(value).replace("'", "''");
	}

}
