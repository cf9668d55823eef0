/*
 * Routes a tap to the adapter's click listener, calling its OnPraise callback with the post bean
 * this listener was built for.
 */
package unnamed;

public class FriendsCirclePraiseListener implements android.view.View.OnClickListener {
  
  final com.cloud.classroom.pad.adapter.FriendsCircleCenterListAdapter adapter;
  private final com.cloud.classroom.bean.FriendsCirclrBlogBean bean;
  public FriendsCirclePraiseListener(final com.cloud.classroom.pad.adapter.FriendsCircleCenterListAdapter adapter, final com.cloud.classroom.bean.FriendsCirclrBlogBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }
  
  @Override
  public void onClick(final android.view.View v) {
    // The listener is looked up on each tap, so one set after this object was created is still
    // used. With none set, nothing happens.
    if (adapter.getClickListener(adapter) != null) {adapter.getClickListener(adapter).OnPraise(bean);}
  }
  
}
