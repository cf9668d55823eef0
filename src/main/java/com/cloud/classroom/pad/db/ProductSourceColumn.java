/*
 * Defines the productSource table schema: its name, a content URI, and a map from column name to
 * SQL type text that the DatabaseColumn base reads through getTableMap. Each row carries a user id
 * and product fields, including the product's parent id, name and icon. It also holds a source
 * type, an isSub column, and one chapter's id, name and URL. The column constants are shared so
 * that SQL written elsewhere names the same columns as this schema.
 */
package com.cloud.classroom.pad.db;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class ProductSourceColumn extends DatabaseColumn{

	public static final String ProductId = "productId";
	public static final String ProductCode = "productCode";
	public static final String ProductUrl = "productUrl";
	public static final String ParentId = "parentId";
	public static final String ParentName = "parentName";
	/**
	 * The constant is named ParentIcon but its column text is parentIdIcon, so SQL has to use the
	 * constant rather than a hand-written name.
	 */
	public static final String ParentIcon = "parentIdIcon";

	public static final String INSERT_TIME = "insertTime";
	public static final String USER_ID = "userId";

	public static final String ProductName = "productName";
	public static final String ProductDesc = "productDesc";
	public static final String ProductType = "productType";
	public static final String ProductIcon = "productIcon";
	
	
	public static final String SourceType = "sourceType";
	public static final String IsSub = "isSub";


	public static final String Chapter_ID = "chapterId";
	public static final String Chapter_NAME = "chapterName";
	public static final String Chapter_Resource_URL = "chapterUrl";

	public static final String TABLE_NAME = "productSource";

	/**
	 * The URI's path segment is the table name, so changing TABLE_NAME also changes the URI.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ "com.melvoza.phone.shiwai.provider" + "/" + TABLE_NAME);

	private static final Map<String, String> columnSchema = new HashMap<String, String>(); 
	static {
		columnSchema.put("_id", "integer primary key autoincrement");
		// SQLite fills insertTime with the local date-time whenever an insert leaves it out.
		columnSchema.put(INSERT_TIME, "not null default (datetime('now','localtime'))");
		columnSchema.put(USER_ID, "text");

		//book info
		columnSchema.put(ProductId, "text not null");
		// Product id, code and URL are the only required columns, so every insert must supply all
		// three. Every other column falls back to an empty string.
		columnSchema.put(ProductCode, "text not null");
		columnSchema.put(ProductUrl, "text not null");
		columnSchema.put(ParentId, "text default ('')");
		columnSchema.put(ParentName, "text default ('')");
		columnSchema.put(ParentIcon, "text default ('')");
		columnSchema.put(ProductName, "text default ('')");
		columnSchema.put(ProductDesc, "text default ('')");
		columnSchema.put(ProductType, "text default ('')");
		columnSchema.put(ProductIcon, "text default ('')");
		columnSchema.put(SourceType, "text default ('')");
		columnSchema.put(IsSub, "text default ('')");
		
		
		//chapter info
		columnSchema.put(Chapter_ID, "text default ('')");
		// Chapter columns default to empty strings, so a row describing a whole product can leave
		// them out.
		columnSchema.put(Chapter_NAME, "text default ('')");
		columnSchema.put(Chapter_Resource_URL, "text default ('')");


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
