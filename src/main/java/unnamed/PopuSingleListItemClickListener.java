/*
 * Holds the single-list popup fragment as the receiver of row clicks in its list; the click
 * callback takes no action on the row.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.pad.fragments.PopuSingleListViewFragment;

public class PopuSingleListItemClickListener implements AdapterView.OnItemClickListener {

	final PopuSingleListViewFragment holder;
	
	public PopuSingleListItemClickListener(PopuSingleListViewFragment holder) {
		this.holder = holder;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
	}

}
