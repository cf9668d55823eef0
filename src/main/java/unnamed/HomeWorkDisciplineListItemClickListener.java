/*
 * Maps a tapped row in the subject list popup to its DisciplineCodeGroupData entry and passes it
 * to the popup's listener when one is set. Without a listener the tap does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.DisciplineCodeGroupBean;
import com.cloud.classroom.pad.ui.HomeWorkDisciplineListPopuWindow;

/**
 * 科目列表点击事件
 *
 */
public class HomeWorkDisciplineListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final HomeWorkDisciplineListPopuWindow popupWindow;

    public HomeWorkDisciplineListItemClickListener(HomeWorkDisciplineListPopuWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the popup's discipline list directly, so that list must match what
        // the adapter shows, in the same order. An element of another type fails the cast.
        DisciplineCodeGroupBean.DisciplineCodeGroupData disciplineCodeGroupData = (DisciplineCodeGroupBean.DisciplineCodeGroupData) HomeWorkDisciplineListPopuWindow.getDisciplineInfoList(popupWindow).get(position);
        if (HomeWorkDisciplineListPopuWindow.getListener(popupWindow) != null) {
            HomeWorkDisciplineListPopuWindow.getListener(popupWindow).OnHomeWorkDisciplineListItemClick(disciplineCodeGroupData);
        }
    }
}
