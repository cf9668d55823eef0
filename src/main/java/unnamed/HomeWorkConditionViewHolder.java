/*
 * Holds the text and icon views of one row of the conditions list, bound to its adapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.classroom.pad.adapter.HomeWorkConditionsListAdapter;

public class HomeWorkConditionViewHolder {
	public TextView text;
	public ImageView icon;
	final HomeWorkConditionsListAdapter adapter;

	private HomeWorkConditionViewHolder(HomeWorkConditionsListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Only the adapter is stored; the holder argument is not read.
	 */
	public HomeWorkConditionViewHolder(HomeWorkConditionsListAdapter adapter, HomeWorkConditionViewHolder holder) {
		this(adapter);
	}
}
