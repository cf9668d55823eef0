/*
 * Routes touches on a blog item through the share manager's gesture detector. First it binds the
 * manager's text gesture listener to this view, the click listener, and this bean's content and
 * bean; then it feeds the event to the detector.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleBaseListener$OnFriendsCircleClickListener;
import com.cloud.classroom.pad.friendscircle.fragments.FriendsCircleShareManager;

public class FriendsCircleTouchListener implements View.OnTouchListener {
    private final FriendsCirclrBlogBean bean;
    private final FriendsCircleBaseListener$OnFriendsCircleClickListener listener;
    final FriendsCircleShareManager manager;

    public FriendsCircleTouchListener(FriendsCircleShareManager friendsCircleShareManager, final FriendsCircleBaseListener$OnFriendsCircleClickListener finalListener, final FriendsCirclrBlogBean finalBean) {
        this.manager = friendsCircleShareManager;
        listener = finalListener;
        bean = finalBean;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The binding is renewed on every touch event, so the manager's single gesture listener
        // acts for whichever item was touched most recently before the detector sees the event.
        FriendsCircleShareManager.getTextGestureListener(manager).setTextGestureListener(v, listener, bean.getContent(), bean);
        FriendsCircleShareManager.getGestureDetector(manager).onTouchEvent(event);
        // Returning true consumes every event, so this view receives the whole gesture, including
        // its later move and up events.
        return true;
    }
}
