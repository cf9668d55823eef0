/*
 * On a unit row tap, goes back in the activity first. It then takes the ReadingUnitBean at the row
 * position from the fragment's unit list and hands it to the unit listener, if one is registered.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.ReadingUnitBean;
import com.cloud.classroom.pad.fragments.ReadingBookUnitFragment;

public class ReadingUnitItemClickListener implements AdapterView.OnItemClickListener {

	final ReadingBookUnitFragment holder;
	
	public ReadingUnitItemClickListener(ReadingBookUnitFragment holder) {
		this.holder = holder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		holder.getActivity().onBackPressed();
		ReadingUnitBean unit = ReadingBookUnitFragment.getUnitList(holder).get(position);
		if (ReadingBookUnitFragment.getUnitListener(holder) != null)
			ReadingBookUnitFragment.getUnitListener(holder).OnClickUnit(unit);
	}
}
