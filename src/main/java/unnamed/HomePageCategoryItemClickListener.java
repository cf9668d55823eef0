/*
 * Handles taps on the grade list in the classify popup. It highlights the tapped row through the
 * grade adapter and stores that grade as the selection. It then reloads the subject list and
 * clears the subject and version choices.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.DynamicBookBean;
import com.cloud.classroom.pad.ui.HomePageClassifyListPopupWindow;

public class HomePageCategoryItemClickListener implements AdapterView.OnItemClickListener {

	final HomePageClassifyListPopupWindow window;
	public HomePageCategoryItemClickListener(
			HomePageClassifyListPopupWindow window) {
		this.window=window;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		HomePageClassifyListPopupWindow.getGradeAdapter(window).setChilderPosition(position);
		
		// The item at this position is cast to ProducrtCategroyBean, so the grade list must hold
		// only that type.
		HomePageClassifyListPopupWindow.setSelectedGrade(window,
				(DynamicBookBean.ProducrtCategroyBean) HomePageClassifyListPopupWindow.getGradeItems(window).get(position));
		
		// The grade is stored before refreshSubjectsOf runs. Subject and version are then reset so
		// no choice from the previous grade stays selected.
		HomePageClassifyListPopupWindow.refreshSubjectsOf(window);
		HomePageClassifyListPopupWindow.setSelectedSubject(window, null);
		HomePageClassifyListPopupWindow.setSelectedVersion(window, null);
				
	}

}
