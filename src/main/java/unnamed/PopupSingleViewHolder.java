/*
 * Holds the single label view of a popup row and the adapter given to it. The label starts null.
 */
package unnamed;

import android.widget.TextView;

import com.cloud.classroom.pad.adapter.PopupSingleListAdapter;

public class PopupSingleViewHolder {
	public TextView label;
	final PopupSingleListAdapter adapter;
	public PopupSingleViewHolder(PopupSingleListAdapter adapter) {
		this.adapter = adapter;
	}

}  //PopupSingleViewHolder
