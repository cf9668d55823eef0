/*
 * Item click handler for the fragment's group list: it marks the tapped position in the group
 * adapter, then passes that position's item to the fragment's group-list listener when one is set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cloud.classroom.pad.fragments.DisciplineCodeGroupListFragment;

public class DisciplineCodeGroupItemClickListener implements OnItemClickListener{
	final DisciplineCodeGroupListFragment fragment;
	public DisciplineCodeGroupItemClickListener(DisciplineCodeGroupListFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// The position is set on the adapter before the listener check, so the selection is
		// recorded even when no listener is registered.
		DisciplineCodeGroupListFragment.getGroupAdapter(fragment).setPosition(position);
		if (DisciplineCodeGroupListFragment.getGroupListListener(fragment)!=null) {
			DisciplineCodeGroupListFragment.getGroupListListener(fragment).OnDisciplineCodeGroupItem(DisciplineCodeGroupListFragment.getGroupAdapter(fragment).getItem(position));
		}
		
	}

}
