/*
 * Feeds each touch on a post's text into the adapter's gesture detector, after pointing the
 * adapter's text gesture listener at this post.
 */
package unnamed;

public class FriendsCircleTextTouchListener implements android.view.View.OnTouchListener {
  
  final com.cloud.classroom.pad.adapter.FriendsCircleCenterListAdapter adapter;
  private final com.cloud.classroom.bean.FriendsCirclrBlogBean bean;
  public FriendsCircleTextTouchListener(final com.cloud.classroom.pad.adapter.FriendsCircleCenterListAdapter adapter, final com.cloud.classroom.bean.FriendsCirclrBlogBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }
  
  @Override
  public boolean onTouch(final android.view.View v, final android.view.MotionEvent event) {
    // This runs first so that gesture callbacks raised by the next line act on this view, content
    // and post.
    adapter.getTextGestureListener(adapter).setTextGestureListener(v, adapter.getClickListener(adapter), bean.getContent(), bean);
    adapter.getGestureDetector(adapter).onTouchEvent(event);
    // Returning true consumes every touch, so the view's own click handling does not run.
    return true;
  }
  
}
