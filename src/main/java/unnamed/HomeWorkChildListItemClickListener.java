/*
 * Maps a tapped row in the student list popup to its student entry and hands that entry to the
 * popup's listener, if one is set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.UserModule;
import com.cloud.classroom.pad.ui.HomeWorkChildListPopuWindow;

/**
 * 学生列表点击事件
 *
 */
public class HomeWorkChildListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final HomeWorkChildListPopuWindow popupWindow;

    public HomeWorkChildListItemClickListener(HomeWorkChildListPopuWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter position indexes the popup's student list directly, so that list must keep
        // the order the adapter shows. Each element must be a StudentsInfo for the cast.
        UserModule.StudentsInfo studentsInfo = (UserModule.StudentsInfo) HomeWorkChildListPopuWindow.getStudentsInfoList(popupWindow).get(position);
        if (HomeWorkChildListPopuWindow.getListener(popupWindow) != null) {
            HomeWorkChildListPopuWindow.getListener(popupWindow).OnHomeWorkChildListItemClick(studentsInfo);
        }
    }
}
