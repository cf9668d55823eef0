/*
 * Caches the single text view of a discipline row as the row's tag.
 */
package com.cloud.classroom.pad.adapter;

import android.widget.TextView;

public class DisciplineGroupAdapter$ViewHolder {
	public TextView text;
	final DisciplineGroupAdapter adapter;

	public DisciplineGroupAdapter$ViewHolder(DisciplineGroupAdapter adapter) {
		this.adapter = adapter;
	}
}
