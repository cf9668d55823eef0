package com.cloud.classroom.pad.db;

import android.net.Uri;

import java.util.Map;

/**
 * A table of the app's database: its name, content URI and column map. DBHelper creates each
 * table from getCreateTableSql.
 */
public abstract class DatabaseColumn {

	public abstract String getTableName();

	public abstract Uri getTableContent();

	protected abstract Map<String, String> getTableMap();

	public String getCreateTableSql() {
		StringBuffer sb = new StringBuffer();
		sb.append("create table if not exists " + getTableName() + " (");
		boolean first = true;
		for (Map.Entry<String, String> column : getTableMap().entrySet()) {
			if (!first) {
				sb.append(",");
			}
			sb.append(column.getKey() + " " + column.getValue());
			first = false;
		}
		sb.append(")");
		return sb.toString();
	}
}
