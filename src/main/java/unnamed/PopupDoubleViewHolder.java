/*
 * Holds one popup row's icon and label views and its adapter. Both view fields stay null until the
 * caller assigns them.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.pad.adapter.PopupDoubleOneListAdapter;

public class PopupDoubleViewHolder {
	public ImageView icon;
	public TextView label;
	final PopupDoubleOneListAdapter adapter;
	public PopupDoubleViewHolder(PopupDoubleOneListAdapter adapter) {
		this.adapter = adapter;
	}
}  //PopupDoubleViewHolder
