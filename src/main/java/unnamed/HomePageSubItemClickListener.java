/*
 * Handles taps on the version list in the classify popup. It marks the tapped row in the version
 * adapter and stores it as the selected version.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.DynamicBookBean;
import com.cloud.classroom.pad.ui.HomePageClassifyListPopupWindow;

public class HomePageSubItemClickListener implements AdapterView.OnItemClickListener {
	final HomePageClassifyListPopupWindow window;
	public HomePageSubItemClickListener( HomePageClassifyListPopupWindow window) {
		this.window=window;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		HomePageClassifyListPopupWindow.getVersionAdapter(window).setChilderPosition(position);
		
		// Version is the deepest level, so nothing below it is refreshed or reset. The item is
		// cast to ProducrtCategroyBean.
		HomePageClassifyListPopupWindow.setSelectedVersion(window,
				(DynamicBookBean.ProducrtCategroyBean) HomePageClassifyListPopupWindow.getVersionItems(window).get(position));
		
	}

}
