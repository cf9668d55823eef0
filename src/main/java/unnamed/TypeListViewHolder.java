/*
 * Holds the label view of one row in the homework type list, plus the adapter passed in.
 */
package unnamed;

import android.widget.TextView;

import com.cloud.classroom.pad.adapter.HomeWorkTypeListAdapter;

public class TypeListViewHolder {
	public TextView label;
	final HomeWorkTypeListAdapter adapter;
	private TypeListViewHolder(HomeWorkTypeListAdapter adapter) {
		this.adapter = adapter;
	}
	/**
	 * Only the adapter is kept; the holder argument is unused.
	 */
	public TypeListViewHolder(HomeWorkTypeListAdapter adapter, TypeListViewHolder holder) {
		this(adapter);
	}
}
