/*
 * Base holder for the loading view's layouts. Subclasses fill in the root, title and icon views,
 * and these methods toggle the root and reveal a title with an icon or a bitmap. Nothing here
 * hides the title or icon again.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.classroom.pad.ui.LoadingCommonView;

public class LoadingViewHolder {

    final LoadingCommonView View;
    public RelativeLayout rootLayout;
    protected TextView titleView;
    protected ImageView iconView;

    LoadingViewHolder(LoadingCommonView View) {
        this.View = View;
    }

    public void setRootVisibility(int visibility) {
        // visibility takes a View constant such as VISIBLE or GONE, and rootLayout must already be
        // set by the subclass.
        rootLayout.setVisibility(visibility);
    }

    /**
     * 显示文字和图标
     */
    public void showTitleAndIcon(int icon, String title) {
        // The icon argument is never applied; the icon view is only made visible. Both views
        // change only when the title is non-null and not empty.
        if (title != null && !title.equals("")) {
            titleView.setVisibility(android.view.View.VISIBLE);
            iconView.setVisibility(android.view.View.VISIBLE);
            titleView.setText(title);
        }
    }

    /**
     * 显示文字和图标
     *
     * @param title 文字
     * @param bmp   位图
     */
    public void showTitleAndBitmap(Bitmap bmp, String title) {
        // Title and bitmap are checked separately, so either can be shown without the other. A
        // null or empty title leaves the title view as it was.
        if (title != null && !title.equals("")) {
            titleView.setVisibility(android.view.View.VISIBLE);
            titleView.setText(title);
        }

        if (bmp != null) {
            iconView.setVisibility(android.view.View.VISIBLE);
            iconView.setImageBitmap(bmp);
        }

    }
}
