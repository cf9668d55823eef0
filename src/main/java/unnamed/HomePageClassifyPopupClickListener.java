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
        // Dismissed before the callback, so the popup closes even when no item listener is set.
        popupWindow.dismiss();
        if (popupWindow.getItemClickListener() != null) {
            // A missing subject or version gets a placeholder with an empty code, so
            // getDictionaryBean below is not called on null. Grade gets no default and must
            // already be selected.
            if (popupWindow.getSelectedSubject() == null) {
                popupWindow.setSelectedSubject(new DynamicBookBean.ProducrtCategroyBean());
                popupWindow.getSelectedSubject().setDisciplineCode("");
                popupWindow.getSelectedSubject().setDisciplineName("所有学科");
            }
            if (popupWindow.getSelectedVersion() == null) {
                popupWindow.setSelectedVersion(new DynamicBookBean.ProducrtCategroyBean());
                popupWindow.getSelectedVersion().setDisciplineCode("");
                popupWindow.getSelectedVersion().setDisciplineName("所有版本");
            }

            // Passed in grade, subject, version order.
            popupWindow.getItemClickListener().onClassifyListItemClick(
                    popupWindow.getSelectedGrade().getDictionaryBean(0),
                    popupWindow.getSelectedSubject().getDictionaryBean(1),
                    popupWindow.getSelectedVersion().getDictionaryBean(2));
        }
    }
}
