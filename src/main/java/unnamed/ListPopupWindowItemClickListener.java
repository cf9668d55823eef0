/*
 * Handles a tap in the list popup. It records the row as the adapter's position, closes the popup,
 * and passes that row's bean to the popup's single-item listener if one is set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.pad.ui.ListPopupWindow;
import com.cloud.classroom.pad.ui.ListPopupWindow$ListPopupWindowBean;

/**
 * 列表弹出框单项点击事件
 *
 */
public class ListPopupWindowItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final ListPopupWindow popupWindow;

    public ListPopupWindowItemClickListener(ListPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is stored before the dismiss and the callback, so the adapter's state
        // already reflects the tap when the listener runs.
        ListPopupWindow.getAdapter(popupWindow).setPosition(position);
        ListPopupWindow.getPopupWindow(popupWindow).dismiss();
        ListPopupWindow$ListPopupWindowBean bean = ListPopupWindow.getAdapter(popupWindow).getItem(position);
        if (ListPopupWindow.getItemListener(popupWindow) != null) {
            ListPopupWindow.getItemListener(popupWindow).OnSingleItemClick(bean);
        }
    }
}
