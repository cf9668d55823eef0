/*
 * Handles the confirm click on the classify popup. It closes the popup and fills any unset subject
 * or version with an "all" placeholder whose code is empty. It then reports grade, subject and
 * version to the popup's listener. Selection state lives in the popup and is reached through its
 * static accessors.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.bean.DynamicBookBean;
import com.cloud.classroom.pad.ui.HomePageClassifyListPopupWindow;

/**
 * {@link HomePageClassifyListPopupWindow} 点击事件
 *
 */
public class HomePageClassifyPopupClickListener implements View.OnClickListener {

    final HomePageClassifyListPopupWindow popupWindow;

    public HomePageClassifyPopupClickListener(HomePageClassifyListPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed even when no listener is set.
        popupWindow.dismiss();
        if (HomePageClassifyListPopupWindow.getItemClickListener(popupWindow) != null) {
            // A null subject means none was picked. The placeholder with an empty code and the
            // name "所有学科" stands for all subjects, so the callback never gets a null subject.
            if (HomePageClassifyListPopupWindow.getSelectedSubject(popupWindow) == null) {
                HomePageClassifyListPopupWindow.setSelectedSubject(popupWindow, new DynamicBookBean.ProducrtCategroyBean());
                HomePageClassifyListPopupWindow.getSelectedSubject(popupWindow).setDisciplineCode("");
                HomePageClassifyListPopupWindow.getSelectedSubject(popupWindow).setDisciplineName("所有学科");
            }
            // The same fallback applies to the version, named "所有版本".
            if (HomePageClassifyListPopupWindow.getSelectedVersion(popupWindow) == null) {
                HomePageClassifyListPopupWindow.setSelectedVersion(popupWindow, new DynamicBookBean.ProducrtCategroyBean());
                HomePageClassifyListPopupWindow.getSelectedVersion(popupWindow).setDisciplineCode("");
                HomePageClassifyListPopupWindow.getSelectedVersion(popupWindow).setDisciplineName("所有版本");
            }

            // Grade has no fallback, so it must already be set. The arguments 0, 1 and 2 go to
            // getDictionaryBean for grade, subject and version in that order.
            HomePageClassifyListPopupWindow.getItemClickListener(popupWindow).onClassifyListItemClick(
                    HomePageClassifyListPopupWindow.getSelectedGrade(popupWindow).getDictionaryBean(0),
                    HomePageClassifyListPopupWindow.getSelectedSubject(popupWindow).getDictionaryBean(1),
                    HomePageClassifyListPopupWindow.getSelectedVersion(popupWindow).getDictionaryBean(2));
        }
    }
}
