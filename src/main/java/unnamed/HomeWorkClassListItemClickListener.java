/*
 * Maps a tapped row in the class list popup to its class entry and passes it to the popup's
 * listener, if one is registered.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.bean.GroupAndClassBean;
import com.cloud.classroom.pad.ui.HomeWorkClassListPopuWindow;

/**
 * 班级列表点击事件
 *
 */
public class HomeWorkClassListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final HomeWorkClassListPopuWindow popupWindow;

    public HomeWorkClassListItemClickListener(HomeWorkClassListPopuWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the popup's class list directly, so that list must match the
        // adapter's row order. Each element must be a GroupAndClassBean for the cast.
        GroupAndClassBean classBean = (GroupAndClassBean) HomeWorkClassListPopuWindow.getClassInfoList(popupWindow).get(position);
        if (HomeWorkClassListPopuWindow.getListener(popupWindow) != null) {
            HomeWorkClassListPopuWindow.getListener(popupWindow).OnHomeWorkClassListItemClick(classBean);
        }
    }
}
