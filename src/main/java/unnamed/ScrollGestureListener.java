/*
 * Reports a scroll as handled only when it is mostly vertical.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cloud.classroom.pad.ui.MyScrollView;

/**
 * 滑动监听
 *
 */
public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    final MyScrollView scrollView;

    public ScrollGestureListener(MyScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // For example, distanceX 3 and distanceY -10 give true. Equal magnitudes give false.
        return Math.abs(distanceY) > Math.abs(distanceX);
    }
}
