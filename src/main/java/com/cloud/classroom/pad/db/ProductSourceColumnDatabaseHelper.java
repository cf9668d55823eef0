/*
 * Saves and reads the user's stored products in the ProductSourceColumn table through DBHelper. A
 * row with an empty chapter id stands for a whole product, and a row with a chapter id stands for
 * one sound-book chapter and repeats the product's fields. Each update deletes the matching row
 * before inserting, so repeated saves replace rather than add. Reads return beans marked local in
 * _id order. Writes catch and print exceptions, while reads let them through.
 */
package com.cloud.classroom.pad.db;

import android.content.Context;
import android.database.Cursor;

import com.cloud.classroom.bean.ProductResourceBean;
import com.cloud.classroom.bean.TextBookChapterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Products kept on this device, by user. A product row has no chapter; a sound book keeps one
 * row per chapter it has played. A sub product (a lesson of a series) keeps its series in
 * parentId, parentName and parentIcon.
 */
public class ProductSourceColumnDatabaseHelper {

	/**
	 * Sixteen columns and sixteen placeholders; the argument array in insert must follow this
	 * exact order.
	 */
	private static final String INSERT = "insert into " + ProductSourceColumn.TABLE_NAME + " ("
			+ ProductSourceColumn.USER_ID + "," + ProductSourceColumn.ProductId + ","
			+ ProductSourceColumn.ProductCode + "," + ProductSourceColumn.ProductUrl + ","
			+ ProductSourceColumn.ParentId + "," + ProductSourceColumn.ParentName + ","
			+ ProductSourceColumn.ParentIcon + "," + ProductSourceColumn.ProductName + ","
			+ ProductSourceColumn.ProductDesc + "," + ProductSourceColumn.ProductType + ","
			+ ProductSourceColumn.ProductIcon + "," + ProductSourceColumn.SourceType + ","
			+ ProductSourceColumn.IsSub + "," + ProductSourceColumn.Chapter_ID + ","
			+ ProductSourceColumn.Chapter_NAME + "," + ProductSourceColumn.Chapter_Resource_URL
			+ ") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	/**
	 * Stores empty strings instead of SQL NULL, because a where clause of the form col=? never
	 * matches NULL. The empty-chapter tests also depend on this.
	 */
	private static String nonNull(String value) {
		return value == null ? "" : value;
	}

	private static void insert(Context context, String userId, ProductResourceBean product,
			String chapterId, String chapterName, String chapterUrl) {
		String productUrl = product.getProductUrl();
		// A product without a productUrl stores its zip URL in the same column. For example,
		// productUrl "" with zipUrl "a.zip" stores "a.zip", and read later returns it through
		// setProductUrl.
		if (productUrl == null || productUrl.equals("")) {
			productUrl = nonNull(product.getZipUrl());
		}
		// The chapter values are bound as given; both callers pass non-null strings.
		DBHelper.getInstance(context).ExecSQL(INSERT, new Object[] { nonNull(userId),
				nonNull(product.getProductId()), nonNull(product.getProductCode()), productUrl,
				nonNull(product.getParentId()), nonNull(product.getParentName()),
				nonNull(product.getParentIcon()), nonNull(product.getProductName()),
				nonNull(product.getProductDesc()), nonNull(product.getProductType()),
				nonNull(product.getProductIcon()), nonNull(product.getSourceType()),
				nonNull(product.getIsSub()), chapterId, chapterName, chapterUrl });
	}

	/**
	 * Stores the product for the user, replacing its earlier row.
	 */
	public static void update(Context context, String userId, ProductResourceBean product) {
		try {
			// Removes only the product row, the one with an empty chapter id. Stored chapter rows
			// of the same product stay.
			DBHelper.getInstance(context).ExecSQL("delete from " + ProductSourceColumn.TABLE_NAME
					+ " where " + ProductSourceColumn.USER_ID + "=? and "
					+ ProductSourceColumn.ProductId + "=? and " + ProductSourceColumn.Chapter_ID
					+ "=''", new Object[] { nonNull(userId), nonNull(product.getProductId()) });
			// Empty chapter fields make this the product row.
			insert(context, userId, product, "", "", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores one chapter of a sound book for the user, replacing its earlier row.
	 */
	public static void update(Context context, String userId, TextBookChapterBean chapter,
			ProductResourceBean product) {
		try {
			// Matches the same chapter id, so other chapters of the book are kept.
			DBHelper.getInstance(context).ExecSQL("delete from " + ProductSourceColumn.TABLE_NAME
					+ " where " + ProductSourceColumn.USER_ID + "=? and "
					+ ProductSourceColumn.ProductId + "=? and " + ProductSourceColumn.Chapter_ID
					+ "=?", new Object[] { nonNull(userId), nonNull(product.getProductId()),
					nonNull(chapter.getId()) });
			// The chapter's getMp value is stored as its resource URL.
			insert(context, userId, product, nonNull(chapter.getId()), nonNull(chapter.getName()),
					nonNull(chapter.getMp()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the product with its chapters, and the lessons stored under it.
	 */
	public static void delete(Context context, String userId, String productId) {
		try {
			// Matching on parentId as well also removes the series' lessons. Deleting product P
			// removes P's own row, all of P's chapter rows and every row whose parentId is P.
			DBHelper.getInstance(context).ExecSQL("delete from " + ProductSourceColumn.TABLE_NAME
					+ " where " + ProductSourceColumn.USER_ID + "=? and ("
					+ ProductSourceColumn.ProductId + "=? or " + ProductSourceColumn.ParentId
					+ "=?)", new Object[] { nonNull(userId), nonNull(productId), nonNull(productId) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes one lesson of the series parentId.
	 */
	public static void delete(Context context, String userId, String productId, String parentId) {
		try {
			// Needs both ids to match, so the same productId kept under another parent is left in
			// place.
			DBHelper.getInstance(context).ExecSQL("delete from " + ProductSourceColumn.TABLE_NAME
					+ " where " + ProductSourceColumn.USER_ID + "=? and "
					+ ProductSourceColumn.ProductId + "=? and " + ProductSourceColumn.ParentId
					+ "=?", new Object[] { nonNull(userId), nonNull(productId), nonNull(parentId) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when the user keeps productId.
	 */
	public static boolean hasProductSourceRecord(Context context, String userId,
			String productId) {
		// Any row counts, chapter rows included, so a product with only stored chapters also
		// returns true.
		Cursor c = DBHelper.getInstance(context).rawQuery("select _id from "
				+ ProductSourceColumn.TABLE_NAME + " where " + ProductSourceColumn.ProductId
				+ "=? and " + ProductSourceColumn.USER_ID + "=?", new String[] { nonNull(productId),
				nonNull(userId) });
		boolean has = c.getCount() > 0;
		c.close();
		return has;
	}

	/**
	 * The lessons of the series parentId that the user keeps, each marked local.
	 */
	public static List<ProductResourceBean> getSubProductResourceList(Context context,
			String userId, String parentId) {
		// Only product rows with an empty chapter id, so chapters stored for a lesson are not
		// listed.
		return read(DBHelper.getInstance(context).rawQuery("select * from "
				+ ProductSourceColumn.TABLE_NAME + " where " + ProductSourceColumn.USER_ID
				+ "=? and " + ProductSourceColumn.ParentId + "=? and "
				+ ProductSourceColumn.Chapter_ID + "='' order by _id", new String[] {
				nonNull(userId), nonNull(parentId) }));
	}

	/**
	 * Every row the user keeps, lessons and sound-book chapters included, oldest first, each
	 * marked local.
	 */
	public static List<ProductResourceBean> getProductResourceList(Context context, String userId) {
		// Chapter rows come back as product beans without their chapter data. A sound book with
		// its product row and three chapter rows therefore appears four times.
		return read(DBHelper.getInstance(context).rawQuery("select * from "
				+ ProductSourceColumn.TABLE_NAME + " where " + ProductSourceColumn.USER_ID
				+ "=? order by _id", new String[] { nonNull(userId) }));
	}

	/**
	 * Walks every row and closes the cursor. The userId and chapter columns are not copied into
	 * the bean.
	 */
	private static List<ProductResourceBean> read(Cursor c) {
		List<ProductResourceBean> list = new ArrayList<ProductResourceBean>();
		while (c.moveToNext()) {
			ProductResourceBean product = new ProductResourceBean();
			product.setProductId(c.getString(c.getColumnIndex(ProductSourceColumn.ProductId)));
			product.setProductCode(c.getString(c.getColumnIndex(ProductSourceColumn.ProductCode)));
			product.setProductUrl(c.getString(c.getColumnIndex(ProductSourceColumn.ProductUrl)));
			product.setParentId(c.getString(c.getColumnIndex(ProductSourceColumn.ParentId)));
			product.setParentName(c.getString(c.getColumnIndex(ProductSourceColumn.ParentName)));
			product.setParentIcon(c.getString(c.getColumnIndex(ProductSourceColumn.ParentIcon)));
			product.setProductName(c.getString(c.getColumnIndex(ProductSourceColumn.ProductName)));
			product.setProductDesc(c.getString(c.getColumnIndex(ProductSourceColumn.ProductDesc)));
			product.setProductType(c.getString(c.getColumnIndex(ProductSourceColumn.ProductType)));
			product.setProductIcon(c.getString(c.getColumnIndex(ProductSourceColumn.ProductIcon)));
			product.setSourceType(c.getString(c.getColumnIndex(ProductSourceColumn.SourceType)));
			product.setIsSub(c.getString(c.getColumnIndex(ProductSourceColumn.IsSub)));
			// Marks each bean as read from this table.
			product.setLocal(true);
			list.add(product);
		}
		c.close();
		return list;
	}

	/**
	 * The chapters of the sound book that the user keeps, each marked local.
	 */
	public static ArrayList<TextBookChapterBean> getTextBookChapterList(Context context,
			ProductResourceBean product, String userId) {
		ArrayList<TextBookChapterBean> list = new ArrayList<TextBookChapterBean>();
		// Only rows with a non-empty chapter id, oldest first.
		Cursor c = DBHelper.getInstance(context).rawQuery("select * from "
				+ ProductSourceColumn.TABLE_NAME + " where " + ProductSourceColumn.USER_ID
				+ "=? and " + ProductSourceColumn.ProductId + "=? and "
				+ ProductSourceColumn.Chapter_ID + "<>'' order by _id", new String[] {
				nonNull(userId), nonNull(product.getProductId()) });
		while (c.moveToNext()) {
			// Arguments follow the constructor's order: chapter id, the product id taken from the
			// argument rather than the row, three empty strings, true, resource URL, chapter name.
			list.add(new TextBookChapterBean(
					c.getString(c.getColumnIndex(ProductSourceColumn.Chapter_ID)),
					product.getProductId(), "", "", "", true,
					c.getString(c.getColumnIndex(ProductSourceColumn.Chapter_Resource_URL)),
					c.getString(c.getColumnIndex(ProductSourceColumn.Chapter_NAME))));
		}
		c.close();
		return list;
	}
}
