/*
 * Opens the detail of a friends circle post by handing its bean to the adapter's click listener
 * when the bound view is tapped.
 */
package unnamed;

public class FriendsCircleDetailListener implements android.view.View.OnClickListener {
  
  final com.cloud.classroom.pad.adapter.FriendsCircleCenterListAdapter adapter;
  private final com.cloud.classroom.bean.FriendsCirclrBlogBean bean;
  public FriendsCircleDetailListener(final com.cloud.classroom.pad.adapter.FriendsCircleCenterListAdapter adapter, final com.cloud.classroom.bean.FriendsCirclrBlogBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }
  
  @Override
  public void onClick(final android.view.View v) {
    // With no click listener set on the adapter, the tap is ignored.
    if (adapter.getClickListener(adapter) != null) {adapter.getClickListener(adapter).OnFriendsCirclrBlogBeanDetail(bean);}
  }
  
}
