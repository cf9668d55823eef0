/*
 * Feeds touches on a blog entry's text into the adapter's shared gesture handling, first pointing
 * the adapter's text gesture listener at this view, the entry's content and the entry itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogBean;
import com.cloud.classroom.pad.adapter.FriendsCircleListAdapter;

public class FriendsCircleBlogTouchListener implements View.OnTouchListener{

	final FriendsCircleListAdapter adapter;
	private final FriendsCirclrBlogBean bean;
	public FriendsCircleBlogTouchListener(FriendsCircleListAdapter adapter, FriendsCirclrBlogBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The shared text gesture listener is rebound on each touch, before the event reaches the
		// detector, so it holds this row's view and bean rather than another row's.
		FriendsCircleListAdapter.getTextGestureListener(adapter).setTextGestureListener(v, FriendsCircleListAdapter.getClickListener(adapter),bean.getContent(),bean);
		FriendsCircleListAdapter.getGestureDetector(adapter).onTouchEvent(event);
		// Returning true consumes the event, so the view's own touch and click handling does not
		// run.
		return true;
	}
}
