/*
 * Forwards a menu item click to the menu window's listener, passing the window's popup and the
 * Integer tag of the clicked view.
 */
package unnamed;

import android.view.View;

import com.cloud.classroom.pad.ui.PopuMenuWindow;

public class PopupMenuItemClickListener implements View.OnClickListener {

    final PopuMenuWindow menuWindow;

    public PopupMenuItemClickListener(PopuMenuWindow menuWindow) {
        this.menuWindow = menuWindow;
    }

    @Override
    public void onClick(View v) {
        // Each item view must carry an Integer tag: a null tag throws on unboxing, and another
        // type throws on the cast.
        int tag = (Integer) v.getTag();

        if (PopuMenuWindow.getItemClickListener(menuWindow) != null) {
            PopuMenuWindow.getItemClickListener(menuWindow).onItemClick(PopuMenuWindow.getPopupWindow(menuWindow), tag);
        }
    }
}
