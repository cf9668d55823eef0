/*
 * Handles taps on the subject list in the classify popup. It marks the row in the subject adapter
 * and records that subject as selected. It then rebuilds the version list and clears the version
 * choice.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.DynamicBookBean;
import com.cloud.classroom.pad.ui.HomePageClassifyListPopupWindow;

public class HomePageChildItemClickListener implements AdapterView.OnItemClickListener {

	final HomePageClassifyListPopupWindow window;
	public HomePageChildItemClickListener(
			HomePageClassifyListPopupWindow window) {
		this.window=window;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		HomePageClassifyListPopupWindow.getSubjectAdapter(window).setChilderPosition(position);
		
		// The position indexes the subject items directly, so the list and adapter rows must share
		// the same order.
		HomePageClassifyListPopupWindow.setSelectedSubject(window,
				(DynamicBookBean.ProducrtCategroyBean) HomePageClassifyListPopupWindow.getSubjectItems(window).get(position));
		
		// Versions are reloaded after the new subject is stored, and the old version choice is
		// dropped.
		HomePageClassifyListPopupWindow.refreshVersionsOf(window);
		HomePageClassifyListPopupWindow.setSelectedVersion(window, null);
	}

}
