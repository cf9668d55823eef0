/*
 * Caches the three text views of one bind row, stored as the row's tag for reuse.
 */
package com.cloud.classroom.pad.adapter;

import android.widget.TextView;

public class BindListAdapter$ViewHolder {
	public TextView text1;
	public TextView text2;
	public TextView text3;
	final BindListAdapter adapter;

	public BindListAdapter$ViewHolder(BindListAdapter adapter) {
		this.adapter = adapter;
	}
}
