/*
 * Bridges a tap on one attachment inside a friends circle post to the adapter's click listener. It
 * passes the tapped position together with the post's full attachment list.
 */
package unnamed;

public class FriendsCircleAttachListener implements com.cloud.classroom.pad.ui.AttachBeanClickListener.OnAttachItemListener {
  
  final com.cloud.classroom.pad.adapter.FriendsCircleCenterListAdapter adapter;
  private final com.cloud.classroom.bean.FriendsCirclrBlogBean bean;
  public FriendsCircleAttachListener(final com.cloud.classroom.pad.adapter.FriendsCircleCenterListAdapter adapter, final com.cloud.classroom.bean.FriendsCirclrBlogBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }
  
  @Override
  public void OnAttachItemClick(final int position) {
    // The listener receives the whole list from bean.getAttachBeanList(), and the position indexes
    // into it.
    if (adapter.getClickListener(adapter) != null) {adapter.getClickListener(adapter).OnAttach(position, bean.getAttachBeanList());}
  }
  
  @Override
  public void OnAttachItemLongClick(final android.view.View v, final int position) {
  }
  
}
