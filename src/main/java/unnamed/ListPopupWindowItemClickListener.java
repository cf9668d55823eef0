package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.cloud.classroom.pad.ui.ListPopupWindow;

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
        // The adapter records the position before the popup closes. The item is then read at that
        // same position and passed on.
        popupWindow.getAdapter().setPosition(position);
        popupWindow.getPopupWindow().dismiss();
        ListPopupWindow.ListPopupWindowBean bean = popupWindow.getAdapter().getItem(position);
        if (popupWindow.getItemListener() != null) {
            popupWindow.getItemListener().OnSingleItemClick(bean);
        }
    }
}
