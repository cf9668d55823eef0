/*
 * Feeds touches on a reply's text into the detail adapter's shared gesture handling, pointing its
 * text gesture listener at this view and the reply's content before the event is processed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.cloud.classroom.bean.FriendsCirclrBlogReplayBean;
import com.cloud.classroom.pad.adapter.FriendsCircleListDetailAdapter;
import com.cloud.classroom.utils.CommonUtils;

public class FriendsCircleReplayTouchListener implements View.OnTouchListener{

	final FriendsCircleListDetailAdapter adapter;
	private final FriendsCirclrBlogReplayBean bean;
	public FriendsCircleReplayTouchListener(FriendsCircleListDetailAdapter adapter, FriendsCirclrBlogReplayBean bean){
		this.adapter = adapter;
		this.bean = bean;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The shared text gesture listener is rebound on every touch so it refers to this reply;
		// content goes through CommonUtils.nullToString and null takes the last argument.
		FriendsCircleListDetailAdapter.getTextGestureListener(adapter).setTextGestureListener(v, 
				FriendsCircleListDetailAdapter.getClickListener(adapter),
				CommonUtils.nullToString(bean.getContent()),
				null);
		// Passed to the detector only after the rebinding above.
		FriendsCircleListDetailAdapter.getGestureDetector(adapter).onTouchEvent(event);
		// Returning true consumes the touch, so the view's own click handling does not run.
		return true;
	}
}
