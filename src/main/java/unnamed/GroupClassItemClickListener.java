/*
 * Forwards a tapped row of the class list to the fragment's listener. It passes the class info
 * that the fragment's adapter returns for that row position; when no listener is registered, the
 * tap is ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.pad.fragments.GroupClassFrament;

public class GroupClassItemClickListener implements AdapterView.OnItemClickListener {

	final GroupClassFrament holder;
	
	public GroupClassItemClickListener(GroupClassFrament holder) {
		this.holder = holder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (GroupClassFrament.getListener(holder) != null) {
			GroupClassFrament.getListener(holder).onClassListItem(GroupClassFrament.getAdapter(holder).getClassInfoList(position));
		}
	}

}
