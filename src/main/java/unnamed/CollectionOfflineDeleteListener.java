/*
 * Sends a tap on an offline item's delete control to the adapter's product listener, along with
 * the view and the resource bean.
 */
package unnamed;

public class CollectionOfflineDeleteListener implements android.view.View.OnClickListener {
  
  final com.cloud.classroom.pad.adapter.CollectionOfflineGridAdapter adapter;
  private final com.cloud.classroom.bean.ProductResourceBean bean;
  public CollectionOfflineDeleteListener(final com.cloud.classroom.pad.adapter.CollectionOfflineGridAdapter adapter, final com.cloud.classroom.bean.ProductResourceBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }
  
  @Override
  public void onClick(final android.view.View v) {
    // Uses the same listener as the item tap but calls the delete callback instead. With no
    // listener set, the tap is ignored.
    if (adapter.getOfflineProductClickListener(adapter) != null) {adapter.getOfflineProductClickListener(adapter).deleteOfflineProductClick(v, bean);}
  }
  
}
