/*
 * Reports a tapped class grid cell to the adapter's item click listener, then moves the adapter's
 * checked position to that cell.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.pad.adapter.HomeWorkClassGridAdapter;

public class HomeWorkClassGridClickListener implements View.OnClickListener{
	final HomeWorkClassGridAdapter adapter;
	private final GroupAndClassBean bean;
	/**
	 * The cell index handed to setCheckPosition on every click.
	 */
	private final int position;
	public HomeWorkClassGridClickListener(HomeWorkClassGridAdapter adapter, GroupAndClassBean bean,int position){
		this.adapter = adapter;
		this.bean = bean;
		this.position=position;
	}
	@Override
	public void onClick(View v) {

		// Only the callback is skipped when no item listener is set.
		if(HomeWorkClassGridAdapter.getItemClickListener(adapter) != null){
			HomeWorkClassGridAdapter.getItemClickListener(adapter).onHomeWorkClassGridItemClick(bean);
		}
		// Runs after the callback and even with no listener, so the listener sees the click before
		// the checked position changes.
		adapter.setCheckPosition(position);
	}
	
}
