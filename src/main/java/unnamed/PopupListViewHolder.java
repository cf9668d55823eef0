/*
 * Holds the label view of one popup list row and its adapter. The label stays null until assigned.
 */
package unnamed;

import android.widget.TextView;

import com.cloud.classroom.pad.adapter.ListPopupWindowAdapter;

public class PopupListViewHolder {
	public TextView label;
	final ListPopupWindowAdapter adapter;
	public PopupListViewHolder(ListPopupWindowAdapter adapter) {
		this.adapter = adapter;
	}

}  //PopupListViewHolder
