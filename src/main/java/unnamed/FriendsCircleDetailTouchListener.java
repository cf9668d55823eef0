/*
 * Routes touches on the detail entry's text into the adapter's shared gesture handling, rebinding
 * its text gesture listener to this view and the current bean's content first.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.cloud.classroom.pad.adapter.FriendsCircleListDetailAdapter;
import com.cloud.classroom.utils.CommonUtils;

public class FriendsCircleDetailTouchListener implements View.OnTouchListener {
	final FriendsCircleListDetailAdapter adapter;
	public FriendsCircleDetailTouchListener(FriendsCircleListDetailAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Content goes through CommonUtils.nullToString, and null is passed where the list version
		// passes the bean.
		FriendsCircleListDetailAdapter.getTextGestureListener(adapter).setTextGestureListener(v,
				FriendsCircleListDetailAdapter.getClickListener(adapter),
				CommonUtils.nullToString(FriendsCircleListDetailAdapter.getBean(adapter).getContent()),
				null);
		// The detector sees the event only after the rebinding above.
		FriendsCircleListDetailAdapter.getGestureDetector(adapter).onTouchEvent(event);
		// Returning true consumes the touch, so the view's own handling does not run.
		return true;
	}
}
